package com.obberel.kindergarten_parent.activity.reqinterface;

import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

/**
 * 家园沟通
 */

public interface CommunicationRequestInterface {
    /**
     * 问答列表
     *
     * @param reqUtil
     * @param userId 用户id
     * @param offset 已加载条数
     * @param type 问答类型，parent 或 child
     */
    void questionList(VolleyReqUtil reqUtil, String userId, int offset,String type);
    /**
     * 问答详情（只可追问一次）
     *
     * @param reqUtil
     * @param offset 已加载条数
     * @param questionId 问答id
     */
    void answerList(VolleyReqUtil reqUtil, int offset,String questionId);
    /**
     * 回复追问
     *
     * @param reqUtil
     * @param questionId 问答id
     * @param userId 回复人id
     * @param content 回复内容
     */
    void answeradd(VolleyReqUtil reqUtil, int userId,String content,int questionId);
    /**
     * 发表问答
     *
     * @param reqUtil
     * @param classId  班级ID
     * @param title     标题
     * @param content   内容
     * @param userId    用户id
     */
    void questionAdd(VolleyReqUtil reqUtil, String classId,String title,String content,String userId);


}
