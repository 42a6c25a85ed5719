/*
 * Holds a user's id, username and real name, all kept as strings.
 */
package com.obberel.kindergarten_parent.model;

/**
 * 用户信息（引导页自动登录返回）
 */
public class UserModel {

    private String id;
    private String username;
    private String realname;
}
