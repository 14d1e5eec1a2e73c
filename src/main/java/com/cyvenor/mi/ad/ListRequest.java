/*
 * Builds a request for a list of ItemInfo. The caller passes the URL directly instead of taking it
 * from the ParamsBuilder, and the typed listener is kept for later delivery. Parsing, the m and s
 * overrides, body preparation and listener creation forward to NativeBridge under indices 8546 to
 * 8551.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

import java.util.List;
import java.util.Map;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class ListRequest extends BaseRequest {

    private String token = "YOUR_TOKEN";

    private ParamsBuilder params;
    private k.b<List<ItemInfo>> listListener;


    public ListRequest(Context context, String url, ParamsBuilder params, k.b<List<ItemInfo>> listener, k.a errorListener) {
        // Method code 1 and the caller's errorListener go straight to BaseRequest, which also
        // records url as lastUrl. params is only stored, so it may be null without failing
        // construction.
        super(1, url, errorListener);
        this.context = context;
        this.params = params;
        this.listListener = listener;
    }

    @Override
    protected Object parseResponse(String body) {
        return NativeBridge.mo(new Object[]{8546, this, body});
    }

    /**
     * The cast is to a raw List, so the element type is not checked here.
     */
    protected List parseResult(String body) {
        return (List) NativeBridge.mo(new Object[]{8547, this, body});
    }

    //== public method ==

    @Override
    public Map m() {
        return (Map) NativeBridge.mo(new Object[]{8548, this});
    }

    @Override
    public i.b s() {
        return (i.b) NativeBridge.mo(new Object[]{8549, this});
    }

    @Override
    protected void prepareBody() {
        NativeBridge.mv(new Object[]{8550, this});
    }

    @Override
    public k.b createListener() {
        // Widened to public, where the abstract declaration in BaseRequest is protected.
        return (k.b) NativeBridge.mo(new Object[]{8551, this});
    }
}
