/*
 * Turns a ContainerLayout click into one NativeBridge.mv call. The clicked View and its six float
 * coordinates are boxed into the argument array in parameter order, and the captured
 * FlipViewGroup.OnFlipTouchEvent stays reachable through this object.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$6 implements ContainerLayout.ContainerLayoutClickEvent {
    final MarqueeCornerView this$0;
    final FlipViewGroup.OnFlipTouchEvent val$touchEvent;

    MarqueeCornerView$6(MarqueeCornerView view, FlipViewGroup.OnFlipTouchEvent touchEvent) {
        this$0 = view;
        val$touchEvent = touchEvent;
    }

    @Override
    public void onClick(View v, float x, float y, float x1, float y1, float x2, float y2) {
        NativeBridge.mv(new Object[]{7272, this, v, x, y, x1, y1, x2, y2});
    }
}
