/*
 * Decodes a list of audio-visual items from JSON, each with a title, a video link, a cover image
 * and a creation time as a long.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 影音列表
 */
public class EduspaceModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static EduspaceModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, EduspaceModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private String title;
        private String linkurl;//视频地址
        private String img;//封面
        /**
         * Left at 0 when the key is absent.
         */
        private long createtime;

        public String getTitle() { return title; }
        public String getLinkurl() { return linkurl; }
        public String getImg() { return img; }
        public long getCreatetime() { return createtime; }
    }
}
