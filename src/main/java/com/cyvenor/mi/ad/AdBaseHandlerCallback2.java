/*
 * Adapts a JsonCallback for an AdBaseHandler. The success response goes to NativeBridge.mv under
 * code 2031, and all five error arguments go under 2030, each with this callback as receiver.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdBaseHandlerCallback2 extends JsonCallback {

    /**
     * The owning handler is fixed at construction; being final, it cannot be repointed later.
     */
    final AdBaseHandler outer;

    AdBaseHandlerCallback2(AdBaseHandler adBaseHandler) {
        outer = adBaseHandler;
    }

    @Override
    public void onSuccess(Object response) {
        NativeBridge.mv(new Object[]{2031, this, response});
    }

    @Override
    public void onError(int httpCode, int resultCode, String resultMessage, Throwable t, String result) {
        NativeBridge.mv(new Object[]{2030, this, httpCode, resultCode, resultMessage, t, result});
    }
}
