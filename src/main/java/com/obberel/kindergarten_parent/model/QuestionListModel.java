/*
 * Decodes a list of questions from JSON and lets each bean be written to and rebuilt from a
 * Parcel. Each bean has an id, the question text, the asker's nickname and avatar, a creation time
 * and an answer count. writeToParcel and the Parcel constructor must agree on field order.
 */
package com.obberel.kindergarten_parent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 问答列表
 */
public class QuestionListModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static QuestionListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, QuestionListModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public List<ReturnResultListBean> getReturnResultList() {
        return returnResultList;
    }

    public static class ReturnResultListBean implements Parcelable {
        private int id;
        private String content;
        private String nickname;
        private String nickimg;
        private long createtime;
        /**
         * The number of answers; it is 0 when the key is missing.
         */
        private int anscount;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNickimg() {
            return nickimg;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getAnscount() {
            return anscount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes int, String, String, String, long, int. The Parcel constructor must read the
            // same sequence, so a new field goes in at the same place on both sides.
            dest.writeInt(this.id);
            dest.writeString(this.content);
            dest.writeString(this.nickname);
            dest.writeString(this.nickimg);
            dest.writeLong(this.createtime);
            dest.writeInt(this.anscount);
        }

        /**
         * This is the only constructor and it takes a Parcel. Gson therefore creates beans for
         * objectFromData without running it, leaving any field it cannot match at its default
         * value.
         */
        protected ReturnResultListBean(Parcel in) {
            this.id = in.readInt();
            this.content = in.readString();
            this.nickname = in.readString();
            this.nickimg = in.readString();
            this.createtime = in.readLong();
            this.anscount = in.readInt();
        }

        public static final Creator<ReturnResultListBean> CREATOR = new Creator<ReturnResultListBean>() {
            @Override
            public ReturnResultListBean createFromParcel(Parcel source) {
                return new ReturnResultListBean(source);
            }

            @Override
            public ReturnResultListBean[] newArray(int size) {
                return new ReturnResultListBean[size];
            }
        };
    }
}
