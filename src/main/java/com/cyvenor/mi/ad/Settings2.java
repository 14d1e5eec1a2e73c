package com.cyvenor.mi.ad;

import okhttp3.OkHttpClient;

/**
 * The play service that HttpClientFactory builds: it sends its requests through the given client.
 */
public class Settings2 {
    private final OkHttpClient client;

    public Settings2(OkHttpClient client) {
        this.client = client;
    }
}
