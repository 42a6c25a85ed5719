package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 *个人中心接口请求
 */

public interface PersonRequestInterface {
    /**
     *更新基本宝贝信息
     *
     * @param reqUtil
     * @param parentId 家长的ID
     * @param sex   性别
     * @param birthday  生日
     * @param qq        qq号码
     * @param address   所在地区
     * @param city      城市
     * @param userPhone 电话号码
     */
    void updateBasicInfo(VolleyReqUtil reqUtil, String parentId, String sex, String birthday,String qq,String address,String city,String userPhone);
    /**
     *家长更新背景图像
     *
     * @param reqUtil
     * @param id 家长的ID
     * @param userHeadimg   家长头像
     * @param bgImg  背景图像
     */
    void setImgs(VolleyReqUtil reqUtil, String id, String userHeadimg, String bgImg);


}
