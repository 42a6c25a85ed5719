/*
 * Gson target for the health-check or fitness-test reply. Each record holds a term, a time,
 * name/value items and a conclusion, and ChildHealthTabFragment renders each record as one card.
 * objectFromData returns null when Gson throws, and that fragment reports this as a load failure.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 孩子的体检或体质测试记录：每条为一个学期的一次，含各项结果与结论
 */
public class ChildHealthModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static ChildHealthModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ChildHealthModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private String term;
        private String time;
        /**
         * Iterated directly when rendering, so each record needs a non-null items list.
         */
        private List<ItemsBean> items;
        private String result;

        public String getTerm() { return term; }
        public String getTime() { return time; }
        public List<ItemsBean> getItems() { return items; }
        public String getResult() { return result; }
    }

    public static class ItemsBean {
        private String name;
        private String value;

        public String getName() { return name; }
        public String getValue() { return value; }
    }
}
