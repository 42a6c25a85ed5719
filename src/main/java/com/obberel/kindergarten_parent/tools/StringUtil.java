/*
 * String helpers: a blank check, and a builder that turns an article's title, time and body into
 * one HTML page.
 */
package com.obberel.kindergarten_parent.tools;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        // Strings of only whitespace count as empty, unlike TextUtils.isEmpty, which only checks
        // for null or length 0.
        return str == null || str.trim().length() == 0;
    }

    /** 标题、时间、正文拼成文章页面 */
    public static String getHtml(String title, String time, String content) {
        String body;
        // The style block fixes font sizes in px: title 50, time 35, body 45.
        String head = "<html><head><style>.body{padding-left:30px;padding-right:30px}.titlefont{font-size:50px }.title{text-align:center;margin-top:10px}.timefont{font-size:35px}.time{text-align:center; margin-top:15px;margin-bottom:20px}.contentfont{font-size:45px}</style></head>";
        // Title and time are HTML-escaped, but content goes in as is, so its own markup is
        // rendered.
        body = "<body><div class=\"body\">"
                + "<font class=\"titlefont\"><div class=\"title\">" + TextUtils.htmlEncode(title) + "</div></font>"
                + "<font class=\"timefont\"><div class=\"time\">" + TextUtils.htmlEncode(time) + "</div></font>"
                + "<font class=\"contentfont\"><div>" + content + "</div></font>" + "</div></body>";
        return head + body + "</html>";
    }
}
