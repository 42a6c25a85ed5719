/*
 * String keys for values the app stores in SharedPreferences: the chosen class, the child's
 * profile and paging fields, and the logged-in user's account and profile fields.
 */
package com.obberel.kindergarten_parent.tools;

/**
 * SharePreference 存储用的键
 */
public class SharePreferenceKeys {
    /**
     * Changing any string here makes values already saved under the old key unreadable, so keep
     * each text exactly as it is, odd spellings included. Every value is distinct; two constants
     * with the same string would read and overwrite one shared entry.
     */
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_NAME = "class_name";
    public static final String Child_AGE = "child_age";
    public static final String Child_BIRTHDAY = "child_birthday";
    public static final String Child_CLASSID = "child_classid";
    public static final String Child_CLASSNAME = "child_classname";
    public static final String Child_COUNT = "child_count";
    public static final String Child_CREATETIME = "child_createtime";
    public static final String Child_FATHERNAME = "child_fathername";
    public static final String Child_FTEL = "child_ftel";
    public static final String Child_ID = "child_id";
    public static final String Child_IMGOPTS = "child_imgopts";
    public static final String Child_KCODE = "child_kcode";
    public static final String Child_LIFESTATUS = "child_lifestatus";
    public static final String Child_MOTHERNAME = "child_mothername";
    public static final String Child_MTEL = "child_mtel";
    public static final String Child_OFFSET = "child_offset";
    /**
     * Child_PAGERSIZE and Child_PAGESIZE are separate keys, so a value written under one is not
     * found under the other.
     */
    public static final String Child_PAGERSIZE = "child_pagersize";
    public static final String Child_PAGESIZE = "child_pagesize";
    public static final String Child_REALNAME = "child_realname";
    public static final String Child_SEX = "child_sex";
    public static final String Child_TEACHERID = "child_teacherid";
    public static final String Child_TOTAL = "child_total";
    public static final String Child_UPDATETIME = "child_updatetime";
    public static final String Child_USERCODE = "child_usercode";
    public static final String USERNAME_KEY_BEFORE = "username_key_before";
    public static final String USER_AUTOLOGIN = "user_autologin";
    /**
     * The stored key is spelled "user_bitthday" too. Code that reads the birthday must use this
     * constant, not a corrected string.
     */
    public static final String USER_BITTHDAY = "user_bitthday";
    public static final String USER_CITY = "user_city";
    public static final String USER_HEADIMG = "user_headimg";
    public static final String USER_ID = "user_id";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_PROVINCE = "user_province";
    public static final String USER_QQ = "user_qq";
    public static final String USER_REALNAME = "user_realname";
    public static final String USER_SEX = "user_sex";
    public static final String USER_USERNAME = "user_username";
    public static final String USER_USERNICKNAME = "user_usernickname";
    public static final String USER_USERPASSWORD = "user_userpassword";
}
