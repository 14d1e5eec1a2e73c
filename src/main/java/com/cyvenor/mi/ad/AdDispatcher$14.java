/*
 * Callback bound to one AdDispatcher. Each of its handlers contains no statement besides the
 * NativeBridge.mv call.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$14 extends RequestCallback {
    final AdDispatcher dispatcher;

    AdDispatcher$14(AdDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        // Null message, throwable or detail values go into the array unchanged, since the handler
        // checks none of them.
        NativeBridge.mv(new Object[]{1382, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        NativeBridge.mv(new Object[]{1383, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{1384, this, result});
    }
}
