package com.cyvenor.mi.ad;

import okhttp3.OkHttpClient;

/**
 * The media service that HttpClientFactory builds: it sends its requests through the given client.
 */
public class hb {
    private final OkHttpClient client;

    public hb(OkHttpClient client) {
        this.client = client;
    }
}
