/*
 * Read-only holder of a calendar's booking settings, with a nested type for each listed day and
 * its status; it has getters only.
 */
package com.obberel.kindergarten_parent.view.rili;

import java.util.List;

/**
 * 日历的预定设置：可预定天数（-1 不限）、当天能否预定、停用或准备中的日期
 */
public class CalendarBean {
    /**
     * Kept as text, so a caller has to parse it to a number before comparing it with a day count.
     */
    private String orderRange;
    private int isToday;
    private List<DisableDayBean> disableDay;

    public String getOrderRange() {
        return orderRange;
    }

    public int getIsToday() {
        return isToday;
    }

    public List<DisableDayBean> getDisableDay() {
        return disableDay;
    }

    public static class DisableDayBean {
        /** yyyy-MM-dd */
        private String date;
        /** 1 准备中，2 停用 */
        private int status;

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }
    }
}
