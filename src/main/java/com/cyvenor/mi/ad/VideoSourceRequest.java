package com.cyvenor.mi.ad;

import okhttp3.OkHttpClient;

/**
 * The stats service that HttpClientFactory builds: it sends its requests through the given client.
 */
public class VideoSourceRequest {
    private final OkHttpClient client;

    public VideoSourceRequest(OkHttpClient client) {
        this.client = client;
    }
}
