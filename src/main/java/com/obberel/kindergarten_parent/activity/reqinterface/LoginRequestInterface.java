package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 *登录注册
 */

public interface LoginRequestInterface {
    /**
     *登录信息
     *
     * @param reqUtil
     * @param username 账号
     * @param password 密码
     */
    void login(VolleyReqUtil reqUtil, String username, String password, String type,String deviceToken);

    /**
     * 注册
     *
     * @param reqUtil
     * @param username 用户昵称
     * @param password 密码
     * @param type 用户类型，如 parent
     *
     */
    void register(VolleyReqUtil reqUtil, String username, String password,String type,String relation);

    /**
     * 获取我的子女列表
     *
     * @param reqUtil
     * @param username 家长用户名
     *
     */
    void getMyChild(VolleyReqUtil reqUtil,String username);
    /**
     *忘记密码
     *
     * @param reqUtil
     * @param username 用户名
     * @param newPassword 密码
     * @param type 用户类型，如 parent
     *
     */
    void forgetPassword(VolleyReqUtil reqUtil, String username, String newPassword,String type);

}
