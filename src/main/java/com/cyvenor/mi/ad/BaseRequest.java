/*
 * Serves as the base of ConfigRequest, ListRequest, PingRequest, ReceiptRequest and StatusRequest.
 * Its constructor passes the method code, URL and error listener up to i, records the URL and sets
 * a timeout value of 25 * 1000, which is 25000. Response parsing, success handling and error
 * handling run through NativeBridge. Subclasses supply parseResponse, prepareBody and
 * createListener.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.net.c;
import com.cyvenor.net.h;
import com.cyvenor.net.i;
import com.cyvenor.net.k;

/**
 * Method bodies run natively through {@link NativeBridge}, selected by index.
 */
abstract public class BaseRequest<T> extends i<T> {

    /**
     * Static, so one value is shared by instances of every subclass.
     */
    private static String lastUrl;
    protected Context context;

    public BaseRequest(int method, String url, k.a errorListener) {
        super(method, url, errorListener);
        // Each construction overwrites lastUrl, so it holds the URL of the most recently built
        // request of any subclass.
        lastUrl = url;
        // timeout
        a(new c(25 * 1000, 1, 1f));
    }

    //== private method ==

    private String parseBody(h response) {
        return (String) NativeBridge.mo(new Object[]{8440, this, response});
    }

    private Object parseValue(String result) {
        return NativeBridge.mo(new Object[]{8441, this, result});
    }

    /**
     * Uses mz, the bridge call that returns a boolean.
     */
    private boolean isValidResult(String result) {
        return NativeBridge.mz(new Object[]{8442, this, result});
    }

    //== Override Methods ==

    @Override
    protected k a(h response) {
        // Overrides i's one-argument a method, which takes an h, and casts the bridge result to k.
        return (k) NativeBridge.mo(new Object[]{8443, this, response});
    }

    @Override
    protected void a(Object response) {
        NativeBridge.mv(new Object[]{8444, this, response});
    }

    protected void handleSuccess(Object response) {
        NativeBridge.mv(new Object[]{8445, this, response});
    }

    /**
     * Abstract, so each subclass decides what a response string becomes. Each subclass shown
     * routes it to NativeBridge.
     */
    protected abstract T parseResponse(String response);

    protected void handleError(Object error) {
        NativeBridge.mv(new Object[]{8446, this, error});
    }

    protected abstract void prepareBody();

    protected abstract k.b<T> createListener();
}
