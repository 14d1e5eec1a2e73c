/*
 * JsHandler that keeps its ImgoAdWebView and forwards every handle call to NativeBridge.
 */
package com.renvivel.brower;

import com.renvivel.brower.jsbridge.JsHandler;
import com.renvivel.brower.jsbridge.JsResponse;
import com.cyvenor.nativebridge.NativeBridge;

class ImgoAdWebView$17 implements JsHandler {
    final ImgoAdWebView webView;

    ImgoAdWebView$17(ImgoAdWebView webView) {
        this.webView = webView;
    }

    /**
     * The array holds a fixed integer, this handler, data and response.
     */
    @Override
    public void handle(String data, JsResponse response) {
        NativeBridge.mv(new Object[]{2394, this, data, response});
    }
}
