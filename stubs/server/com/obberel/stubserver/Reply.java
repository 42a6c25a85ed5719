/* Part of the stub API server (see StubServer): a reply, and the envelopes the app reads. */
package com.obberel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Items a list page holds (the app's App.questCount). */
    public static final int PAGE_SIZE = 10;

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** {"errorCode":"200","showMessage":"成功","returnResult":result} */
    public static Reply ok(JsonElement result) {
        JsonObject envelope = envelope("200", "成功");
        envelope.add("returnResult", result);
        return json(envelope);
    }

    /** {"errorCode":"200","showMessage":"成功","returnResultList":list} */
    public static Reply list(JsonArray list) {
        JsonObject envelope = envelope("200", "成功");
        envelope.add("returnResultList", list);
        return json(envelope);
    }

    /** A refused request: {"errorCode":code,"showMessage":message}. */
    public static Reply error(String code, String message) {
        return json(envelope(code, message));
    }

    /** An action's answer: {"state":"1"|"0","context":context}. */
    public static Reply state(boolean done, String context) {
        JsonObject object = new JsonObject();
        object.addProperty("state", done ? "1" : "0");
        object.addProperty("context", context);
        return json(object);
    }

    /** The page of list that starts at item offset. */
    public static JsonArray page(JsonArray list, int offset) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && page.size() < PAGE_SIZE; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("errorCode", code);
        object.addProperty("showMessage", message);
        return object;
    }
}
