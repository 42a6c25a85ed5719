/* Part of the stub API server (see StubServer): class show, media, class files, children list, articles (issue 7). */
package com.obberel.stubserver;

final class ClassRoutes {

    private ClassRoutes() {
    }

    static void register(StubServer server) {
    }
}
