/*
 * Listens to an Animator for one FlipRelative. Each callback passes a fixed id, this listener and
 * the Animator to MethodDispatcher.invokeVoid, and the owner is reached only through the final
 * owner field of the instance passed along.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;

import com.cyvenor.dispatch.MethodDispatcher;

class FlipRelative$2
        implements Animator.AnimatorListener {
    final FlipRelative owner;

    FlipRelative$2(FlipRelative paramFlipRelative) {
        owner = paramFlipRelative;
    }

    @Override
    public void onAnimationCancel(Animator paramAnimator) {
        // Ids 3606 to 3609 are not the ids FlipRelative$1 uses for the same callbacks.
        MethodDispatcher.invokeVoid(new Object[]{3606, this, paramAnimator});
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{3607, this, paramAnimator});
    }

    @Override
    public void onAnimationRepeat(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{3608, this, paramAnimator});
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{3609, this, paramAnimator});
    }
}
