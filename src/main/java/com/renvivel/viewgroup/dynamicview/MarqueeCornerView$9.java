/*
 * View-animation listener for a MarqueeCornerView that forwards start, end and repeat, each with
 * itself and the Animation, to NativeBridge.mv under separate ids; unlike MarqueeCornerView$3$1,
 * it reaches the view directly through this$0.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.animation.Animation;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$9 implements Animation.AnimationListener {
    final MarqueeCornerView this$0;

    MarqueeCornerView$9(MarqueeCornerView view) {
        this$0 = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NativeBridge.mv(new Object[]{8235, this, animation});
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NativeBridge.mv(new Object[]{8233, this, animation});
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        NativeBridge.mv(new Object[]{8234, this, animation});
    }
}
