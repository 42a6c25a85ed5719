/*
 * Holds a child's growth-archive reply, decoded from JSON by Gson through objectFromData. Its list
 * carries one ReturnResultListBean per term, with start and end times, the class, the term label
 * and free-text sections. JSON keys are matched to field names, so a key the server omits leaves a
 * String or list null and a long at 0.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 孩子的成长档案，每学期一条
 */
public class ClassroomQueryChildArchiveModel {

    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null both when str is null and when parsing throws, because every Exception is
     * caught. Callers must null-check the result before reading errorCode.
     */
    public static ClassroomQueryChildArchiveModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ClassroomQueryChildArchiveModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public List<ReturnResultListBean> getReturnResultList() { return returnResultList; }

    public static class ReturnResultListBean {
        private long starttime;
        private long endtime;
        private String classname;
        private String term;
        private String hobby;
        private String skil;
        private String health;
        private String learning;
        private String honor;

        public long getStarttime() { return starttime; }
        public long getEndtime() { return endtime; }
        public String getClassname() { return classname; }
        public String getTerm() { return term; }
        public String getHobby() { return hobby; }
        public String getSkil() { return skil; }
        public String getHealth() { return health; }
        public String getLearning() { return learning; }
        public String getHonor() { return honor; }
    }
}
