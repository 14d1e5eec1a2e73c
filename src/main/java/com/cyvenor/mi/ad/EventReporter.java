package com.cyvenor.mi.ad;

import okhttp3.OkHttpClient;

/**
 * The api service that HttpClientFactory builds: it sends its requests through the given client.
 */
public class EventReporter {
    private final OkHttpClient client;

    public EventReporter(OkHttpClient client) {
        this.client = client;
    }
}
