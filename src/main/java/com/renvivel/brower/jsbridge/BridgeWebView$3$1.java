/*
 * Callback nested inside BridgeWebView$3. It keeps the parent callback and one captured string,
 * and forwards the data it receives to NativeBridge.
 */
package com.renvivel.brower.jsbridge;

import com.cyvenor.nativebridge.NativeBridge;

class BridgeWebView$3$1 implements CallBackFunction {
    final BridgeWebView$3 owner;

    /**
     * Captured when the callback is created and not changed afterward; it is reachable by
     * NativeBridge through this instance.
     */
    final String value;

    BridgeWebView$3$1(final BridgeWebView$3 parent, final String value) {
        owner = parent;
        this.value = value;
    }

    @Override
    public void onCallBack(String data) {
        NativeBridge.mv(new Object[]{2430, this, data});
    }
}
