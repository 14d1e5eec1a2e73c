/*
 * Animator lifecycle listener that holds only its MarqueeCornerView, with no captured layout
 * params. Start, end, cancel and repeat each forward this listener and the Animator to
 * NativeBridge.mv with their own id. A cancelled Animator also reports its end, so handlers for
 * these ids see both the cancel and the end.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$8 implements Animator.AnimatorListener {
    final MarqueeCornerView this$0;

    MarqueeCornerView$8(MarqueeCornerView view) {
        this$0 = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        NativeBridge.mv(new Object[]{8122, this, animator});
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        NativeBridge.mv(new Object[]{8120, this, animator});
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        NativeBridge.mv(new Object[]{8119, this, animator});
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        NativeBridge.mv(new Object[]{8121, this, animator});
    }
}
