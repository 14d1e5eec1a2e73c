/*
 * Click listener tied to a MarqueeCornerView; each click passes this listener and the clicked View
 * to NativeBridge.mv, and the view is reached through this$0.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$4 implements View.OnClickListener {
    final MarqueeCornerView this$0;

    MarqueeCornerView$4(MarqueeCornerView view) {
        this$0 = view;
    }

    @Override
    public void onClick(View view) {
        NativeBridge.mv(new Object[]{7330, this, view});
    }
}
