/*
 * Animator lifecycle listener that holds a MarqueeCornerView and a captured
 * ViewGroup.LayoutParams. Each of the four callbacks passes this listener and the Animator to
 * NativeBridge.mv under its own id, so start, end, cancel and repeat stay distinct on the native
 * side. When an Animator is cancelled, Android calls onAnimationCancel and then onAnimationEnd, so
 * both ids fire for one cancelled run.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;
import android.view.ViewGroup;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$3 implements Animator.AnimatorListener {
    final MarqueeCornerView this$0;
    final ViewGroup.LayoutParams val$layoutParams;

    MarqueeCornerView$3(MarqueeCornerView view, ViewGroup.LayoutParams layoutParams) {
        this$0 = view;
        val$layoutParams = layoutParams;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        NativeBridge.mv(new Object[]{7529, this, animator});
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        NativeBridge.mv(new Object[]{7527, this, animator});
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        NativeBridge.mv(new Object[]{7526, this, animator});
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        NativeBridge.mv(new Object[]{7528, this, animator});
    }
}
