package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 * 专题需求列表
 */

public interface CHRequestInterface {
    /**
     *专题文章大列表
     *
     * @param reqUtil
     */
    void getArticles(VolleyReqUtil reqUtil,String classify,String scope, String offset);

    /**
     *专题文章详情
     *
     * @param reqUtil
     * @param id
     */
    void getArticle(VolleyReqUtil reqUtil,int id);
}
