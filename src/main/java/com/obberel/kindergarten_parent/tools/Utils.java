/*
 * Checks that a phone number is exactly 11 digits: a 1, then a digit from 3 to 9, then nine more
 * digits.
 */
package com.obberel.kindergarten_parent.tools;

public class Utils {
    /** 11位手机号 */
    public static boolean validatePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
