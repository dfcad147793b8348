// Stand-in for the app's backend, the server behind ApiClient's BASE_URL (a host that resolves
// nowhere here). It answers POST upswing-app/get-app-list, form field package_id, with the JSON
// that AppListResponse maps, from the records in apps.tsv beside it (one app a line: package_id,
// version, privacy_policy, developer, tab-separated). An unknown package gets status 0.
// It speaks HTTPS as www.app-backend.example, with the self-signed key in backend.p12 (password
// changeit), which the tests' JVM trusts (pom.xml). The app reaches it as its HTTPS proxy: run it,
// then give the app's JVM -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=8089. Each CONNECT is
// tunnelled to the HTTPS server, whatever host it names.
// Start: java stubs/backend/com/ut/babynamesbook/backend/BackendServer.java [port] [records file]
package com.ut.babynamesbook.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** Starts the HTTPS server and, on port, the proxy that tunnels to it; returns the proxy's socket. */
    public static ServerSocket start(int port, Path records, Path keyStore) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls(keyStore)));
        server.createContext("/upswing-app/get-app-list", exchange -> answer(exchange, records));
        server.start();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client, server.getAddress()));
            }
        });
        return proxy;
    }

    private static SSLContext tls(Path keyStore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        // The JVM's default TLS: under Robolectric that is Conscrypt, beside which the JDK's own
        // TLS engine fails to start.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    /** Answers the client's CONNECT, then relays bytes both ways between it and the HTTPS server. */
    private static void tunnel(Socket client, InetSocketAddress target) throws IOException {
        try (Socket c = client; Socket server = new Socket(target.getAddress(), target.getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> {
                in.transferTo(server.getOutputStream());
                server.shutdownOutput();
            });
            server.getInputStream().transferTo(c.getOutputStream());
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                // a closed connection ends its relay
            }
        });
        thread.setDaemon(true);
        thread.start();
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

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path records = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "backend", "apps.tsv");
        start(port, records, Paths.get("stubs", "backend", "backend.p12"));
        System.out.println("backend stand-in (HTTPS proxy) on 127.0.0.1:" + port + ", records " + records.toAbsolutePath());
    }
}
