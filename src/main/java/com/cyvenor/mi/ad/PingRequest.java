/*
 * Builds a request that takes its URL from its ParamsBuilder. The constructor takes no error
 * listener, so errors always go to the class's own static listener. Parsing, the m and s
 * overrides, body preparation and listener creation forward to NativeBridge under indices 4598 to
 * 4602.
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
public class PingRequest extends BaseRequest {

    private ParamsBuilder params;

    /**
     * Shared by every instance, and passed to super by the constructor. Its callback forwards the
     * error with index 2334.
     */
    protected static k.a errorListener = new k.a() {
        @Override
        public void a(VolleyError error) {
            NativeBridge.mv(new Object[]{2334, this, error});
        }
    };


    public PingRequest(Context context, ParamsBuilder params) {
        // params must be non-null, because getUrl is called before anything is stored.
        super(1, params.getUrl(), errorListener);
        this.context = context;
        this.params = params;
    }

    //== private method ==

    @Override
    protected Object parseResponse(String response) {
        return NativeBridge.mo(new Object[]{4598, this, response});
    }

    //== public method ==

    @Override
    public Map m() {
        return (Map) NativeBridge.mo(new Object[]{4599, this});
    }

    @Override
    public i.b s() {
        return (i.b) NativeBridge.mo(new Object[]{4600, this});
    }

    @Override
    protected void prepareBody() {
        NativeBridge.mv(new Object[]{4601, this});
    }

    @Override
    public k.b createListener() {
        return (k.b) NativeBridge.mo(new Object[]{4602, this});
    }
}
