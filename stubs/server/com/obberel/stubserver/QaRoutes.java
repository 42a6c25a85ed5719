/* Part of the stub API server (see StubServer): questions and answers (issue 6). */
package com.obberel.stubserver;

final class QaRoutes {

    private QaRoutes() {
    }

    static void register(StubServer server) {
    }
}
