/*
 * Decodes a list of article headers from JSON, each with an id, a title and a creation time. The
 * beans implement Parcelable, so one can be written into a Parcel and rebuilt by CREATOR.
 */
package com.obberel.kindergarten_parent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 文章列表（卫生保健、育儿经验分享、资讯精华）
 */
public class MessageArticleModel {

    private String errorCode;
    private List<ReturnResultListBean> returnResultList;

    public static MessageArticleModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MessageArticleModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean implements Parcelable {
        private int id;
        private String title;
        private long createtime;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public long getCreatetime() { return createtime; }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes an int, a String and a long in that order. createFromParcel reads them back in
         * the same order, so any added field must be written and read at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeLong(createtime);
        }

        public static final Creator<ReturnResultListBean> CREATOR = new Creator<ReturnResultListBean>() {
            @Override
            public ReturnResultListBean createFromParcel(Parcel in) {
                // The bean has only the implicit no-argument constructor. CREATOR sits inside the
                // class, so it can assign the private fields directly.
                ReturnResultListBean bean = new ReturnResultListBean();
                bean.id = in.readInt();
                bean.title = in.readString();
                bean.createtime = in.readLong();
                return bean;
            }

            @Override
            public ReturnResultListBean[] newArray(int size) {
                return new ReturnResultListBean[size];
            }
        };
    }
}
