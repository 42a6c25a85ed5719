/*
 * Builds the home-school question and answer requests and hands them to the given VolleyReqUtil.
 * It posts them to the server through that caller's own instance. GET calls put their arguments in
 * the query string, while POST calls put them in a parameter map. Every call passes the endpoint
 * address as the tag, so a listener can tell which request a reply belongs to.
 */
package com.obberel.kindergarten_parent.activity.Communication;

import com.obberel.kindergarten_parent.activity.reqinterface.CommunicationRequestInterface;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 家园沟通
 */
public class CommunicationReqImpl implements CommunicationRequestInterface {

    @Override
    public void questionList(VolleyReqUtil volleyReqUtil, String userid, int offset, String type) {
        // The user id, question type and count already loaded are appended to the query, so paging
        // goes by offset.
        volleyReqUtil.get("http://appchild.bnu.edu.cn/app/qa/question/list" + "?userid=" + userid + "&type=" + type + "&offset=" + offset, null, "http://appchild.bnu.edu.cn/app/qa/question/list");
    }

    @Override
    public void answerList(VolleyReqUtil volleyReqUtil, int offset, String questionid) {
        // Lists the answers of one question from the given offset.
        volleyReqUtil.get("http://appchild.bnu.edu.cn/app/qa/answer/list" + "?questionid=" + questionid + "&offset=" + offset, null, "http://appchild.bnu.edu.cn/app/qa/answer/list");
    }

    @Override
    public void answeradd(VolleyReqUtil volleyReqUtil, int userid, String content, int questionid) {
        Map<String, String> params = new HashMap<String, String>();
        // The int ids are turned into strings, because the parameter map only holds strings.
        params.put("userid", userid + "");
        params.put("content", content);
        params.put("questionid", questionid + "");
        volleyReqUtil.post("http://appchild.bnu.edu.cn/app/qa/answer/add", params, "http://appchild.bnu.edu.cn/app/qa/answer/add");
    }

    @Override
    public void questionAdd(VolleyReqUtil volleyReqUtil, String classid, String title, String content, String userid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classid", classid);
        params.put("title", title);
        params.put("content", content);
        params.put("userid", userid);
        // Adds a question to a class for the given user.
        volleyReqUtil.post("http://appchild.bnu.edu.cn/app/qa/question/add", params, "http://appchild.bnu.edu.cn/app/qa/question/add");
    }
}
