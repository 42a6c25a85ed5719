/*
 * Holds one file a teacher uploads, together with its metadata: the teacher id, title, MIME type,
 * path, size, description, public flag and the File itself.
 */
package com.obberel.kindergarten_parent.model;

import java.io.File;

/**
 * 要上传的文件及其说明
 */
public class TeacherFile {
    private int teacherid;
    private String title;
    private String type;//MIME 类型
    private String filePath;
    /**
     * Size in bytes, kept as a long so files over 2 GB still fit.
     */
    private long filesize;
    private String desc;
    private String ispublic;
    /**
     * The file on disk, held next to the separate filePath string and the text fields above.
     */
    private File file;

    public int getTeacherid() { return teacherid; }
    public void setTeacherid(int teacherid) { this.teacherid = teacherid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public long getFilesize() { return filesize; }
    public void setFilesize(long filesize) { this.filesize = filesize; }
    public String getDesc() { return desc; }
    public String getIspublic() { return ispublic; }
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
}
