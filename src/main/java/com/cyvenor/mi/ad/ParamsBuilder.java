/*
 * Collects key-value parameters and headers for one Endpoint, and produces the URL, query, body
 * and signature from them. Several request constructors take their URL from getUrl. Both maps are
 * created empty in the constructor. Every other method, public or private, runs in native code
 * with this as the receiver.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
public class ParamsBuilder {

    private Endpoint request;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;

    public ParamsBuilder(Endpoint request) {
        this.request = request;
        // Created in the constructor, so a fresh builder starts with two empty maps instead of
        // null fields.
        params = new HashMap<>();
        headers = new HashMap<>();
    }

    //== private method ==

    private String encodeValue(String value) {
        return (String) NativeBridge.mo(new Object[]{7862, this, value});
    }

    /**
     * Returns nothing, so any output must come through the StringBuffer passed in or through the
     * builder's own fields.
     */
    private void appendParams(StringBuffer buffer) {
        NativeBridge.mv(new Object[]{7863, this, buffer});
    }

    private String sign(String param, String token) {
        return (String) NativeBridge.mo(new Object[]{7864, this, param, token});
    }

    private String buildQuery() {
        return (String) NativeBridge.mo(new Object[]{7865, this});
    }

    private String buildSignature() {
        return (String) NativeBridge.mo(new Object[]{7866, this});
    }

    private String buildBody() {
        return (String) NativeBridge.mo(new Object[]{7867, this});
    }

    //== public method ==

    public String getUrl() {
        // Called by the ConfigRequest and PingRequest constructors and by the first StatusRequest
        // constructor to choose the request URL before they store anything.
        return (String) NativeBridge.mo(new Object[]{7868, this});
    }

    public void put(String key, String value) {
        NativeBridge.mv(new Object[]{7869, this, key, value});
    }

    public HashMap getParams() {
        return (HashMap) NativeBridge.mo(new Object[]{7870, this});
    }
}
