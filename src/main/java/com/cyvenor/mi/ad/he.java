package com.cyvenor.mi.ad;

import okhttp3.OkHttpClient;

/**
 * The plain service that HttpClientFactory builds: it sends its requests through the given client.
 */
public class he {
    private final OkHttpClient client;

    public he(OkHttpClient client) {
        this.client = client;
    }
}
