/*
 * A JsonCallback bound to one IpdxManager that handles errors, success, response parsing and
 * request detachment for it. Each callback passes its arguments, together with this instance, to
 * the native bridge, and onError boxes its two int codes so they fit in the Object array.
 */
package com.teltenix.thirdparty;

import com.renvivel.netlib.base.ApiTask;
import com.renvivel.netlib.base.JsonCallback;
import com.cyvenor.nativebridge.NativeBridge;

class IpdxManager$1 extends JsonCallback {
    /**
     * The enclosing manager, set at construction and reachable by the native handlers through this
     * instance.
     */
    final IpdxManager manager;

    IpdxManager$1(IpdxManager ipdxManager) {
        this.manager = ipdxManager;
    }

    @Override
    public void onError(int code, int subCode, String message, Throwable throwable, String extra) {
        NativeBridge.mv(new Object[]{4881, this, Integer.valueOf(code), Integer.valueOf(subCode), message, throwable, extra});
    }

    public void handleResult(final IpdxManager.IpdxBean ipdxBean) {
        NativeBridge.mv(new Object[]{4882, this, ipdxBean});
    }

    protected void parseResponse(Object obj) {
        NativeBridge.mv(new Object[]{4883, this, obj});
    }

    @Override
    protected void detachRequest(ApiTask apiTask) {
        NativeBridge.mv(new Object[]{4884, this, apiTask});
    }

    @Override
    public void onSuccess(Object obj) {
        NativeBridge.mv(new Object[]{4885, this, obj});
    }
}
