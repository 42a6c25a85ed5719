/*
 * Decodes one page of a child's album from JSON. Each ReturnResultListBean pairs an image address
 * with its creation time, both kept as the text the server sent.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 幼儿相册的一页照片
 */
public class ClassshowChildPhotos {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Any exception during parsing yields null, the same result as a null input.
     */
    public static ClassshowChildPhotos objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ClassshowChildPhotos.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private String imgurl;
        private String createtime;

        public String getImgurl() { return imgurl; }
        public String getCreatetime() { return createtime; }
    }
}
