package com.cyvenor.net;

/**
 * Parsed response of a request, with the listeners that receive it.
 */
public class Response<T> {

    /** receives a parsed response */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** receives the error of a failed request */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
