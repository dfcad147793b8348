// Stand-in for the app's backend, the server behind ApiClient's BASE_URL (a host that resolves
// nowhere here). It answers POST upswing-app/get-app-list, form field package_id, with the JSON
// that AppListResponse maps, from the records in apps.tsv beside it (one app a line: package_id,
// version, privacy_policy, developer, tab-separated). An unknown package gets status 0.
// The app reaches it as its HTTP proxy: run it, then give the app's JVM
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089.
// Start: java stubs/backend/com/ut/babynamesbook/backend/BackendServer.java [port] [records file]
package com.ut.babynamesbook.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class BackendServer {

    public static HttpServer start(int port, Path records) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upswing-app/get-app-list", exchange -> answer(exchange, records));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path records) throws IOException {
        int code = 200;
        String body;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            body = "{\"status\":0,\"message\":\"POST only\"}";
        } else {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = appList(field(form, "package_id"), Files.readAllLines(records, StandardCharsets.UTF_8));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String field(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The record of packageId, with data listing every app of the same developer. */
    static String appList(String packageId, List<String> lines) {
        List<String[]> apps = new ArrayList<>();
        String[] asked = null;
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] app = line.split("\t");
            apps.add(app);
            if (app[0].equals(packageId)) {
                asked = app;
            }
        }
        if (asked == null) {
            return "{\"status\":0,\"message\":\"unknown package\",\"data\":[]}";
        }
        StringBuilder data = new StringBuilder();
        for (String[] app : apps) {
            if (app[3].equals(asked[3])) {
                data.append(data.length() == 0 ? "" : ",")
                        .append("{\"package_id\":").append(quote(app[0]))
                        .append(",\"version\":").append(quote(app[1])).append('}');
            }
        }
        return "{\"status\":1,\"version\":" + quote(asked[1]) + ",\"privacy_policy\":" + quote(asked[2])
                + ",\"developer\":" + quote(asked[3]) + ",\"data\":[" + data + "]}";
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path records = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "backend", "apps.tsv");
        start(port, records);
        System.out.println("backend stand-in on 127.0.0.1:" + port + ", records " + records.toAbsolutePath());
    }
}
