/*
 * Builds article-list and article-detail GET requests and hands them to the caller's
 * VolleyReqUtil. Parameters are appended to the query string as given, and the URL without its
 * query string is passed as the third argument.
 */
package com.obberel.kindergarten_parent.activity.Childcare;

import com.obberel.kindergarten_parent.activity.reqinterface.CHRequestInterface;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class CHReqImpl implements CHRequestInterface {

    @Override
    public void getArticles(VolleyReqUtil volleyReqUtil, String type, String scope, String offset) {
        Map<String, String> map = new HashMap<String, String>();
        // The map stays empty, so every parameter travels in the URL.
        volleyReqUtil.get("http://api.example/app/msg/articles?type="+type+"&scope="+scope+"&offset="+offset, map, "http://api.example/app/msg/articles");
    }

    @Override
    public void getArticle(VolleyReqUtil volleyReqUtil, int articleid) {
        Map<String, String> map = new HashMap<String, String>();
        volleyReqUtil.get("http://api.example/app/msg/articleInfo?articleid="+articleid, map, "http://api.example/app/msg/articleInfo");
    }
}
