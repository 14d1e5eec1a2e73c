/*
 * Per-frame listener for a VoteProgressBar's ValueAnimator: outer holds the bar, and each update
 * forwards this listener and the animator to NativeBridge.mv with id 7979.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.ValueAnimator;

import com.cyvenor.nativebridge.NativeBridge;

class VoteProgressBar$1 implements ValueAnimator.AnimatorUpdateListener {

    final VoteProgressBar outer;

    VoteProgressBar$1(VoteProgressBar bar) {
        outer = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        NativeBridge.mv(new Object[]{7979, this, animation});
    }
}
