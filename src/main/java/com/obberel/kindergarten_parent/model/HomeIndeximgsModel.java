/*
 * Decodes the home page's rotating images from JSON; each bean has a link and a description
 * string.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 首页滚动图片
 */
public class HomeIndeximgsModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Every exception is swallowed and reported as null, so a null result cannot tell a parse
     * error from a null input.
     */
    public static HomeIndeximgsModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, HomeIndeximgsModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public List<ReturnResultListBean> getReturnResultList() {
        return returnResultList;
    }

    public static class ReturnResultListBean {
        /**
         * Null when the key is absent from the reply.
         */
        private String link;
        private String desc;

        public String getLink() {
            return link;
        }

        public String getDesc() {
            return desc;
        }
    }
}
