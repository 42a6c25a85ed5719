/*
 * Decodes the list of children linked to a parent from JSON. objectFromData returns either a model
 * whose list holds one bean per child, or null when the text is not valid JSON. Each bean carries
 * identity fields, class and teacher ids, the parents' names and numbers, and further counters,
 * all as Strings with getters and setters.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 家长名下的孩子列表
 */
public class LoginChildModel {

    private String errorCode;
    private String showMessage;
    /**
     * Null when the response has no returnResultList key, so check it as well as errorCode before
     * iterating.
     */
    private List<ReturnResultListBean> returnResultList;

    public static LoginChildModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LoginChildModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        /**
         * Every field is a String, so a value the server sends as a JSON number still arrives here
         * as text. Callers must parse it themselves, for example with Integer.parseInt on age.
         */
        private String id;
        private String realname;
        private String sex;
        private String birthday;
        private String age;
        private String kcode;
        private String classid;
        private String classname;
        private String teacherid;
        /**
         * Gson fills fields by matching JSON keys to these exact names. Renaming any field, even
         * by changing its case, stops that value from being read.
         */
        private String fathername;
        private String ftel;
        private String mothername;
        private String mtel;
        private String lifestatus;
        private String usercode;
        private String imgopts;
        private String createtime;
        private String updatetime;
        /**
         * offset, pageSize, pagerSize and total are Strings like the rest, so comparing them needs
         * parsing first; absent keys leave them null.
         */
        private String offset;
        private String pageSize;
        private String pagerSize;
        private String total;

        /**
         * Getters return the stored references and setters overwrite them with no checks, so a
         * caller may edit a decoded child in place.
         */
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getRealname() { return realname; }
        public void setRealname(String realname) { this.realname = realname; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getBirthday() { return birthday; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getKcode() { return kcode; }
        public void setKcode(String kcode) { this.kcode = kcode; }
        public String getClassid() { return classid; }
        public void setClassid(String classid) { this.classid = classid; }
        public String getClassname() { return classname; }
        public void setClassname(String classname) { this.classname = classname; }
        public String getTeacherid() { return teacherid; }
        public void setTeacherid(String teacherid) { this.teacherid = teacherid; }
        public String getFathername() { return fathername; }
        public void setFathername(String fathername) { this.fathername = fathername; }
        public String getFtel() { return ftel; }
        public void setFtel(String ftel) { this.ftel = ftel; }
        public String getMothername() { return mothername; }
        public void setMothername(String mothername) { this.mothername = mothername; }
        public String getMtel() { return mtel; }
        public void setMtel(String mtel) { this.mtel = mtel; }
        public String getLifestatus() { return lifestatus; }
        public void setLifestatus(String lifestatus) { this.lifestatus = lifestatus; }
        public String getUsercode() { return usercode; }
        public void setUsercode(String usercode) { this.usercode = usercode; }
        public String getImgopts() { return imgopts; }
        public void setImgopts(String imgopts) { this.imgopts = imgopts; }
        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }
        public String getUpdatetime() { return updatetime; }
        public void setUpdatetime(String updatetime) { this.updatetime = updatetime; }
        public String getOffset() { return offset; }
        public void setOffset(String offset) { this.offset = offset; }
        public String getPageSize() { return pageSize; }
        public void setPageSize(String pageSize) { this.pageSize = pageSize; }
        public String getPagerSize() { return pagerSize; }
        public void setPagerSize(String pagerSize) { this.pagerSize = pagerSize; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
    }
}
