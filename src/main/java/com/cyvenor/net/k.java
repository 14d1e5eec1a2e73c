package com.cyvenor.net;

/**
 * Parsed response of a request, with the listeners that receive it.
 */
public class k<T> {
    public final T result;

    public k(T result) {
        this.result = result;
    }

    /** receives the error of a failed request */
    public interface a {
        void a(VolleyError error);
    }

    /** receives a parsed response */
    public interface b<T> {
        void a(T response);
    }
}
