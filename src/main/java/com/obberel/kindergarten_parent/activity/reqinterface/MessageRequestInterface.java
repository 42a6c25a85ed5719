package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 *短信消息
 */

public interface MessageRequestInterface {
    /**
     *班级通知列表
     *
     * @param reqUtil
     * @param userId  用户ID
     * @param classId 班级ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param currentPage  页码
     */
    void classroomMessage(VolleyReqUtil reqUtil, String userId, String classId,String startTime,String endTime,int currentPage);
    /**
     *标记一条短信已读
     *
     * @param reqUtil
     * @param messageId 消息ID
     * @param userId 用户ID
     */
    void readMessage(VolleyReqUtil reqUtil, String messageId,String userId);
    /**
     *查询班级食谱
     *
     * @param reqUtil
     * @param userId  用户ID
     * @param date  时间
     */
    void getRecipe(VolleyReqUtil reqUtil, String userId, long date);
    /**
     *发送班级通知
     *
     * @param reqUtil
     * @param classId  班级ID
     * @param title     标题
     * @param content   内容
     * @param receiverIds    接收人的ID
     * @param send     是否发送
     */
    void sendClassroomMessage(VolleyReqUtil reqUtil, String classId,String title,String content,String receiverIds,String send);


}
