/*
 * Holds a dispatcher, a VASTAd and a URL fixed at construction. onFailure, onResult and onSuccess
 * each pass their arguments to NativeBridge.mv and do nothing more.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$5 extends RequestCallback {
    final AdDispatcher dispatcher;
    final VASTAd ad;
    final String url;

    AdDispatcher$5(AdDispatcher dispatcher, VASTAd ad, String url) {
        super();
        this.dispatcher = dispatcher;
        this.ad = ad;
        this.url = url;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        NativeBridge.mv(new Object[]{707, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        // The protected onResult is forwarded like the public handlers, under the constant between
        // the failure and success ones.
        NativeBridge.mv(new Object[]{708, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{709, this, result});
    }
}
