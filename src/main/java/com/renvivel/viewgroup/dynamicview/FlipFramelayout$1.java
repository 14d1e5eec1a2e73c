/*
 * Listens to an Animator for one FlipFramelayout. Each callback passes a fixed id, this listener
 * and the Animator to MethodDispatcher.invokeVoid, and the owner is reached only through the final
 * owner field of the instance passed along.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;

import com.cyvenor.dispatch.MethodDispatcher;

class FlipFramelayout$1
        implements Animator.AnimatorListener {
    final FlipFramelayout owner;

    FlipFramelayout$1(FlipFramelayout paramFlipFramelayout) {
        owner = paramFlipFramelayout;
    }

    @Override
    public void onAnimationCancel(Animator paramAnimator) {
        // Ids 7909 to 7912 are not the ids FlipFramelayout$2 uses for the same callbacks.
        MethodDispatcher.invokeVoid(new Object[]{7909, this, paramAnimator});
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{7910, this, paramAnimator});
    }

    @Override
    public void onAnimationRepeat(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{7911, this, paramAnimator});
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{7912, this, paramAnimator});
    }
}
