/*
 * Bridge handler that passes index 7561, this instance, the message string and the reply callback
 * to NativeBridge.mv, doing no parsing or checks itself.
 */
package com.cyvenor.mi.ad;

import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$35 implements BridgeHandler {
    final H5AdView outer;

    H5AdView$35(final H5AdView adView) {
        this.outer = adView;
    }

    @Override
    public void handle(final String s, final BridgeCallback function) {
        NativeBridge.mv(new Object[]{7561, this, s, function});
    }
}
