package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 * 老师文档个人中心
 */

public interface TeacherDocRequestInterface {
    /**
     * 获取教师上传的文档
     *
     * @param reqUtil
     * @param teacherId 教师id
     * @param currentPage 当前页码
     */
    void getDoc(VolleyReqUtil reqUtil, String teacherId, int currentPage);
    /**
     * 上传文档
     *
     * @param reqUtil
     * @param type 文件类型
     * @param fileName 文件名
     * @param title     标题
     * @param content   内容
     */
    void addDoc(VolleyReqUtil reqUtil, String fileName,String type,String title,String content);

    /**
     * 获取教师荣誉
     *
     * @param reqUtil
     * @param teacherId 教师id
     * @param currentPage 当前页码
     */
    void getHonour(VolleyReqUtil reqUtil,String teacherId ,int currentPage);
    /**
     * 添加荣誉
     *
     * @param reqUtil
     * @param name 荣誉
     * @param date 时间
     * @param level     等级
     */
    void addHonour(VolleyReqUtil reqUtil, String name,String date,String level);

    /**
     * 获取教师导入的公开课
     *
     * @param reqUtil
     * @param teacherId 教师id
     * @param currentPage 当前页码
     */
    void getOpenClass(VolleyReqUtil reqUtil,String teacherId,int currentPage);


}
