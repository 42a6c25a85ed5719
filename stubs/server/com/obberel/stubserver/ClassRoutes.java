/* Part of the stub API server (see StubServer): class show, media, class files, children list, articles. */
package com.obberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class ClassRoutes {

    private final StubServer server;
    private final JsonArray teachers;
    private final JsonArray children = new JsonArray();
    /** Newest first, as listed. */
    private final List<JsonObject> dynamics;
    private final List<JsonObject> files;
    private final List<JsonObject> media;
    private final List<JsonObject> articles;

    private ClassRoutes(StubServer server, JsonObject seed) {
        this.server = server;
        teachers = seed.getAsJsonArray("teachers");
        for (JsonElement parent : Seed.load("accounts").getAsJsonArray("parents")) {
            for (JsonElement element : parent.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject child = element.getAsJsonObject(), row = new JsonObject();
                row.add("id", child.get("id"));
                row.addProperty("classid", child.get("classid").getAsString());
                row.add("nickname", child.get("realname"));
                children.add(row);
            }
        }
        children.addAll(seed.getAsJsonArray("classmates"));
        dynamics = rows(seed, "dynamics");
        files = rows(seed, "files");
        media = rows(seed, "media");
        articles = rows(seed, "articles");
        for (JsonObject file : files) {
            if (file.has("text")) {
                byte[] text = file.remove("text").getAsString().getBytes(StandardCharsets.UTF_8);
                file.addProperty("linkurl", server.uploads.store(new Req.Part("file", "doc" + file.get("id") + ".txt", "text/plain; charset=utf-8", text)));
                file.addProperty("filesize", text.length);
            }
        }
    }

    static void register(StubServer server) {
        ClassRoutes routes = new ClassRoutes(server, Seed.load("class"));
        server.on("/app/class/dynamic/list", routes::dynamicList);
        server.on("/app/class/dynamic/add", routes::dynamicAdd);
        server.on("/app/class/file/list", req -> routes.page(routes.files, req, row -> row.get("classid").getAsString().equals(req.param("classid"))));
        server.on("/app/class/file/upload", routes::fileUpload);
        server.on("/app/class/file/medialist", req -> routes.page(routes.media, req, row -> true));
        server.on("/app/class/childlist", routes::childList);
        server.on("/app/msg/articles", req -> routes.page(routes.articles, req, row -> row.get("type").getAsString().equals(req.param("type"))));
        server.on("/app/msg/articleInfo", routes::articleInfo);
    }

    /** The dynamics of a class, each with its teacher's name and picture. */
    private synchronized Reply dynamicList(Req req) {
        JsonArray found = new JsonArray();
        for (JsonObject dynamic : dynamics) {
            if (dynamic.get("classid").getAsString().equals(req.param("classid"))) {
                JsonObject row = dynamic.deepCopy(), teacher = teacher(dynamic.get("teacherid").getAsString());
                row.add("nickname", teacher == null ? null : teacher.get("nickname"));
                row.add("headimg", teacher == null ? null : teacher.get("headimg"));
                found.add(row);
            }
        }
        return Reply.list(Reply.page(found, req.intParam("offset", 0)));
    }

    /** A teacher's post: content, type img or video, and the uploaded files; it heads the list. */
    private synchronized Reply dynamicAdd(Req req) {
        if (req.files.isEmpty()) {
            return Reply.state(false, "请选择照片或视频");
        }
        JsonArray urls = new JsonArray();
        req.files.forEach(part -> urls.add(server.uploads.store(part)));
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("id", dynamics.size() + 1);
        dynamic.addProperty("classid", req.param("classid"));
        dynamic.addProperty("teacherid", req.intParam("teacherid", 0));
        dynamic.addProperty("type", "video".equals(req.param("type")) ? "video" : "img");
        dynamic.addProperty("content", req.param("content"));
        dynamic.add("files", urls);
        dynamic.addProperty("createtime", System.currentTimeMillis());
        dynamics.add(0, dynamic);
        return Reply.state(true, "上传成功");
    }

    /** A file, filed under the class of the user whose id the app sends as teacherid (the logged-in parent). */
    private synchronized Reply fileUpload(Req req) {
        Req.Part part = req.file("file");
        JsonObject user = AccountRoutes.parentById(req.param("teacherid"));
        if (part == null || user == null) {
            return Reply.state(false, part == null ? "请选择文件" : "没有上传文件的权限");
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", files.size() + 1);
        file.addProperty("classid", user.get("classid").getAsString());
        file.addProperty("title", req.param("title") == null ? part.filename : req.param("title"));
        file.addProperty("type", req.param("type") == null ? part.contentType : req.param("type"));
        file.addProperty("linkurl", server.uploads.store(part));
        file.addProperty("filesize", part.data.length);
        file.addProperty("createtime", System.currentTimeMillis());
        files.add(0, file);
        return Reply.state(true, "上传成功");
    }

    private Reply childList(Req req) {
        JsonArray found = new JsonArray();
        for (JsonElement child : children) {
            if (child.getAsJsonObject().get("classid").getAsString().equals(req.param("classid"))) {
                found.add(child);
            }
        }
        return Reply.list(found);
    }

    private Reply articleInfo(Req req) {
        for (JsonObject article : articles) {
            if (article.get("id").getAsString().equals(req.param("articleid"))) {
                return Reply.ok(article);
            }
        }
        return Reply.error("404", "文章不存在");
    }

    /** The page at the request's offset of the rows that match. */
    private synchronized Reply page(List<JsonObject> rows, Req req, Predicate<JsonObject> match) {
        JsonArray found = new JsonArray();
        rows.stream().filter(match).forEach(found::add);
        return Reply.list(Reply.page(found, req.intParam("offset", 0)));
    }

    private JsonObject teacher(String id) {
        for (JsonElement teacher : teachers) {
            if (teacher.getAsJsonObject().get("id").getAsString().equals(id)) {
                return teacher.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> rows(JsonObject seed, String name) {
        List<JsonObject> rows = new ArrayList<>();
        seed.getAsJsonArray(name).forEach(row -> rows.add(row.getAsJsonObject()));
        return rows;
    }
}
