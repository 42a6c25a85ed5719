/*
 * Formats epoch milliseconds with the given SimpleDateFormat pattern under the Chinese locale,
 * using a new formatter for each call.
 */
package com.obberel.kindergarten_parent.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** 毫秒时间按格式转成字符串 */
    public static String GetStringFromLong(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }
}
