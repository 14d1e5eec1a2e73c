/*
 * Defines an abstract request that stores a caller's listener and a request body string, and sends
 * delivery, cancellation and body encoding to NativeBridge. Subclasses supply only
 * parseNetworkResponse. Every other overridden method packs a numeric id, this instance and any
 * argument into an Object array. Methods that return nothing pass it to NativeBridge.mv; the
 * others pass it to NativeBridge.mo and cast the result to the declared return type.
 */
package com.cyvenor.net.toolbox;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.NetworkResponse;
import com.cyvenor.net.Request;
import com.cyvenor.net.Response;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public abstract class JsonRequest<T> extends Request<T> {

    /**
     * Formatting with "utf-8" gives the fixed value "application/json; charset=utf-8".
     */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", "utf-8");
    private final Object lock = new Object();
    private Response.Listener<T> listener;

    private final String requestBody;

    /**
     * The listener and body are stored exactly as given, with no null check, so a null body
     * reaches the bridge calls unchanged.
     */
    public JsonRequest(int method, String url, String requestBody,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    /**
     * Each subclass must turn the raw NetworkResponse into a Response of its own type T.
     */
    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected void deliverResponse(Object response) {
        NativeBridge.mv(new Object[]{6868, this, response});
    }

    @Override
    public void cancel() {
        NativeBridge.mv(new Object[]{6869, this});
    }

    @Override
    public String getBodyContentType() {
        return (String) NativeBridge.mo(new Object[]{6870, this});
    }

    @Override
    public byte[] getBody() {
        return (byte[]) NativeBridge.mo(new Object[]{6871, this});
    }

    @Override
    public String getPostBodyContentType() {
        return (String) NativeBridge.mo(new Object[]{6872, this});
    }

    @Override
    public byte[] getPostBody() {
        return (byte[]) NativeBridge.mo(new Object[]{6873, this});
    }

}
