/*
 * Creates one OkHttpClient lazily on the first call, with 30 second connect and read timeouts;
 * because getClient is synchronized, concurrent first calls share a single instance.
 */
package com.gardavex.whiteboardsdk.dns;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the whiteboard.
 */
public class HttpClientHolder {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
