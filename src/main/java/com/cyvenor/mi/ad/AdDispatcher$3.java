/*
 * Callback keeping only its AdDispatcher. Each of its three RequestCallback overrides sends a new
 * Object array, led by a constant and this, to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$3 extends RequestCallback {
    final AdDispatcher dispatcher;

    AdDispatcher$3(AdDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        // Seven elements go into this array: the constant, this, and the five failure parameters
        // in declared order.
        NativeBridge.mv(new Object[]{592, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        NativeBridge.mv(new Object[]{593, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{594, this, result});
    }
}
