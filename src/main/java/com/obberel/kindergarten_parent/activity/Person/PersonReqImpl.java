/*
 * Builds the parent profile requests as parameter maps and posts them through the given
 * VolleyReqUtil, using each endpoint address as the tag.
 */
package com.obberel.kindergarten_parent.activity.Person;

import com.obberel.kindergarten_parent.activity.reqinterface.PersonRequestInterface;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonReqImpl implements PersonRequestInterface {

    @Override
    public void updateBasicInfo(VolleyReqUtil reqUtil, String parentId, String sex, String birthday, String qq, String address, String city, String userPhone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", parentId);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("qq", qq);
        params.put("address", address);
        params.put("city", city);
        // The phone number goes under the key "tel", and the region under "address".
        params.put("tel", userPhone);
        reqUtil.post("http://api.example/app/user/updateBasicInfo", params, "http://api.example/app/user/updateBasicInfo");
    }

    @Override
    public void setImgs(VolleyReqUtil reqUtil, String id, String userHeadimg, String bgImg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("userHeadimg", userHeadimg);
        params.put("bgImg", bgImg);
        // Sends the head image and background image values together for one user id.
        reqUtil.post("http://api.example/app/user/setImgs", params, "http://api.example/app/user/setImgs");
    }
}
