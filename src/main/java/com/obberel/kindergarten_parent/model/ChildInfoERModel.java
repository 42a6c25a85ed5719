/*
 * Holder filled through setters for the growth-archive header: the child's picture, name, class
 * and sex, the parent's name and two phone numbers, and the archive records. It has no parsing
 * method; callers copy each value in.
 */
package com.obberel.kindergarten_parent.model;

import java.util.List;

/**
 * 成长档案页头：孩子与家长的资料及档案记录
 */
public class ChildInfoERModel {

    private int id;
    private String userimg;
    private String username;
    private String classroom;
    /**
     * Stored as a String here, while ChildInfoModel keeps sex as an int, so copying between them
     * needs a conversion.
     */
    private String sex;
    private String parentname;
    private String parentphone1;
    private String parentphone2;
    /**
     * Records reuse ChildInfoModel.ReturnResultBean, so they carry the same fields and can be
     * passed on as Parcelables.
     */
    private List<ChildInfoModel.ReturnResultBean> list;

    public void setId(int id) { this.id = id; }
    public String getUserimg() { return userimg; }
    public void setUserimg(String userimg) { this.userimg = userimg; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getClassroom() { return classroom; }
    public void setClassroom(String classroom) { this.classroom = classroom; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getParentname() { return parentname; }
    public void setParentname(String parentname) { this.parentname = parentname; }
    public String getParentphone1() { return parentphone1; }
    public void setParentphone1(String parentphone1) { this.parentphone1 = parentphone1; }
    public String getParentphone2() { return parentphone2; }
    public void setParentphone2(String parentphone2) { this.parentphone2 = parentphone2; }
    public void setList(List<ChildInfoModel.ReturnResultBean> list) { this.list = list; }
}
