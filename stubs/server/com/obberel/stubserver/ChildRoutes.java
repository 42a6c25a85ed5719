/* Part of the stub API server (see StubServer): the child's space: profile, tags, attendance, health, photos, growth records (issue 8). */
package com.obberel.stubserver;

final class ChildRoutes {

    private ChildRoutes() {
    }

    static void register(StubServer server) {
    }
}
