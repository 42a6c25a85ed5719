/*
 * Percent-encodes the non-ASCII characters and spaces of a link as UTF-8, one char at a time. All
 * other characters, including / and ?, are left as they are.
 */
package com.obberel.kindergarten_parent.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonUtils {
    /** 链接中的中文等字符按 UTF-8 编码，其余不变 */
    public static String getLinkWidthUTF8(String url) {
        StringBuilder link = new StringBuilder();
        for (char c : url.toCharArray()) {
            // For example, a space becomes %20 and 中 becomes %E4%B8%AD.
            if (c > 0x7f || c == ' ') {
                try {
                    // URLEncoder writes a space as +, so it is replaced by the %20 form.
                    link.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                link.append(c);
            }
        }
        return link.toString();
    }
}
