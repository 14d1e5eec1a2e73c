/*
 * AdMediaCallback bound to a MarqueeCornerView; onStart and onStop each forward only this callback
 * to NativeBridge.mv under distinct ids, and the handler reaches the view via this$0.
 */
package com.renvivel.viewgroup.dynamicview;

import com.cyvenor.mi.ad.AdMediaCallback;
import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$5 implements AdMediaCallback {
    final MarqueeCornerView this$0;

    MarqueeCornerView$5(MarqueeCornerView view) {
        this$0 = view;
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{7410, this});
    }

    @Override
    public void onStop() {
        NativeBridge.mv(new Object[]{7411, this});
    }
}
