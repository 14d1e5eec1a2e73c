/*
 * RequestCallback subclass tied to one AdDispatcher. onFailure, onResult and onSuccess forward
 * their arguments to NativeBridge.mv and hold no Java logic.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$9 extends RequestCallback {
    final AdDispatcher dispatcher;

    AdDispatcher$9(AdDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        // No exception is caught here, so anything thrown by the bridge call propagates to the
        // caller of onFailure.
        NativeBridge.mv(new Object[]{487, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        NativeBridge.mv(new Object[]{488, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{489, this, result});
    }
}
