package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 *主页请求
 */

public interface HomeRequestInterface {
    /**
     *主页备注信息图片
     *
     * @param reqUtil
     */
    void indeximgs(VolleyReqUtil reqUtil,String schoolId);

    /**
     *主页大列表
     *
     * @param reqUtil
     */
    void homeAllActivity(VolleyReqUtil reqUtil,String limitStartNum,String type);

}
