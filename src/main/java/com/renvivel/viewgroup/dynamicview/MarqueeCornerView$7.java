/*
 * Per-frame update listener with a MarqueeCornerView and captured LayoutParams, shaped like
 * MarqueeCornerView$2; the id it sends with itself and the ValueAnimator differs, so the two
 * animations are told apart natively.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.cyvenor.nativebridge.NativeBridge;

class MarqueeCornerView$7 implements ValueAnimator.AnimatorUpdateListener {
    final MarqueeCornerView this$0;
    final ViewGroup.LayoutParams val$layoutParams;

    MarqueeCornerView$7(MarqueeCornerView view, ViewGroup.LayoutParams layoutParams) {
        this$0 = view;
        val$layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        NativeBridge.mv(new Object[]{7318, this, animator});
    }
}
