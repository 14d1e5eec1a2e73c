/*
 * View-animation listener nested in a MarqueeCornerView$3 instance. Start, repeat and end each
 * forward this listener and the Animation to NativeBridge.mv under distinct ids, and the outer
 * listener stays reachable through this$1.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.animation.Animation;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$3$1 implements Animation.AnimationListener {
    final MarqueeCornerView$3 this$1;

    MarqueeCornerView$3$1(MarqueeCornerView$3 outer) {
        this$1 = outer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NativeBridge.mv(new Object[]{496, this, animation});
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        NativeBridge.mv(new Object[]{495, this, animation});
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NativeBridge.mv(new Object[]{494, this, animation});
    }
}
