/*
 * RequestCallback subclass holding only its AdDispatcher. Each handler packs a constant, this and
 * its own parameters into an Object array for NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$12 extends RequestCallback {
    final AdDispatcher dispatcher;

    AdDispatcher$12(AdDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        NativeBridge.mv(new Object[]{1299, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        // The result object goes into the array as is, with no cast or null check.
        NativeBridge.mv(new Object[]{1300, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{1301, this, result});
    }
}
