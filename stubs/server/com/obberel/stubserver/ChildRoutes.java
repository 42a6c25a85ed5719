/* Part of the stub API server (see StubServer): the child's space: profile, tags, attendance, health, photos, growth records. */
package com.obberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ChildRoutes {

    /** Each child's profile: its record of seed/accounts.json with its parent and the extras of seed/child.json. */
    private final Map<Integer, JsonObject> children = new HashMap<>();
    /** Attendance by child id, then by date (yyyy-MM-dd): 0 absent, 1 signed, 2 on leave. */
    private final Map<Integer, TreeMap<String, Integer>> signs = new HashMap<>();
    /** The photos, newest first. */
    private final List<JsonObject> photos = new ArrayList<>();
    private final JsonArray archives, checks, tests;
    private final Uploads uploads;

    private ChildRoutes(JsonObject seed, Uploads uploads) {
        this.uploads = uploads;
        for (JsonElement p : Seed.load("accounts").getAsJsonArray("parents")) {
            JsonObject parent = p.getAsJsonObject();
            for (JsonElement c : parent.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject().deepCopy();
                // the app's profile reads sex 0 as a girl, any other value as a boy; accounts write girls as 2
                child.addProperty("sex", child.get("sex").getAsInt() == 2 ? 0 : 1);
                child.add("parentid", parent.get("id"));
                child.add("parentname", parent.get("realname"));
                children.put(child.get("id").getAsInt(), child);
            }
        }
        for (JsonElement p : seed.getAsJsonArray("profiles")) {
            JsonObject child = children.get(p.getAsJsonObject().get("childid").getAsInt());
            p.getAsJsonObject().entrySet().forEach(e -> child.add(e.getKey(), e.getValue()));
        }
        LocalDate today = LocalDate.now();
        for (JsonElement a : seed.getAsJsonArray("attendance")) {
            JsonObject month = a.getAsJsonObject();
            TreeMap<String, Integer> days = signs.computeIfAbsent(month.get("childid").getAsInt(), k -> new TreeMap<>());
            for (int state = 0; state < 3; state++) {
                for (JsonElement day : month.has("" + state) ? month.getAsJsonArray("" + state) : new JsonArray()) {
                    LocalDate date = day(month.get("month").getAsInt(), day.getAsInt());
                    if (!date.isAfter(today)) {
                        days.put(date.toString(), state);
                    }
                }
            }
        }
        for (JsonElement p : seed.getAsJsonArray("photos")) {
            JsonObject seedPhotos = p.getAsJsonObject();
            String date = day(seedPhotos.get("month").getAsInt(), seedPhotos.get("day").getAsInt()).toString();
            for (int i = 1; i <= seedPhotos.get("count").getAsInt(); i++) {
                int childid = seedPhotos.get("childid").getAsInt();
                addPhoto(childid, "http://images.example/child/" + childid + "/" + date + "-" + i + ".jpg", date);
            }
        }
        archives = seed.getAsJsonArray("archives");
        for (JsonElement a : archives) {
            JsonObject archive = a.getAsJsonObject();
            archive.addProperty("starttime", millis(archive.get("start").getAsString()));
            archive.addProperty("endtime", millis(archive.get("end").getAsString()));
        }
        checks = seed.getAsJsonArray("checks");
        tests = seed.getAsJsonArray("tests");
    }

    static void register(StubServer server) {
        ChildRoutes child = new ChildRoutes(Seed.load("child"), server.uploads);
        server.on("/app/class/childspace", child::childspace);
        server.on("/app/class/childArchive/edit", child::archiveEdit);
        server.on("/app/class/child/sign", child::sign);
        server.on("/app/class/child/signlist", child::signlist);
        server.on("/app/health/childhealthcheck", req -> child.health(req, child.checks));
        server.on("/app/health/childhealthtest", req -> child.health(req, child.tests));
        server.on("/app/class/childphoto/list", child::photoList);
        server.on("/app/class/childphoto/count", req -> Reply.ok(new JsonPrimitive("" + child.monthCount(req.param("parentid")))));
        server.on("/app/class/childphoto/add", child::photoAdd);
        server.on("/app/user/queryChildArchive", child::archiveList);
    }

    /** The day of the month that is month months from this one (0 this month, -1 the last one). */
    private static LocalDate day(int month, int day) {
        return LocalDate.now().withDayOfMonth(1).plusMonths(month).plusDays(day - 1);
    }

    private static long millis(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private synchronized Reply childspace(Req req) {
        int id = req.intParam("childid", -1);
        JsonObject child = children.get(id);
        if (child == null) {
            return Reply.error("201", "没有这个孩子");
        }
        JsonObject result = child.deepCopy();
        int signed = 0, total = 0;
        for (int state : signs.getOrDefault(id, new TreeMap<>()).values()) {
            signed += state == 1 ? 1 : 0;
            total++;
        }
        result.addProperty("signrate", total == 0 ? 0f : (float) signed / total);
        return Reply.ok(result);
    }

    private synchronized Reply archiveList(Req req) {
        return Reply.list(Reply.page(ofChild(archives, req.intParam("childid", -1)), req.intParam("offset", 0)));
    }

    /** Saves the hobbies, specialities and health notes to the child's profile and to its archive docid. */
    private synchronized Reply archiveEdit(Req req) {
        JsonObject child = children.get(req.intParam("childid", -1));
        if (child == null) {
            return Reply.state(false, "没有这个孩子");
        }
        child.addProperty("hobbys", req.param("hobby"));
        child.addProperty("skil", req.param("skil"));
        child.addProperty("health", req.param("health"));
        for (JsonElement a : archives) {
            JsonObject archive = a.getAsJsonObject();
            if (archive.get("id").getAsInt() == req.intParam("docid", -1)) {
                archive.addProperty("hobby", req.param("hobby"));
                archive.addProperty("skil", req.param("skil"));
                archive.addProperty("health", req.param("health"));
            }
        }
        return Reply.state(true, "修改成功");
    }

    /** signlist: a JSON array of {"childid":…,"signtime":"yyyy-MM-dd"}, each a day the child signed in. */
    private synchronized Reply sign(Req req) {
        for (JsonElement s : JsonParser.parseString(req.param("signlist")).getAsJsonArray()) {
            JsonObject sign = s.getAsJsonObject();
            signs.computeIfAbsent(sign.get("childid").getAsInt(), k -> new TreeMap<>()).put(sign.get("signtime").getAsString(), 1);
        }
        return Reply.state(true, "签到成功");
    }

    /** The days of the month of signtime (yyyy-MM-dd) with a state: {"day":…,"offset":state}. */
    private synchronized Reply signlist(Req req) {
        String month = req.param("signtime").substring(0, 7);
        JsonArray list = new JsonArray();
        signs.getOrDefault(req.intParam("childid", -1), new TreeMap<>()).forEach((date, state) -> {
            if (date.startsWith(month)) {
                JsonObject day = new JsonObject();
                day.addProperty("day", Integer.parseInt(date.substring(8)));
                day.addProperty("offset", state);
                list.add(day);
            }
        });
        return Reply.list(list);
    }

    /** The records of the child named by childname, sex (as the profile gives it) and birthday. */
    private synchronized Reply health(Req req, JsonArray records) {
        for (JsonObject child : children.values()) {
            if (child.get("realname").getAsString().equals(req.param("childname")) && child.get("sex").getAsString().equals(req.param("sex"))
                    && child.get("birthday").getAsString().equals(req.param("birthday"))) {
                return Reply.list(ofChild(records, child.get("id").getAsInt()));
            }
        }
        return Reply.error("201", "没有找到这个孩子");
    }

    /** Stores the posted photos unless they would take the parent past the child's monthly quota (imgopts). */
    private synchronized Reply photoAdd(Req req) {
        JsonObject child = children.get(req.intParam("childid", -1));
        if (child == null) {
            return Reply.state(false, "没有这个孩子");
        }
        if (monthCount(req.param("parentid")) + req.files.size() > child.get("imgopts").getAsInt()) {
            return Reply.state(false, "本月上传照片数量已满");
        }
        String today = LocalDate.now().toString();
        for (Req.Part part : req.files) {
            addPhoto(child.get("id").getAsInt(), uploads.store(part), today);
        }
        return Reply.state(true, "上传成功");
    }

    private void addPhoto(int childid, String imgurl, String createtime) {
        JsonObject photo = new JsonObject();
        photo.addProperty("childid", childid);
        photo.add("parentid", children.get(childid).get("parentid"));
        photo.addProperty("imgurl", imgurl);
        photo.addProperty("createtime", createtime);
        photos.add(0, photo);
    }

    private synchronized Reply photoList(Req req) {
        JsonArray found = new JsonArray();
        for (JsonObject photo : photos) {
            if (photo.get("childid").getAsInt() == req.intParam("childid", -1)) {
                found.add(photo);
            }
        }
        return Reply.list(Reply.page(found, req.intParam("offset", 0)));
    }

    /** How many photos the parent has uploaded this month. */
    private synchronized int monthCount(String parentid) {
        String month = LocalDate.now().toString().substring(0, 7);
        int count = 0;
        for (JsonObject photo : photos) {
            count += photo.get("parentid").getAsString().equals(parentid) && photo.get("createtime").getAsString().startsWith(month) ? 1 : 0;
        }
        return count;
    }

    private static JsonArray ofChild(JsonArray records, int childid) {
        JsonArray found = new JsonArray();
        for (JsonElement r : records) {
            if (r.getAsJsonObject().get("childid").getAsInt() == childid) {
                found.add(r);
            }
        }
        return found;
    }
}
