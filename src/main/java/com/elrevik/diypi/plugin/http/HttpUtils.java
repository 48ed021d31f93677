/*
 * Fetches a url with GET off the main thread and reports the body back on it. get hands the work
 * to a shared thread pool, read opens the connection and reads the body, and the result, or null,
 * is posted to the main looper for the callback.
 */
package com.elrevik.diypi.plugin.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpUtils {
    /**
     * Cached pool: threads are created as needed and idle ones reused; all calls share it.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HttpUtils() {
    }

    /**
     * GETs the url off the main thread and hands the body, or null on any failure, to the callback
     * on the main thread.
     */
    public static void get(final Object tag, final String url, final HttpCallback callback) {
        // Bound to the main looper whatever thread calls get, so the callback always runs on the
        // main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String body = null;
            try {
                body = read(url);
            } catch (IOException | RuntimeException ignored) {
                // the callback gets null
            }
            final String response = body;
            main.post(() -> callback.onResponse(tag, response));
        });
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any code other than 200 gives null, 204 and 206 included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8, whatever charset the server declares.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs after both returns and after any exception, so the connection is always
            // released.
            connection.disconnect();
        }
    }
}
