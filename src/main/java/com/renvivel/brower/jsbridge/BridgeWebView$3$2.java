/*
 * Callback nested inside BridgeWebView$3 that, unlike BridgeWebView$3$1, captures no extra value.
 * It forwards its data to NativeBridge.
 */
package com.renvivel.brower.jsbridge;

import com.cyvenor.nativebridge.NativeBridge;

class BridgeWebView$3$2 implements CallBackFunction {
    final BridgeWebView$3 owner;

    BridgeWebView$3$2(BridgeWebView$3 parent) {
        owner = parent;
    }

    @Override
    public void onCallBack(String data) {
        NativeBridge.mv(new Object[]{2440, this, data});
    }
}
