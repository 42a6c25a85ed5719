/*
 * Gson target for the child-space reply: a result code, a message and one ReturnResultBean with
 * the child's profile, contacts, hyphen-joined tag strings and attendance rate. objectFromData
 * returns null when parsing throws. The bean also implements Parcelable so it can be put into an
 * Intent or Bundle. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.obberel.kindergarten_parent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 子女空间：孩子的资料、标签与出勤率
 */
public class ChildInfoModel {

    private String errorCode;
    private String showMessage;
    private ReturnResultBean returnResult;

    public static ChildInfoModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ChildInfoModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public ReturnResultBean getReturnResult() { return returnResult; }

    /**
     * Field names double as the JSON keys Gson reads, so renaming a field breaks parsing unless
     * the key changes with it.
     */
    public static class ReturnResultBean implements Parcelable {
        private int id;
        private String realname;
        private String username;
        private String nickname;
        private String nickimg;
        private int sex;
        private String birthday;
        private int classid;
        private String classname;
        private String ftel;
        private String mtel;
        private int parentid;
        private String parentname;
        private int childarchiveid;
        private String hobbys;
        private String skil;
        private String health;
        private String honor;
        private String score;
        private float signrate;

        /**
         * Public no-argument constructor for building the bean in code through the setters; the
         * protected Parcel constructor is used only by CREATOR.
         */
        public ReturnResultBean() {
        }

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getRealname() { return realname; }
        public void setUsername(String username) { this.username = username; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getNickimg() { return nickimg; }
        public void setNickimg(String nickimg) { this.nickimg = nickimg; }
        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }
        public String getBirthday() { return birthday; }
        public int getClassid() { return classid; }
        public String getClassname() { return classname; }
        public void setClassname(String classname) { this.classname = classname; }
        public String getFtel() { return ftel; }
        public String getMtel() { return mtel; }
        public void setMtel(String mtel) { this.mtel = mtel; }
        public int getParentid() { return parentid; }
        public void setParentname(String parentname) { this.parentname = parentname; }
        public int getChildarchiveid() { return childarchiveid; }
        public void setHobbys(String hobbys) { this.hobbys = hobbys; }
        public void setSkil(String skil) { this.skil = skil; }
        public void setHealth(String health) { this.health = health; }
        public void setHonor(String honor) { this.honor = honor; }
        public void setScore(String score) { this.score = score; }
        public float getSignrate() { return signrate; }

        /**
         * Each tag getter builds a new list on every call, so changing the returned list does not
         * touch the stored string.
         */
        public List<String> getListHobbys() { return split(hobbys); }
        public List<String> getListSkils() { return split(skil); }
        public List<String> getListHealths() { return split(health); }

        /** "钢琴-画画" gives [钢琴, 画画]; null or "" gives an empty list. */
        private static List<String> split(String joined) {
            List<String> list = new ArrayList<>();
            if (joined != null) {
                for (String s : joined.split("-")) {
                    // Empty pieces are dropped, so "-钢琴--画画-" still gives [钢琴, 画画], and a lone "-"
                    // gives an empty list.
                    if (s.length() > 0) {
                        list.add(s);
                    }
                }
            }
            return list;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flag is reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes five ints, then the float, then all fourteen strings as one array. The
            // constructor reads them back in exactly this order; any mismatch would put values
            // into the wrong fields.
            dest.writeInt(id);
            dest.writeInt(sex);
            dest.writeInt(classid);
            dest.writeInt(parentid);
            dest.writeInt(childarchiveid);
            dest.writeFloat(signrate);
            // Parcel.writeStringArray stores each element, including nulls, so missing strings
            // come back as null.
            dest.writeStringArray(new String[]{realname, username, nickname, nickimg, birthday, classname, ftel, mtel,
                    parentname, hobbys, skil, health, honor, score});
        }

        protected ReturnResultBean(Parcel in) {
            id = in.readInt();
            sex = in.readInt();
            classid = in.readInt();
            parentid = in.readInt();
            childarchiveid = in.readInt();
            signrate = in.readFloat();
            // Indexes 0 to 13 follow the array order in writeToParcel; a new string field must be
            // added at the same position in both places.
            String[] s = in.createStringArray();
            realname = s[0];
            username = s[1];
            nickname = s[2];
            nickimg = s[3];
            birthday = s[4];
            classname = s[5];
            ftel = s[6];
            mtel = s[7];
            parentname = s[8];
            hobbys = s[9];
            skil = s[10];
            health = s[11];
            honor = s[12];
            score = s[13];
        }

        /**
         * Android uses this to rebuild the bean from a Parcel and to allocate typed arrays of it.
         */
        public static final Creator<ReturnResultBean> CREATOR = new Creator<ReturnResultBean>() {
            @Override
            public ReturnResultBean createFromParcel(Parcel source) {
                return new ReturnResultBean(source);
            }

            @Override
            public ReturnResultBean[] newArray(int size) {
                return new ReturnResultBean[size];
            }
        };
    }
}
