/*
 * Fallback bridge handler that BridgeWebView installs by default; handle forwards the data and
 * callback to NativeBridge.
 */
package com.renvivel.brower.jsbridge;

import com.cyvenor.nativebridge.NativeBridge;

public class DefaultBridgeHandler implements BridgeHandler {
    /**
     * Set by a field initializer and never read in Java code here.
     */
    String name = "DefaultHandler";

    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        NativeBridge.mv(new Object[]{8295, this, data, callBackFunction});
    }

}
