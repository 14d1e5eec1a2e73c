/*
 * Builds a request for a RequestResult. The caller supplies the URL, ParamsBuilder, typed listener
 * and error listener, which are stored or passed up in plain Java. Result delivery, success
 * handling, parsing, the m and s overrides, body preparation and listener creation forward to
 * NativeBridge under indices 3993 to 4000.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.VolleyError;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

import java.util.Map;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class ReceiptRequest extends BaseRequest {

    private String appKey = "YOUR_APP_KEY";

    private ParamsBuilder params;
    private k.b<RequestResult> statusListener;
    /**
     * Static and shared by all instances. The constructor does not use it, because its
     * errorListener parameter hides this field.
     */
    protected static k.a errorListener = new k.a() {
        @Override
        public void a(VolleyError error) {
            NativeBridge.mv(new Object[]{7082, this, error});
        }
    };


    public ReceiptRequest(Context context, String url, ParamsBuilder params, k.b<RequestResult> listener, k.a errorListener) {
        // The URL comes from the url argument, not from params, so a null params does not fail
        // construction.
        super(1, url, errorListener);
        this.context = context;
        this.params = params;
        this.statusListener = listener;
    }

    //== private method ==

    protected void deliverResult(RequestResult result) {
        NativeBridge.mv(new Object[]{3993, this, result});
    }

    @Override
    protected void handleSuccess(Object result) {
        // Overrides BaseRequest.handleSuccess, so virtual calls on a ReceiptRequest reach index
        // 3994 instead of 8445.
        NativeBridge.mv(new Object[]{3994, this, result});
    }

    @Override
    protected Object parseResponse(String body) {
        return NativeBridge.mo(new Object[]{3995, this, body});
    }

    protected RequestResult parseResult(String body) {
        return (RequestResult) NativeBridge.mo(new Object[]{3996, this, body});
    }

    //== public method ==

    @Override
    public Map m() {
        return (Map) NativeBridge.mo(new Object[]{3997, this});
    }

    @Override
    public i.b s() {
        return (i.b) NativeBridge.mo(new Object[]{3998, this});
    }

    @Override
    protected void prepareBody() {
        NativeBridge.mv(new Object[]{3999, this});
    }

    @Override
    public k.b createListener() {
        return (k.b) NativeBridge.mo(new Object[]{4000, this});
    }
}
