/*
 * Relays a ContainerLayout click that carries a View and six floats to MethodDispatcher.invokeVoid
 * under id 7663. It holds both the owning FlipFramelayout and the OnFlipTouchEvent given when it
 * was created.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.View;

import com.cyvenor.dispatch.MethodDispatcher;

class FlipFramelayout$4
        implements ContainerLayout.ContainerLayoutClickEvent {
    final FlipFramelayout owner;
    final FlipViewGroup.OnFlipTouchEvent flipTouchEvent;

    FlipFramelayout$4(FlipFramelayout paramFlipFramelayout, FlipViewGroup.OnFlipTouchEvent paramOnFlipTouchEvent) {
        owner = paramFlipFramelayout;
        flipTouchEvent = paramOnFlipTouchEvent;
    }

    @Override
    public void onClick(View paramView, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, float paramFloat6) {
        // The six floats are boxed to Float and keep their parameter order after the View.
        MethodDispatcher.invokeVoid(new Object[]{7663, this, paramView, paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramFloat5, paramFloat6});
    }
}
