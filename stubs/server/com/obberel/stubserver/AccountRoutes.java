/* Part of the stub API server (see StubServer): accounts: login, my children, register, reset. */
package com.obberel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {

    /** The parents of seed/accounts.json, each with its children; passwords as MD5 hex. */
    static JsonArray parents;

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        parents = Seed.load("accounts").getAsJsonArray("parents");
        server.on("/app/user/login", req -> {
            synchronized (parents) {
                JsonObject parent = parent(req.param("username"));
                if (parent == null || !"parent".equals(req.param("type"))
                        || !parent.get("password").getAsString().equals(req.param("password"))) {
                    return Reply.error("201", "用户名或密码错误");
                }
                parent.addProperty("regid", req.param("regid"));
                JsonObject user = parent.deepCopy();
                user.remove("password");
                user.remove("children");
                return Reply.ok(user);
            }
        });
        server.on("/app/user/mychild", req -> {
            synchronized (parents) {
                JsonObject parent = parent(req.param("username"));
                return parent == null ? Reply.error("201", "用户不存在") : Reply.list(parent.getAsJsonArray("children"));
            }
        });
        server.on("/app/user/register", req -> {
            synchronized (parents) {
                if (parent(req.param("username")) != null) {
                    return Reply.state(false, "该手机号已注册");
                }
                JsonObject parent = new JsonObject();
                parent.addProperty("id", parents.get(parents.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
                parent.addProperty("username", req.param("username"));
                parent.addProperty("tel", req.param("username"));
                parent.addProperty("password", req.param("password"));
                parent.addProperty("relation", req.param("relation"));
                // The children whose father's (or mother's) phone is the registered one.
                String tel = "father".equals(req.param("relation")) ? "ftel" : "mtel";
                JsonArray children = new JsonArray();
                for (JsonElement other : parents) {
                    for (JsonElement child : other.getAsJsonObject().getAsJsonArray("children")) {
                        if (child.getAsJsonObject().get(tel).getAsString().equals(req.param("username")) && !children.contains(child)) {
                            children.add(child);
                        }
                    }
                }
                parent.add("children", children);
                if (children.size() > 0) { // the class of the first child, as the seed parents carry it
                    parent.add("classid", children.get(0).getAsJsonObject().get("classid"));
                    parent.add("classname", children.get(0).getAsJsonObject().get("classname"));
                }
                parents.add(parent);
                return Reply.state(true, "注册成功");
            }
        });
        server.on("/app/user/reset", req -> {
            synchronized (parents) {
                JsonObject parent = parent(req.param("username"));
                if (parent == null) {
                    return Reply.state(false, "该手机号未注册");
                }
                parent.addProperty("password", req.param("password"));
                return Reply.state(true, "密码修改成功");
            }
        });
    }

    /** The parent whose user name is username, or null. */
    static JsonObject parent(String username) {
        return parent("username", username);
    }

    /** The parent whose id is id, or null. */
    static JsonObject parentById(String id) {
        synchronized (parents) {
            return parent("id", id);
        }
    }

    private static JsonObject parent(String field, String value) {
        for (JsonElement parent : parents) {
            if (parent.getAsJsonObject().get(field).getAsString().equals(value)) {
                return parent.getAsJsonObject();
            }
        }
        return null;
    }
}
