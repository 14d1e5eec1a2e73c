/*
 * Request callback that keeps an AdDispatcher, a VASTAd and a URL. The handlers contain no logic
 * and forward a constant, this and their arguments to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$23 extends RequestCallback {
    final AdDispatcher dispatcher;
    final VASTAd ad;
    final String url;

    AdDispatcher$23(AdDispatcher dispatcher, VASTAd ad, String url) {
        super();
        this.dispatcher = dispatcher;
        this.ad = ad;
        this.url = url;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        NativeBridge.mv(new Object[]{3359, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        NativeBridge.mv(new Object[]{3360, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        // Every handler returns void and only makes this call, so any value the bridge call yields
        // is dropped.
        NativeBridge.mv(new Object[]{3361, this, result});
    }
}
