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
     * @param currentPage 当前页码
     */
    void getDynamicList(VolleyReqUtil reqUtil,String classId,int currentPage);
    /**
     * 获取班级文档
     *
     * @param reqUtil
     * @param classId 班级ID
     * @param page 页码
     */
    void getFileList(VolleyReqUtil reqUtil,String classId,int page);
    /**
     * 查询相册中相片数量
     *
     * @param reqUtil
     * @param albumId 相册id
     */
    void getImageCount(VolleyReqUtil reqUtil,int albumId);

    /**
     * 获取班级相册列表
     *
     * @param reqUtil
     * @param classId 班级id
     * @param type 相册类型
     */
    void photos(VolleyReqUtil reqUtil,String classId,String type);

    /**
     * 获取影音列表
     *
     * @param reqUtil
     * @param page 页码
     */
    void getMediaList(VolleyReqUtil reqUtil,int page);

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
     * @param hobby1Ary 0  0第一项 开头分割 如：0,5,6
     * @param hobby2Ary 1  1第二项
     * @param hobby3Ary 2  2第三项
     * @param artAry 3
     * @param childId 子女id
     * @param teaTime 老师喜欢的时间
     * @param homeTime 父母喜欢的时间
     * @param lovePlayer 喜欢的玩伴
     * @param area 擅长区域
     */
    void upHobby(VolleyReqUtil reqUtil, String childId,
                 String area,
                 String hobby1Ary,
                 String hobby2Ary,
                 String hobby3Ary,
                 String artAry,
                 String lovePlayer,
                 String homeTime,
                 String teaTime);
    /**
     * 获取孩子成长档案
     *
     * @param reqUtil
     * @param childId 查询的孩子ID
     * @param operate 标示操作 0 为查询全部，非零，则需要传条件参数
     */
    void getChildArchive(VolleyReqUtil reqUtil, int childId,int operate);
    /**
     * 获取孩子考勤统计
     *
     * @param reqUtil
     * @param childId 查询的孩子ID
     * @param mouth 月份 操作 传2016-10字符串
     */
    void getChildSignlist(VolleyReqUtil reqUtil, String childId,String mouth);
    /**
     * 获取孩子身体测试记录
     *
     * @param reqUtil
     * @param childId 查询的孩子ID
     * @param starttime 查询的开始时间
     * @param endtime   查询的结束时间
     */
    void getChildHealthTest(VolleyReqUtil reqUtil, String childId,String starttime,String endtime);
    /**
     * 获取孩子身体测记录
     *
     * @param reqUtil
     * @param childId 查询的孩子ID
     * @param starttime 查询的开始时间
     * @param endtime   查询的结束时间
     */
    void getChildHealthCheck(VolleyReqUtil reqUtil, String childId,String starttime,String endtime);
}
