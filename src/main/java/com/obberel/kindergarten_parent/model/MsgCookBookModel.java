/*
 * Decodes one day's menu from JSON into a list of dishes, each with a name, a portion text, a meal
 * slot and a colour marker for display.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 食谱：一天的菜品列表
 */
public class MsgCookBookModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static MsgCookBookModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MsgCookBookModel.class);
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
        private String name;
        private String price;//分量
        /**
         * Kept as the raw string from the server, so matching against meal slots must use the
         * exact values, including the trailing plus sign.
         */
        private String recipetime;//餐次 morning, morning+, noon, noon+, night
        private int color;//背景色标记，界面使用

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getRecipetime() {
            return recipetime;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
