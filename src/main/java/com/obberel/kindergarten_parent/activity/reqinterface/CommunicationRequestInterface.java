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
     * @param classId 班级id
     * @param currentPage 当前页码
     * @param searchName 搜索关键字（内容模糊搜索，按时间倒序）
     */
    void questionList(VolleyReqUtil reqUtil, String classId, int currentPage,String searchName);
    /**
     * 问答详情（只可追问一次）
     *
     * @param reqUtil
     * @param currentPage 当前页码
     * @param questionId 问答id
     */
    void answerList(VolleyReqUtil reqUtil, int questionId,String currentPage);
    /**
     * 回复追问
     *
     * @param reqUtil
     * @param questionId 问答id
     * @param anonymous 是否匿名
     * @param answerContent 回复内容
     */
    void answeradd(VolleyReqUtil reqUtil, int questionId,String answerContent,int anonymous);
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
