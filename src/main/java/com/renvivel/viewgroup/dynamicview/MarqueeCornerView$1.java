/*
 * Runnable that holds a MarqueeCornerView and a ViewDestory callback; when run, it passes itself
 * to NativeBridge.mv under its own id, so the native side can reach both fields.
 */
package com.renvivel.viewgroup.dynamicview;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$1 implements Runnable {
    final MarqueeCornerView this$0;
    final ViewDestory val$destroyCallback;

    MarqueeCornerView$1(MarqueeCornerView view, ViewDestory destroyCallback) {
        this$0 = view;
        val$destroyCallback = destroyCallback;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7592, this});
    }
}
