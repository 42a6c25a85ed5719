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
     * @param usertel 手机号码
     *
     */
    void register(VolleyReqUtil reqUtil, String username, String password,String usertel,String code);

    /**
     * 获取我的子女列表
     *
     * @param reqUtil
     * @param parentId 家长id
     *
     */
    void getMyChild(VolleyReqUtil reqUtil,String parentId);
    /**
     *忘记密码
     *
     * @param reqUtil
     * @param usertel 手机号码
     * @param newPassword 密码
     * @param phoneCode 验证码
     *
     */
    void forgetPassword(VolleyReqUtil reqUtil, String usertel, String newPassword,String phoneCode);

}
