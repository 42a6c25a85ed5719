/* Part of the stub API server (see StubServer): home images, notices, read marks, recipes (issue 5). */
package com.obberel.stubserver;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StubServer server) {
    }
}
