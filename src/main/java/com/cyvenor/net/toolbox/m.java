/*
 * Abstract request that stores a body string and a success listener, leaves parsing to subclasses
 * through the abstract a(h), and passes each parsed result on through a(T).
 */
package com.cyvenor.net.toolbox;

import com.cyvenor.net.i;
import com.cyvenor.net.k;

/**
 * Request that sends a JSON body; subclasses parse the response.
 */
public abstract class m<T> extends i<T> {
    private final k.b<T> listener;
    private final String requestBody;

    public m(int method, String url, String requestBody, k.b<T> listener, k.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected void a(T response) {
        // A null listener is allowed, and the result is then dropped without error.
        if (listener != null) {
            listener.a(response);
        }
    }
}
