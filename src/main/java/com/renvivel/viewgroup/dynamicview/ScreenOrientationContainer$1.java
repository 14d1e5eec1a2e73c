/*
 * Global-layout callback for ScreenOrientationContainer: outer holds the container, and each
 * layout pass calls NativeBridge.mv with id 3729 and only this listener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.ViewTreeObserver;

import com.cyvenor.nativebridge.NativeBridge;

class ScreenOrientationContainer$1 implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScreenOrientationContainer outer;

    ScreenOrientationContainer$1(ScreenOrientationContainer container) {
        outer = container;
    }

    @Override
    public void onGlobalLayout() {
        NativeBridge.mv(new Object[]{3729, this});
    }
}
