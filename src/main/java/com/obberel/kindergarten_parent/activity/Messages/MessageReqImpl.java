/*
 * Builds the notice, read-mark, recipe and class-message requests and sends them through the
 * caller's VolleyReqUtil. Every call passes its endpoint address as the tag, so replies can be
 * told apart. Most calls post a parameter map, while the recipe call puts its type and time in the
 * query string of a GET.
 */
package com.obberel.kindergarten_parent.activity.Messages;

import com.obberel.kindergarten_parent.activity.reqinterface.MessageRequestInterface;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageReqImpl implements MessageRequestInterface {

    /**
     * 通知列表
     *
     * @param type     消息类型，如 notic
     * @param subtype  SECUTITY 班级通知，SCHOOLNOTICE 学校公告
     * @param username 用户名，用于标记已读
     * @param classId  班级ID，学校公告为空
     * @param offset   已加载条数
     */
    @Override
    public void classroomMessage(VolleyReqUtil volleyReqUtil, String type, String subtype, String username, String classId, int offset) {
        Map<String, String> para = new HashMap<>();
        para.put("type", type);
        para.put("subtype", subtype);
        para.put("username", username);
        para.put("classid", classId);
        // The offset is sent as a string so the server returns the next page after the rows
        // already loaded.
        para.put("offset", offset + "");
        volleyReqUtil.post("http://api.example/app/message/list", para, "http://api.example/app/message/list");
    }

    /**
     * 标记一条通知已读
     */
    @Override
    public void readMessage(VolleyReqUtil volleyReqUtil, String messageId, String username) {
        Map<String, String> para = new HashMap<>();
        para.put("messageid", messageId);
        para.put("username", username);
        // Marks one notice as read on the server for this user name; the local read state in
        // MsgManager is separate.
        volleyReqUtil.post("http://api.example/app/message/read", para, "http://api.example/app/message/read");
    }

    /**
     * 某一天的食谱
     *
     * @param type 食谱类型，如 child
     * @param time 当天的时间（毫秒）
     */
    @Override
    public void getRecipe(VolleyReqUtil volleyReqUtil, String type, long time) {
        // The day is sent as a millisecond time in the query string.
        volleyReqUtil.get("http://api.example/app/recipe/list" + "?type=" + type + "&time=" + time, null, "http://api.example/app/recipe/list");
    }

    @Override
    public void sendClassroomMessage(VolleyReqUtil volleyReqUtil, String classId, String title, String content, String receiverIds, String send) {
        Map<String, String> para = new HashMap<>();
        para.put("classid", classId);
        para.put("title", title);
        para.put("content", content);
        para.put("receiverids", receiverIds);
        para.put("send", send);
        // Sends a class message; the arguments are passed through as given, with receiver ids and
        // the send flag as strings.
        volleyReqUtil.post("http://api.example/app/message/send", para, "http://api.example/app/message/send");
    }
}
