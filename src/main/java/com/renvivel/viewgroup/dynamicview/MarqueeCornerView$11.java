/*
 * A third Runnable that captures a MarqueeCornerView and a ViewDestory; running it forwards only
 * this object to NativeBridge.mv under a separate id.
 */
package com.renvivel.viewgroup.dynamicview;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$11 implements Runnable {
    final MarqueeCornerView this$0;
    final ViewDestory val$destroyCallback;

    MarqueeCornerView$11(MarqueeCornerView view, ViewDestory destroyCallback) {
        this$0 = view;
        val$destroyCallback = destroyCallback;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7271, this});
    }
}
