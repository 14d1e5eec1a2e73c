/*
 * Adapts a JsonCallback for an AdBaseHandler. onSuccess forwards the response under code 2156, and
 * onError forwards the five error arguments under 2155, both through NativeBridge.mv with this
 * callback first.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

class AdBaseHandlerCallback3 extends JsonCallback {

    /**
     * The handler supplied to the constructor is final, so it stays bound to this one callback
     * instance.
     */
    final AdBaseHandler outer;

    AdBaseHandlerCallback3(AdBaseHandler adBaseHandler) {
        outer = adBaseHandler;
    }

    @Override
    public void onSuccess(Object response) {
        NativeBridge.mv(new Object[]{2156, this, response});
    }

    @Override
    public void onError(int httpCode, int resultCode, String resultMessage, Throwable t, String result) {
        NativeBridge.mv(new Object[]{2155, this, httpCode, resultCode, resultMessage, t, result});
    }
}
