package com.cyvenor.mi.ad;

import okhttp3.OkHttpClient;

/**
 * The cdn service that HttpClientFactory builds: it sends its requests through the given client.
 */
public class LiveSourceRequest {
    private final OkHttpClient client;

    public LiveSourceRequest(OkHttpClient client) {
        this.client = client;
    }
}
