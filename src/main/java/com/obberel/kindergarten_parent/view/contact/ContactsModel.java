/*
 * A class contact list read from JSON with Gson: an error code, a message and a list of entries.
 * Each entry holds an id, a nickname, an image and a first letter.
 */
package com.obberel.kindergarten_parent.view.contact;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 班级小朋友列表；首字母由拼音得来，用于 A-Z 排序
 */
public class ContactsModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Gives null on malformed JSON. A reply without returnResultList leaves the list null, so
     * check both.
     */
    public static ContactsModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ContactsModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private int id;
        private String nickname;
        private String nickimg;
        /**
         * Filled by Gson when the JSON has the field, and otherwise null until setFirstLetter is
         * called.
         */
        private String firstLetter;

        public void setId(int id) { this.id = id; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getNickimg() { return nickimg; }
        public void setNickimg(String nickimg) { this.nickimg = nickimg; }
        public String getFirstLetter() { return firstLetter; }
        public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
    }
}
