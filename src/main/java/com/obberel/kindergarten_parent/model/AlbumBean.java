/*
 * Holder for one photo chosen for upload. All four values are set once in the constructor, and
 * only the file and the pick flag have getters.
 */
package com.obberel.kindergarten_parent.model;

import java.io.File;

/**
 * 一张待上传的照片：原路径、文件、是否选中、上传状态
 */
public class AlbumBean {

    private String path;
    private File file;
    private boolean pick;
    private int state;

    public AlbumBean(String path, File file, boolean pick, int state) {
        this.path = path;
        this.file = file;
        this.pick = pick;
        this.state = state;
    }

    public File getFile() { return file; }
    public boolean isPick() { return pick; }
}
