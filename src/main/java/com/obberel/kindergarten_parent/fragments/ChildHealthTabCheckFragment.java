/*
 * Check-page variant of the health tab; initCheckQuest ignores its argument and runs the inherited
 * request.
 */
package com.obberel.kindergarten_parent.fragments;

import com.obberel.kindergarten_parent.model.ChildInfoModel;

/**
 * 宝宝健康：体检页
 */
public class ChildHealthTabCheckFragment extends ChildHealthTabFragment {

    public void initCheckQuest(ChildInfoModel.ReturnResultBean returnResultBean) {
        request();
    }
}
