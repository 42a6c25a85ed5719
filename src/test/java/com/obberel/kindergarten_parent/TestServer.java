package com.obberel.kindergarten_parent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obberel.stubserver.StubServer;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/** Starts the stub API server in-process on a free port for each test and routes HTTP to it. */
public class TestServer extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds (replies arrive on other threads), for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
