/* Part of the stub API server (see StubServer): the parent's base info and images. */
package com.obberel.stubserver;

import com.google.gson.JsonObject;

final class PersonRoutes {

    private PersonRoutes() {
    }

    /** Stores what is posted on the parent of AccountRoutes.parents (so a later login answers it). */
    static void register(StubServer server) {
        server.on("/app/user/updateBasicInfo", req -> update(req, new String[]{"sex", "birthday", "qq", "address", "city", "tel"},
                new String[]{"sex", "birthday", "qq", "province", "city", "tel"}));
        server.on("/app/user/setImgs", req -> update(req, new String[]{"userHeadimg", "bgImg"}, new String[]{"nickimg", "bgimg"}));
    }

    private static Reply update(Req req, String[] params, String[] fields) {
        synchronized (AccountRoutes.parents) {
            JsonObject parent = AccountRoutes.parentById(req.param("id"));
            if (parent == null) {
                return Reply.state(false, "用户不存在");
            }
            for (int i = 0; i < params.length; i++) {
                parent.addProperty(fields[i], req.param(params[i]));
            }
            return Reply.state(true, "修改成功");
        }
    }
}
