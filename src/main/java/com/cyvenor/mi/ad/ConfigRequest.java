/*
 * Builds a request that takes its URL from the given ParamsBuilder and hands Identity results to
 * its k.b listener. Construction is plain Java. Parsing, result delivery, success handling, the m
 * and s overrides, body preparation and listener creation each forward to NativeBridge under
 * indices 8301 to 8309. It extends the raw BaseRequest, so parseResponse returns Object and
 * createListener returns a raw k.b.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.VolleyError;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

import java.util.List;
import java.util.Map;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class ConfigRequest extends BaseRequest {

    private static String secretToken = "YOUR_SECRET_TOKEN";

    private ParamsBuilder params;

    private k.b<Identity> successListener;
    /**
     * Static and shared by all instances. The constructor does not pass this field to super,
     * because its errorListener parameter hides it.
     */
    protected static k.a errorListener = new k.a() {
        @Override
        public void a(VolleyError error) {
            NativeBridge.mv(new Object[]{6599, this, error});
        }
    };


    public ConfigRequest(Context context, ParamsBuilder params, k.b<Identity> successListener, k.a errorListener) {
        // params.getUrl() runs before any field is set, so a null params throws a
        // NullPointerException here. The errorListener passed is the constructor parameter.
        super(1, params.getUrl(), errorListener);
        this.context = context;
        this.params = params;
        this.successListener = successListener;
    }

    //== private method ==

    public static List parseList(String body) {
        // Static, so the array holds only the index and the body string, with no receiver.
        return (List) NativeBridge.mo(new Object[]{8301, body});
    }

    protected void deliverResult(Identity result) {
        NativeBridge.mv(new Object[]{8302, this, result});
    }

    @Override
    protected void handleSuccess(Object response) {
        // Overrides BaseRequest.handleSuccess, so virtual calls on a ConfigRequest reach index
        // 8303 instead of 8445.
        NativeBridge.mv(new Object[]{8303, this, response});
    }

    @Override
    protected Object parseResponse(String body) {
        return NativeBridge.mo(new Object[]{8304, this, body});
    }

    protected Identity parseResult(String body) {
        return (Identity) NativeBridge.mo(new Object[]{8305, this, body});
    }

    //== public method ==

    @Override
    public Map m() {
        return (Map) NativeBridge.mo(new Object[]{8306, this});
    }

    @Override
    public i.b s() {
        return (i.b) NativeBridge.mo(new Object[]{8307, this});
    }

    @Override
    protected void prepareBody() {
        NativeBridge.mv(new Object[]{8308, this});
    }

    @Override
    public k.b createListener() {
        return (k.b) NativeBridge.mo(new Object[]{8309, this});
    }
}
