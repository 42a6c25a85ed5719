/*
 * Formats a calendar's year and month as heading text; the context is unused.
 */
package com.obberel.kindergarten_parent.view.rili;

import android.content.Context;

import java.util.Calendar;

/**
 * 日历标题的时间文字
 */
public class JTimeUtils {

    /** 例如 2024年3月 */
    public static String getShowTimeTx(Context context, Calendar cal) {
        // Calendar.MONTH counts from 0, hence the +1.
        return cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月";
    }
}
