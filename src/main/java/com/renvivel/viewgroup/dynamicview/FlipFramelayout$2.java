/*
 * Listens to an Animator for one FlipFramelayout. Each callback passes a fixed id, this listener
 * and the Animator to MethodDispatcher.invokeVoid, and the owner is reached only through the final
 * owner field of the instance passed along.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;

import com.cyvenor.dispatch.MethodDispatcher;

class FlipFramelayout$2
        implements Animator.AnimatorListener {
    final FlipFramelayout owner;

    FlipFramelayout$2(FlipFramelayout paramFlipFramelayout) {
        owner = paramFlipFramelayout;
    }

    @Override
    public void onAnimationCancel(Animator paramAnimator) {
        // Ids 7846 to 7849 are not the ids FlipFramelayout$1 uses for the same callbacks.
        MethodDispatcher.invokeVoid(new Object[]{7846, this, paramAnimator});
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{7847, this, paramAnimator});
    }

    @Override
    public void onAnimationRepeat(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{7848, this, paramAnimator});
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{7849, this, paramAnimator});
    }
}
