/* Part of the stub API server (see StubServer): the parent's base info and images (issue 9). */
package com.obberel.stubserver;

final class PersonRoutes {

    private PersonRoutes() {
    }

    static void register(StubServer server) {
    }
}
