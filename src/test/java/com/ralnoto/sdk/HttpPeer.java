/*
 * Every known path answers with the one status passed to the constructor; a path absent from
 * answers gets 404 with no body. bodies and queries are overwritten on each request, so they hold
 * the latest body and raw query per path, with an empty string when the request had no query.
 */
package com.ralnoto.sdk;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cloud server for tests on 127.0.0.1: each path answers with a fixed status and body, and the
 * last request body seen on each path is kept. Unknown paths answer 404.
 */
public final class HttpPeer implements Closeable {
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final Map<String, String> queries = new ConcurrentHashMap<>();
    private final HttpServer server;

    public HttpPeer(Map<String, String> answers, int status) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Read before responding, so the body is stored even for a 404.
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String query = exchange.getRequestURI().getRawQuery();
            queries.put(path, query != null ? query : "");
            String answer = answers.get(path);
            byte[] out = (answer != null ? answer : "").getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body, so an empty answer string also sends no body, though
            // with the given status.
            exchange.sendResponseHeaders(answer != null ? status : 404, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String host() {
        // Matches the loopback address the server is bound to.
        return "127.0.0.1";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://" + host() + ":" + port();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
