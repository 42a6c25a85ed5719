/*
 * Groups one day's dishes into five lists of MsgCookBookModel beans, one per meal, set and read
 * through plain accessors. The class does no sorting or parsing itself.
 */
package com.obberel.kindergarten_parent.model;

import java.util.List;

/**
 * 一天的食谱按餐次分组：早餐、早点、午餐、午点、晚餐
 */
public class MsgCookbModel {

    /**
     * Each list is null until its setter runs, so readers must check for null before iterating a
     * meal that may not have been filled.
     */
    private List<MsgCookBookModel.ReturnResultListBean> zaoList;
    private List<MsgCookBookModel.ReturnResultListBean> jiaList;
    private List<MsgCookBookModel.ReturnResultListBean> wuList;
    private List<MsgCookBookModel.ReturnResultListBean> dianList;
    private List<MsgCookBookModel.ReturnResultListBean> wanList;

    /**
     * Getters return the stored list itself, not a copy, so changes made through them show up in
     * this model.
     */
    public List<MsgCookBookModel.ReturnResultListBean> getZaoList() {
        return zaoList;
    }

    public void setZaoList(List<MsgCookBookModel.ReturnResultListBean> zaoList) {
        this.zaoList = zaoList;
    }

    public List<MsgCookBookModel.ReturnResultListBean> getJiaList() {
        return jiaList;
    }

    public void setJiaList(List<MsgCookBookModel.ReturnResultListBean> jiaList) {
        this.jiaList = jiaList;
    }

    public List<MsgCookBookModel.ReturnResultListBean> getWuList() {
        return wuList;
    }

    public void setWuList(List<MsgCookBookModel.ReturnResultListBean> wuList) {
        this.wuList = wuList;
    }

    public List<MsgCookBookModel.ReturnResultListBean> getDianList() {
        return dianList;
    }

    public void setDianList(List<MsgCookBookModel.ReturnResultListBean> dianList) {
        this.dianList = dianList;
    }

    public List<MsgCookBookModel.ReturnResultListBean> getWanList() {
        return wanList;
    }

    public void setWanList(List<MsgCookBookModel.ReturnResultListBean> wanList) {
        this.wanList = wanList;
    }
}
