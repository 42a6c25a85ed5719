/*
 * Stand-in for the kindergarten API server, which can't be had here: a small working server
 * (com.sun.net.httpserver + Gson) with in-memory data loaded from the seed JSON files in seed/.
 * The app reaches it through the JVM properties http.proxyHost/http.proxyPort, so every request
 * arrives with its full URL and is dispatched on the path alone, whatever host the app names.
 */
package com.obberel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Answers one request. */
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    public final Uploads uploads = new Uploads();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        QaRoutes.register(this);
        ClassRoutes.register(this);
        ChildRoutes.register(this);
        PersonRoutes.register(this);
    }

    /** Starts a server on the port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves path (exact) with route. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = Req.read(exchange);
            Route route = routes.get(req.path);
            if (route == null) {
                route = uploads.fileRoute(req.path);
            }
            reply = route == null ? Reply.notFound() : route.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error("500", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        StubServer server = start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.getPort()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
    }
}
