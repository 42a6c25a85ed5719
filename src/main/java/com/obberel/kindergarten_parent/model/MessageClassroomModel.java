/*
 * Decodes a list of class notices and school announcements from JSON, and lets each entry be
 * written to and rebuilt from a Parcel. Each bean keeps an id, title, content, creation time, read
 * flag and reader count. Its setters let a caller update the title, content, read state and count.
 */
package com.obberel.kindergarten_parent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 班级通知、学校公告列表
 */
public class MessageClassroomModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static MessageClassroomModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MessageClassroomModel.class);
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
        private String title;
        private String content;
        private long createtime;
        private int isread;//0未读 1已读
        private int readnums;//浏览人数

        /**
         * This explicit no-argument constructor is needed because the Parcel constructor below
         * would otherwise remove the implicit one, leaving no plain way to create an empty bean.
         */
        public ReturnResultListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: int, String, String, long,
         * int, int. Reordering either side misreads every later field.
         */
        protected ReturnResultListBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            content = in.readString();
            createtime = in.readLong();
            isread = in.readInt();
            readnums = in.readInt();
        }

        public static final Creator<ReturnResultListBean> CREATOR = new Creator<ReturnResultListBean>() {
            @Override
            public ReturnResultListBean createFromParcel(Parcel in) {
                return new ReturnResultListBean(in);
            }

            @Override
            public ReturnResultListBean[] newArray(int size) {
                return new ReturnResultListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor. readString returns null for a null
         * written here, so a missing title or content comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeLong(createtime);
            dest.writeInt(isread);
            dest.writeInt(readnums);
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getIsread() {
            return isread;
        }

        /**
         * Changing isread or readnums alters only this object; nothing here sends the change to
         * the server.
         */
        public void setIsread(int isread) {
            this.isread = isread;
        }

        public int getReadnums() {
            return readnums;
        }

        public void setReadnums(int readnums) {
            this.readnums = readnums;
        }
    }
}
