/*
 * Holds an HTTP request's URL, retry count, connect and read timeouts and a cache flag, with
 * fluent setters and static URL helpers that all forward to NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class RequestConfig2 {
    private String url;
    private int retries;
    /**
     * Both timeouts default to 15000 and the cache to off until a setter changes them.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private boolean cacheEnabled = false;

    /**
     * Static and takes a Context, so it can be used without building a config.
     */
    public static String resolveUrl(String url, Context context) {
        return (String) NativeBridge.mo(new Object[]{7396, url, context});
    }

    public static String normalizeUrl(String url) {
        return (String) NativeBridge.mo(new Object[]{7397, url});
    }

    /**
     * Setters return RequestConfig2 so calls can be chained, with the value cast from the bridge
     * result.
     */
    public RequestConfig2  setTimeout(int timeout) {
        return (RequestConfig2) NativeBridge.mo(new Object[]{7398, this, timeout});
    }

    public RequestConfig2  setContext(Context ctx) {
        return (RequestConfig2) NativeBridge.mo(new Object[]{7399, this, ctx});
    }

    public RequestConfig2  setUrl(String url) {
        return (RequestConfig2) NativeBridge.mo(new Object[]{7400, this, url});
    }

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{7401, this});
    }


}
