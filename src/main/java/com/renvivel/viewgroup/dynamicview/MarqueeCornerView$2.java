/*
 * Per-frame animator listener that holds a MarqueeCornerView and a captured
 * ViewGroup.LayoutParams. On every ValueAnimator update, it passes itself and the animator to
 * NativeBridge.mv, so the frame's value and the layout params reach the native handler together.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$2 implements ValueAnimator.AnimatorUpdateListener {
    final MarqueeCornerView this$0;
    final ViewGroup.LayoutParams val$layoutParams;

    MarqueeCornerView$2(MarqueeCornerView view, ViewGroup.LayoutParams layoutParams) {
        this$0 = view;
        val$layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        NativeBridge.mv(new Object[]{7461, this, animator});
    }
}
