/*
 * Bridge handler that passes index 692, this instance, the message string and the reply callback
 * to NativeBridge.mv, doing no parsing or checks itself.
 */
package com.cyvenor.mi.ad;

import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$22 implements BridgeHandler {
    final H5AdView this$0;

    H5AdView$22(final H5AdView adView) {
        this.this$0 = adView;
    }

    @Override
    public void handle(final String s, final BridgeCallback function) {
        NativeBridge.mv(new Object[]{692, this, s, function});
    }
}
