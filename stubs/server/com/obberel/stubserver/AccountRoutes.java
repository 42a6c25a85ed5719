/* Part of the stub API server (see StubServer): accounts: login, my children, register, reset (issue 4). */
package com.obberel.stubserver;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer server) {
    }
}
