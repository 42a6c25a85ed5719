package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 * 班级互动
 */

public interface ClassroomRequestInterface {
    /**
     * 班级通告列表
     *
     * @param reqUtil
     * @param classId 班级id
     * @param offset 已加载条数
     */
    void getDynamicList(VolleyReqUtil reqUtil,String classId,int offset);
    /**
     * 获取班级文档
     *
     * @param reqUtil
     * @param classId 班级ID
     * @param offset 已加载条数
     */
    void getFileList(VolleyReqUtil reqUtil,String classId,int offset);
    /**
     * 查询相册中相片数量
     *
     * @param reqUtil
     * @param parentId 家长id
     */
    void getImageCount(VolleyReqUtil reqUtil,int parentId);

    /**
     * 获取子女相册列表
     *
     * @param reqUtil
     * @param childId 子女id
     * @param offset 已加载条数
     */
    void photos(VolleyReqUtil reqUtil,String childId,String offset);

    /**
     * 获取影音列表
     *
     * @param reqUtil
     * @param offset 已加载条数
     */
    void getMediaList(VolleyReqUtil reqUtil,int offset);

    /**
     * 查询班级所有子女
     *
     * @param reqUtil
     * @param classId 班级ID
     */
    void allChilds(VolleyReqUtil reqUtil,String classId);
    /**
     * 获取子女空间
     *
     * @param reqUtil
     * @param id 子女id
     */
    void getChildSpace(VolleyReqUtil reqUtil,String id);
    /**
     * 上传子女签名
     *
     * @param reqUtil
     * @param json 签名
     *             参数名  类型  说明
     * childId	 int	 尾号点赞对象的ID
     * userName   String   userName
     * signImg	File	头像
     * userId	 String	返回人ID
     */
    void upChildSign(VolleyReqUtil reqUtil,String json);
    /**
     * 上传子女兴趣爱好
     *
     * @param reqUtil
     * @param docId 成长档案id
     * @param childId 子女id
     * @param hobby 兴趣爱好
     * @param skil 特长
     * @param health 健康状况
     * @param learning 成绩
     * @param honor 荣誉
     * @param classId 班级id
     * @param className 班级名称
     */
    void upHobby(VolleyReqUtil reqUtil, String docId,
                 String childId,
                 String hobby,
                 String skil,
                 String health,
                 String learning,
                 String honor,
                 String classId,
                 String className);
    /**
     * 获取孩子成长档案
     *
     * @param reqUtil
     * @param childId 查询的孩子ID
     * @param offset 已加载条数
     */
    void getChildArchive(VolleyReqUtil reqUtil, int childId,int offset);
    /**
     * 获取孩子考勤统计
     *
     * @param reqUtil
     * @param childId 查询的孩子ID
     * @param month 月份中的一个时刻，毫秒数字符串
     */
    void getChildSignlist(VolleyReqUtil reqUtil, String childId,String month);
    /**
     * 获取孩子身体测试记录
     *
     * @param reqUtil
     * @param childName 查询的孩子姓名
     * @param sex       性别
     * @param birthday  生日
     */
    void getChildHealthTest(VolleyReqUtil reqUtil, String childName,String sex,String birthday);
    /**
     * 获取孩子身体测记录
     *
     * @param reqUtil
     * @param childName 查询的孩子姓名
     * @param sex       性别
     * @param birthday  生日
     */
    void getChildHealthCheck(VolleyReqUtil reqUtil, String childName,String sex,String birthday);
}
