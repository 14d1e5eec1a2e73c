/*
 * Builds a request for a PageResponse and has two constructors. One takes its URL from the
 * ParamsBuilder, the other from a separate url argument, and both store the context, builder and
 * listener the same way. Parsing, the m override, body preparation and listener creation go to
 * NativeBridge under indices 4408 to 4412. Unlike the sibling requests, this class does not
 * override s.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.k;

import java.util.Map;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class StatusRequest extends BaseRequest {

    private String signSecret = "YOUR_SIGN_SECRET";

    private ParamsBuilder params;
    private k.b<PageResponse> listener;


    public StatusRequest(Context context, ParamsBuilder params, k.b<PageResponse> listener, k.a errorListener) {
        // Needs a non-null params, because getUrl runs before the fields are set.
        super(1, params.getUrl(), errorListener);
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public StatusRequest(Context context, String url, ParamsBuilder params, k.b<PageResponse> listener, k.a errorListener) {
        // Here params is only stored, so construction does not depend on it.
        super(1, url, errorListener);
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    //== private method ==

    @Override
    protected Object parseResponse(String body) {
        return NativeBridge.mo(new Object[]{4408, this, body});
    }

    protected PageResponse parseResult(String body) {
        return (PageResponse) NativeBridge.mo(new Object[]{4409, this, body});
    }

    //== public method ==

    @Override
    public Map m() {
        return (Map) NativeBridge.mo(new Object[]{4410, this});
    }

    @Override
    protected void prepareBody() {
        NativeBridge.mv(new Object[]{4411, this});
    }

    @Override
    protected k.b createListener() {
        // Kept protected, where ConfigRequest, ListRequest, PingRequest and ReceiptRequest make
        // createListener public.
        return (k.b) NativeBridge.mo(new Object[]{4412, this});
    }
}
