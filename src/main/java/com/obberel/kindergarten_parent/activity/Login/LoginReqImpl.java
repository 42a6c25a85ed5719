/*
 * Builds the form for each account request and hands it to the given VolleyReqUtil. No method
 * returns a result; the reply reaches whatever listener the caller registered on that
 * VolleyReqUtil. Each call also passes its endpoint URL as the request tag, which is how
 * LoginLogin's onRequestSuccess tells replies apart. login, forgetPassword and register send the
 * password only as the digest from MD5Util, never as the typed text.
 */
package com.obberel.kindergarten_parent.activity.Login;

import com.obberel.kindergarten_parent.activity.reqinterface.LoginRequestInterface;
import com.obberel.kindergarten_parent.tools.MD5Util;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginReqImpl implements LoginRequestInterface {
    /**
     * 登陆操作
     *
     * @param volleyReqUtil
     * @param username
     * @param password
     * @param type
     * @param regid
     */
    @Override
    public void login(VolleyReqUtil volleyReqUtil, String username, String password, String type, String regid) {
        // The digest is taken over password.getBytes(), so a null password throws here before any
        // request is made.
        String pwd = MD5Util.getMessageDigest(password.getBytes());
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", pwd);
        map.put("type", type);
        map.put("regid", regid);
        volleyReqUtil.post("http://api.example/app/user/login", map, "http://api.example/app/user/login");
    }

    /**
     * 忘记密码操作
     *
     * @param volleyReqUtil
     * @param username
     * @param password
     */
    @Override
    public void forgetPassword(VolleyReqUtil volleyReqUtil, String username, String password, String type) {
        String pwd = MD5Util.getMessageDigest(password.getBytes());

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pwd);
        map.put("type", type);
        volleyReqUtil.post("http://api.example/app/user/reset", map, "http://api.example/app/user/reset");
    }

    /**
     * 注册
     *
     * @param volleyReqUtil
     * @param username
     * @param password
     * @param type
     * @param relation
     */
    @Override
    public void register(VolleyReqUtil volleyReqUtil, String username, String password, String type, String relation) {
        String pwd = MD5Util.getMessageDigest(password.getBytes());

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pwd);
        map.put("relation", relation);
        map.put("type", type);
        volleyReqUtil.post("http://api.example/app/user/register", map, "http://api.example/app/user/register");
    }

    /**
     * 获取该家长下的所有孩子信息
     *
     * @param volleyReqUtil
     * @param username
     */
    @Override
    public void getMyChild(VolleyReqUtil volleyReqUtil, String username) {
        // The only GET here: the username is appended to the query string and no form map is sent.
        // The tag is the URL without the query, so it matches the case in LoginLogin's switch.
        volleyReqUtil.get("http://api.example/app/user/mychild" + "?username="+username, null,
                "http://api.example/app/user/mychild");
    }
}
