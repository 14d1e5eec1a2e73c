/*
 * Callback holding an AdDispatcher. Each of its three RequestCallback overrides contains only a
 * call to NativeBridge.mv with a constant, this and the incoming values.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$8 extends RequestCallback {
    final AdDispatcher dispatcher;

    AdDispatcher$8(AdDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        NativeBridge.mv(new Object[]{442, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        // onResult sits between onFailure and onSuccess in the constant sequence, one above the
        // failure constant.
        NativeBridge.mv(new Object[]{443, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{444, this, result});
    }
}
