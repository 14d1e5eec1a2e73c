/*
 * Runnable of the same shape as MarqueeCornerView$1, holding the view and a ViewDestory; only the
 * id it sends with itself to NativeBridge.mv differs.
 */
package com.renvivel.viewgroup.dynamicview;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$10 implements Runnable {
    final MarqueeCornerView this$0;
    final ViewDestory val$destroyCallback;

    MarqueeCornerView$10(MarqueeCornerView view, ViewDestory destroyCallback) {
        this$0 = view;
        val$destroyCallback = destroyCallback;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7409, this});
    }
}
