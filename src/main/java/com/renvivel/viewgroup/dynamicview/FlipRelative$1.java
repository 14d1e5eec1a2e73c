/*
 * Listens to an Animator for one FlipRelative. Each callback passes a fixed id, this listener and
 * the Animator to MethodDispatcher.invokeVoid, and the owner is reached only through the final
 * owner field of the instance passed along.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;

import com.cyvenor.dispatch.MethodDispatcher;

class FlipRelative$1
        implements Animator.AnimatorListener {
    final FlipRelative owner;

    FlipRelative$1(FlipRelative paramFlipRelative) {
        owner = paramFlipRelative;
    }

    @Override
    public void onAnimationCancel(Animator paramAnimator) {
        // Ids 3655 to 3658 are not the ids FlipRelative$2 uses for the same callbacks.
        MethodDispatcher.invokeVoid(new Object[]{3655, this, paramAnimator});
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{3656, this, paramAnimator});
    }

    @Override
    public void onAnimationRepeat(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{3657, this, paramAnimator});
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        MethodDispatcher.invokeVoid(new Object[]{3658, this, paramAnimator});
    }
}
