/*
 * Holds the settings for one request: a url fixed at construction, headers, a RequestSpec, a retry
 * count and a timeout. The constructor sets the retry count and timeout to 0, and the headers and
 * request stay null. Setters and getters go through NativeBridge, and the setters are declared to
 * return a RequestConfig so calls can be chained. DefaultRequestExecutor.execute and
 * DownloadUtils.send take an instance of this type.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestSpec;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.Map;

public class RequestConfig {
    private String url;
    private Map<String, String> headers;
    private RequestSpec request;
    private int retryCount;
    private int timeout;

    /**
     * The url is stored as given, with no null or empty check.
     */
    public RequestConfig(String url) {
        this.retryCount = 0;
        this.timeout = 0;
        this.url = url;
    }

    public RequestConfig setRetryCount(int retryCount) {
        return (RequestConfig) NativeBridge.mo(new Object[]{6856, this, retryCount});
    }

    /**
     * Takes two strings and a RequestSpec.ResponseCallback, passed unchanged with the config to
     * NativeBridge.
     */
    public RequestConfig setCallback(String str, String str2, RequestSpec.ResponseCallback bodyEncrypted) {
        return (RequestConfig) NativeBridge.mo(new Object[]{6857, this, str, str2, bodyEncrypted});
    }

    public RequestConfig setHeaders(Map map) {
        return (RequestConfig) NativeBridge.mo(new Object[]{6858, this, map});
    }

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{6859, this});
    }

    public RequestConfig setTimeout(int i) {
        return (RequestConfig) NativeBridge.mo(new Object[]{6860, this, i});
    }

    public Map getHeaders() {
        return (Map) NativeBridge.mo(new Object[]{6861, this});
    }

    public RequestSpec getRequest() {
        return (RequestSpec) NativeBridge.mo(new Object[]{6862, this});
    }

    public int getRetryCount() {
        return NativeBridge.mi(new Object[]{6863, this});
    }

    public int getTimeout() {
        return NativeBridge.mi(new Object[]{6864, this});
    }
}
