package com.cyvenor.net;

import java.util.Collections;
import java.util.Map;

/**
 * Base of all requests: the method, the url, the error listener and the retry policy.
 */
public abstract class i<T> {

    /** priority of a request in the queue */
    public enum b {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int method;
    private final String url;
    private final k.a errorListener;
    private c retryPolicy;

    public i(int method, String url, k.a errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** sets the retry policy (timeout and retries) */
    public void a(c retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /** parses the raw response */
    protected abstract k<T> a(h response);

    /** hands the parsed response to the listener */
    protected abstract void a(T response);

    /** the extra headers to send */
    public Map<String, String> h() {
        return Collections.emptyMap();
    }

    /** the POST parameters; null: none */
    public Map<String, String> m() {
        return null;
    }

    public b s() {
        return b.NORMAL;
    }
}
