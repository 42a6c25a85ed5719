/*
 * Decodes the parent record returned by login from JSON. objectFromData yields a model whose
 * returnResult is a single bean, not a list, holding ids, profile fields, the class link and
 * contact fields as Strings. Callers read errorCode and showMessage for the outcome, then the
 * bean.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 登录返回的家长信息
 */
public class LoginParentModel {

    private String errorCode;
    private String showMessage;
    /**
     * A single object rather than a list; it is null when the key is absent or holds null.
     */
    private ReturnResultBean returnResult;

    public static LoginParentModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LoginParentModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public ReturnResultBean getReturnResult() { return returnResult; }

    public static class ReturnResultBean {
        private String id;
        private String username;
        private String password;
        private String realname;
        private String nickname;
        private String birthday;
        private String sex;
        private String province;
        private String city;
        private String tel;
        private String nickimg;
        private String classid;
        private String classname;
        private String qq;

        /**
         * Accessors read and replace fields with no validation. Every value is a String, so
         * numeric ids arrive as text.
         */
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
        public String getRealname() { return realname; }
        public void setRealname(String realname) { this.realname = realname; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getBirthday() { return birthday; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public String getNickimg() { return nickimg; }
        public void setNickimg(String nickimg) { this.nickimg = nickimg; }
        public String getClassid() { return classid; }
        public void setClassid(String classid) { this.classid = classid; }
        public String getClassname() { return classname; }
        public void setClassname(String classname) { this.classname = classname; }
        public String getQq() { return qq; }
        public void setQq(String qq) { this.qq = qq; }
        /**
         * Declared after the accessors but still a normal field. Gson fills it from an autologin
         * key, and it defaults to false when the key is missing.
         */
        private boolean autologin;

        /**
         * Only a setter exists, so the value can be changed but not read back through this class.
         */
        public void setAutologin(boolean autologin) { this.autologin = autologin; }
    }
}
