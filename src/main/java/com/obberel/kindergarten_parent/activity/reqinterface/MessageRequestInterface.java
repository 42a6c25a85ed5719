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
     * @param type  消息类型，如 notic
     * @param subtype  SECUTITY 班级通知，SCHOOLNOTICE 学校公告
     * @param username 用户名
     * @param classId 班级ID
     * @param offset  已加载条数
     */
    void classroomMessage(VolleyReqUtil reqUtil, String type, String subtype,String username,String classId,int offset);
    /**
     *标记一条短信已读
     *
     * @param reqUtil
     * @param messageId 消息ID
     * @param username 用户名
     */
    void readMessage(VolleyReqUtil reqUtil, String messageId,String username);
    /**
     *查询班级食谱
     *
     * @param reqUtil
     * @param type  食谱类型，如 child
     * @param date  时间
     */
    void getRecipe(VolleyReqUtil reqUtil, String type, long date);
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
