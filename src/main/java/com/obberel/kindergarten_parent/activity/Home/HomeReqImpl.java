/*
 * Builds home-page requests and passes them to a VolleyReqUtil, whose registered listener receives
 * the results. Each call passes as its third argument the same string as its URL, and that string
 * serves as the request's type tag.
 */
package com.obberel.kindergarten_parent.activity.Home;

import com.obberel.kindergarten_parent.activity.reqinterface.HomeRequestInterface;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeReqImpl implements HomeRequestInterface {
    @Override
    public void homeAllActivity(VolleyReqUtil volleyVolleyReqUtil, String limitStartNum, String type) {
        String url = "http://api.example/app/user/login";
        Map<String,String> para = new HashMap<>();
        // Both values are sent as POST form parameters. The type tag given to this call is the
        // same string as its URL.
        para.put("limitStartNum", limitStartNum);
        para.put("orderType",type);
        volleyVolleyReqUtil.post(url,
                para,
                "http://api.example/app/user/login");
    }

    /**
     * 获取首页滚动图片地址
     * @param volleyReqUtil
     * @param kcode
     */
    @Override
    public void indeximgs(VolleyReqUtil volleyReqUtil, String kcode) {
        // kcode is concatenated directly into the query string, so the caller must pass it ready
        // to use. No parameter map is sent.
        String url = "http://api.example/app/image/indeximgs" + "?kcode=" + kcode;
        volleyReqUtil.get(url, null, "http://api.example/app/image/indeximgs");
    }
}
