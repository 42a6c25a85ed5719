/*
 * Gson target for a question's reply list: errorCode, showMessage and the replies, each with text,
 * author nickname and avatar, and a creation timestamp. objectFromData returns null instead of
 * throwing when parsing fails, so callers must check for null. Gson maps JSON keys to fields by
 * name, so the field names must match the keys the server sends.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 问答详情（回复列表）
 */
public class AnswerListModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static AnswerListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AnswerListModel.class);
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
        private String content;
        private String nickname;
        private String nickimg;
        private long createtime;

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNickimg() {
            return nickimg;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
