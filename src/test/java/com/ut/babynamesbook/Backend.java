package com.ut.babynamesbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ut.babynamesbook.api.ApiClient;
import com.ut.babynamesbook.backend.BackendServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import okhttp3.OkHttpClient;

/** The backend stand-in on this machine, with the app's requests pointed at it by the proxy setting. */
final class Backend {
    /**
     * Shared by all tests in the JVM: the server starts on the first serve, and later calls only
     * rewrite this file.
     */
    private static Path records;

    private Backend() {
    }

    /** Serves these records (apps.tsv lines) to the app from now on. */
    static void serve(String... lines) throws Exception {
        if (records == null) {
            records = Files.createTempFile("apps", ".tsv");
            // Port 0 lets the system pick a free port.
            int port = BackendServer.start(0, records, Paths.get("stubs", "backend", "backend.p12")).getLocalPort();
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(port));
        }
        Files.write(records, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for the app's update check to finish, then runs its callback on the main thread. */
    static void awaitUpdateCheck() throws InterruptedException {
        OkHttpClient http = (OkHttpClient) ApiClient.getRetrofit().callFactory();
        // Polls at most 200 times at 50 ms, so about 10 seconds, then goes on even if a call is
        // still running.
        for (int i = 0; i < 200 && http.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        // Runs the callbacks the finished call posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
