/* Part of the stub API server (see StubServer): questions and answers. */
package com.obberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class QaRoutes {

    private final JsonArray parents = Seed.load("accounts").getAsJsonArray("parents");
    private final JsonArray questions;
    private final JsonArray answers;

    private QaRoutes(JsonObject seed) {
        questions = seed.getAsJsonArray("questions");
        answers = seed.getAsJsonArray("answers");
    }

    static void register(StubServer server) {
        QaRoutes qa = new QaRoutes(Seed.load("qa"));
        server.on("/app/qa/question/list", qa::questionList);
        server.on("/app/qa/question/add", qa::questionAdd);
        server.on("/app/qa/answer/list", qa::answerList);
        server.on("/app/qa/answer/add", qa::answerAdd);
    }

    /** type "parent": the user's own questions; otherwise those of the classes of the user's children. */
    private synchronized Reply questionList(Req req) {
        String userid = req.param("userid");
        JsonObject parent = parent(userid);
        List<String> classes = new ArrayList<>();
        for (JsonElement child : parent == null ? new JsonArray() : parent.getAsJsonArray("children")) {
            classes.add(child.getAsJsonObject().get("classid").getAsString());
        }
        boolean own = "parent".equals(req.param("type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            if (own ? question.get("userid").getAsString().equals(userid) : classes.contains(question.get("classid").getAsString())) {
                JsonObject row = question.deepCopy();
                row.addProperty("anscount", answersOf(question.get("id").getAsInt()).size());
                found.add(row);
            }
        }
        return Reply.list(Reply.page(newestFirst(found), req.intParam("offset", 0)));
    }

    private synchronized Reply questionAdd(Req req) {
        JsonObject question = posted(req);
        String title = req.param("title");
        if (question == null || title == null || title.isBlank()) {
            return Reply.state(false, question == null ? "内容不能为空" : "标题不能为空");
        }
        question.addProperty("id", questions.size() + 1);
        question.addProperty("classid", req.param("classid"));
        question.addProperty("title", title);
        questions.add(question);
        return Reply.state(true, "提问成功");
    }

    private synchronized Reply answerList(Req req) {
        return Reply.list(Reply.page(newestFirst(answersOf(req.intParam("questionid", -1))), req.intParam("offset", 0)));
    }

    private synchronized Reply answerAdd(Req req) {
        JsonObject answer = posted(req);
        int questionid = req.intParam("questionid", -1);
        if (answer == null) {
            return Reply.state(false, "回复内容不能为空");
        }
        boolean asked = false;
        for (JsonElement question : questions) {
            asked |= question.getAsJsonObject().get("id").getAsInt() == questionid;
        }
        if (!asked) {
            return Reply.state(false, "问题不存在");
        }
        answer.addProperty("id", answers.size() + 1);
        answer.addProperty("questionid", questionid);
        answers.add(answer);
        return Reply.state(true, "回复成功");
    }

    /** The poster's content with their name and avatar, or null when the content is empty. */
    private JsonObject posted(Req req) {
        String content = req.param("content");
        JsonObject parent = parent(req.param("userid"));
        if (content == null || content.isBlank()) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("userid", req.param("userid"));
        row.addProperty("content", content);
        row.addProperty("nickname", parent == null ? "" : parent.get("nickname").getAsString());
        row.addProperty("nickimg", parent == null ? "" : parent.get("nickimg").getAsString());
        row.addProperty("createtime", System.currentTimeMillis());
        return row;
    }

    private JsonObject parent(String id) {
        for (JsonElement parent : parents) {
            if (parent.getAsJsonObject().get("id").getAsString().equals(id)) {
                return parent.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> answersOf(int questionid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement answer : answers) {
            if (answer.getAsJsonObject().get("questionid").getAsInt() == questionid) {
                found.add(answer.getAsJsonObject());
            }
        }
        return found;
    }

    static JsonArray newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("createtime").getAsLong()).reversed());
        JsonArray sorted = new JsonArray();
        rows.forEach(sorted::add);
        return sorted;
    }
}
