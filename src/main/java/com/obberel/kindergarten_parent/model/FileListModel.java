/*
 * Decodes the class's file list from JSON. Each bean gives a title, the MIME type, a download link
 * and the size as a long.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 班级文件列表
 */
public class FileListModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static FileListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, FileListModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private String title;
        private String type;//MIME 类型，如 image/png
        private String linkurl;
        /**
         * Held as a long, so it keeps sizes beyond the int range; it is 0 when the key is missing.
         */
        private long filesize;

        public String getTitle() { return title; }
        public String getType() { return type; }
        public String getLinkurl() { return linkurl; }
        public long getFilesize() { return filesize; }
    }
}
