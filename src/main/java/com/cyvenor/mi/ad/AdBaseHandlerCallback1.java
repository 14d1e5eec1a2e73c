/*
 * Adapts a JsonCallback for an AdBaseHandler. onSuccess forwards the response to NativeBridge.mv
 * under code 1985, and onError forwards all five error arguments under 1984, with this callback as
 * receiver.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdBaseHandlerCallback1 extends JsonCallback {

    /**
     * This is the handler given at construction. Because the field is final, each callback
     * instance stays tied to one handler.
     */
    final AdBaseHandler outer;

    AdBaseHandlerCallback1(AdBaseHandler adBaseHandler) {
        outer = adBaseHandler;
    }

    @Override
    public void onSuccess(Object response) {
        NativeBridge.mv(new Object[]{1985, this, response});
    }

    @Override
    public void onError(int httpCode, int resultCode, String resultMessage, Throwable t, String result) {
        NativeBridge.mv(new Object[]{1984, this, httpCode, resultCode, resultMessage, t, result});
    }
}
