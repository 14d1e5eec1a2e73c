/*
 * Defines a request on the raw Request type that keeps a String listener and sends parsing,
 * delivery and cancellation to NativeBridge. parseNetworkResponse returns whatever NativeBridge.mo
 * yields, cast to the raw Response type.
 */
package com.cyvenor.net.toolbox;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.NetworkResponse;
import com.cyvenor.net.Request;
import com.cyvenor.net.Response;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class StringRequest extends Request {

    private final Object lock = new Object();
    /**
     * This field is not final, unlike the lock, so it can be reassigned after construction.
     */
    private Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        return (Response) NativeBridge.mo(new Object[]{7539, this, response});
    }

    @Override
    protected void deliverResponse(Object response) {
        NativeBridge.mv(new Object[]{7540, this, response});
    }

    /**
     * Unlike deliverResponse, which takes an Object, this takes a String. Because it is protected,
     * subclasses may override it.
     */
    protected void deliverString(String response) {
        NativeBridge.mv(new Object[]{7541, this, response});
    }

    @Override
    public void cancel() {
        NativeBridge.mv(new Object[]{7542, this});
    }
}
