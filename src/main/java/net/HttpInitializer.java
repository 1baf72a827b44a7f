package net;

import okhttp3.OkHttpClient;

/**
 * Holds the shared HTTP client that Application builds; request.HttpRequest sends through it.
 */
public final class HttpInitializer {
    /**
     * Null until init runs. HttpRequest.enqueue dereferences it, so init must happen before any
     * request is sent.
     */
    public static OkHttpClient client;

    public static void init(OkHttpClient httpClient) {
        client = httpClient;
    }
}
