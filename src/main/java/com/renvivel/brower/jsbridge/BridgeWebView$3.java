/*
 * Callback bound to one BridgeWebView. It forwards each data string it receives to NativeBridge.
 * The nested $3$1 and $3$2 callbacks keep a reference back to it.
 */
package com.renvivel.brower.jsbridge;

import com.cyvenor.nativebridge.NativeBridge;

class BridgeWebView$3 implements CallBackFunction {
    final BridgeWebView owner;

    BridgeWebView$3(BridgeWebView bridgeWebView) {
        owner = bridgeWebView;
    }

    @Override
    public void onCallBack(String data) {
        NativeBridge.mv(new Object[]{1657, this, data});
    }
}
