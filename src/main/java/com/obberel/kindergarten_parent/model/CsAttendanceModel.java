/*
 * Decodes a month of attendance from JSON into one bean per day, carrying the day number and the
 * offset status code.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

/**
 * 一个月的出勤：每条为一天，offset 0 缺勤、1 出勤、2 请假；日历格子里 -1 为空格
 */
public class CsAttendanceModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static CsAttendanceModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CsAttendanceModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private int day;
        private int offset;
        /**
         * Marked transient, so Gson neither reads nor writes it. It stays null after
         * objectFromData and holds a value only once setDate is called.
         */
        private transient Date date;

        public int getDay() { return day; }
        public void setDay(int day) { this.day = day; }
        public int getOffset() { return offset; }
        /**
         * Setters on day and offset let a caller build grid cells without JSON, such as a blank
         * cell with offset -1.
         */
        public void setOffset(int offset) { this.offset = offset; }
        public Date getDate() { return date; }
        public void setDate(Date date) { this.date = date; }
    }
}
