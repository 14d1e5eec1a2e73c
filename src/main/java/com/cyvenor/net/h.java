package com.cyvenor.net;

import java.util.Map;

/**
 * Raw response of a request: the body bytes and the response headers.
 */
public class h {
    public final byte[] data;
    public final Map<String, String> headers;

    public h(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
