/*
 * Decodes a list of class posts from JSON. Each bean has the posting teacher's name and avatar,
 * the text, a media type, the media file addresses, and a creation time as a long.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 班级动态列表（晒课堂）
 */
public class DynamicListModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static DynamicListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, DynamicListModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private String nickname;//发布的老师
        private String headimg;
        private String content;
        private String type;//img 照片，video 视频
        private List<String> files;
        private long createtime;

        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getContent() { return content; }
        public String getType() { return type; }
        public List<String> getFiles() { return files; }
        public long getCreatetime() { return createtime; }
    }
}
