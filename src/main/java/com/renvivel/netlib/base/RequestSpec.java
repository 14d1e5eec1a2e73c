package com.renvivel.netlib.base;

/**
 * What a request is made of (RequestConfig builds it).
 */
public class RequestSpec {

    /** receives the response body of the request */
    public interface ResponseCallback {
    }
}
