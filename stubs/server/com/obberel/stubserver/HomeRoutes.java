/* Part of the stub API server (see StubServer): home images, notices, read marks, recipes. */
package com.obberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class HomeRoutes {

    private final JsonArray indeximgs;
    private final JsonArray notices;
    private final JsonObject recipes;

    private HomeRoutes(JsonObject seed) {
        indeximgs = seed.getAsJsonArray("indeximgs");
        notices = seed.getAsJsonArray("notices");
        recipes = seed.getAsJsonObject("recipes");
    }

    static void register(StubServer server) {
        HomeRoutes home = new HomeRoutes(Seed.load("home"));
        server.on("/app/image/indeximgs", home::indeximgs);
        server.on("/app/message/list", home::noticeList);
        server.on("/app/message/read", home::noticeRead);
        server.on("/app/message/send", home::noticeSend);
        server.on("/app/recipe/list", home::recipe);
    }

    private Reply indeximgs(Req req) {
        JsonArray found = new JsonArray();
        for (JsonElement image : indeximgs) {
            if (image.getAsJsonObject().get("kcode").getAsString().equals(req.param("kcode"))) {
                found.add(image);
            }
        }
        return Reply.list(found);
    }

    /** Notices of a type and subtype for a class ("" for the whole school), newest first, with the user's read mark and the reader count. */
    private synchronized Reply noticeList(Req req) {
        String classid = req.param("classid") == null ? "" : req.param("classid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : notices) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.get("type").getAsString().equals(req.param("type")) && notice.get("subtype").getAsString().equals(req.param("subtype"))
                    && notice.get("classid").getAsString().equals(classid)) {
                JsonArray readers = notice.getAsJsonArray("readers");
                JsonObject row = notice.deepCopy();
                row.remove("readers");
                row.addProperty("isread", readers.contains(new JsonPrimitive(String.valueOf(req.param("username")))) ? 1 : 0);
                row.addProperty("readnums", readers.size());
                found.add(row);
            }
        }
        return Reply.list(Reply.page(QaRoutes.newestFirst(found), req.intParam("offset", 0)));
    }

    private synchronized Reply noticeRead(Req req) {
        String username = req.param("username");
        if (username == null || username.isEmpty()) {
            return Reply.state(false, "请先登录");
        }
        for (JsonElement element : notices) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.get("id").getAsInt() == req.intParam("messageid", -1)) {
                JsonArray readers = notice.getAsJsonArray("readers");
                if (!readers.contains(new JsonPrimitive(username))) {
                    readers.add(username);
                }
                return Reply.state(true, "已读");
            }
        }
        return Reply.state(false, "通知不存在");
    }

    /** A teacher's class notice. */
    private synchronized Reply noticeSend(Req req) {
        String title = req.param("title");
        if (title == null || title.isBlank()) {
            return Reply.state(false, "标题不能为空");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("id", notices.size() + 1);
        notice.addProperty("type", "notic");
        notice.addProperty("subtype", "SECUTITY");
        notice.addProperty("classid", req.param("classid"));
        notice.addProperty("title", title);
        notice.addProperty("content", req.param("content"));
        notice.addProperty("createtime", System.currentTimeMillis());
        notice.add("readers", new JsonArray());
        notices.add(notice);
        return Reply.state(true, "发送成功");
    }

    /** The dishes of the weekday the time falls on (1 Monday … 7 Sunday); days without a menu are refused. */
    private Reply recipe(Req req) {
        JsonObject week = recipes.getAsJsonObject(req.param("type"));
        String time = req.param("time");
        if (week == null || time == null || !time.matches("\\d+")) {
            return Reply.error("400", "参数错误");
        }
        int day = Instant.ofEpochMilli(Long.parseLong(time)).atZone(ZoneId.systemDefault()).getDayOfWeek().getValue();
        JsonArray dishes = week.getAsJsonArray(String.valueOf(day));
        return dishes == null ? Reply.error("404", "当天没有食谱") : Reply.list(dishes);
    }
}
