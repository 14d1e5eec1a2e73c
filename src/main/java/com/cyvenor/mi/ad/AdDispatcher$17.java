/*
 * Callback holding an AdDispatcher that overrides only onFailure and onSuccess, each forwarding
 * its arguments to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$17 extends RequestCallback {
    final AdDispatcher dispatcher;

    AdDispatcher$17(AdDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        NativeBridge.mv(new Object[]{1095, this, code, subCode, message, throwable, detail});
    }

    /**
     * There is no onResult override here, so onResult calls run RequestCallback's own version
     * instead of reaching the bridge.
     */
    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{1096, this, result});
    }
}
