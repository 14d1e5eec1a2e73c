/*
 * Second global-layout callback for ScreenOrientationContainer, built like the first but sending
 * each layout pass to NativeBridge.mv with id 3670.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.ViewTreeObserver;

import com.cyvenor.nativebridge.NativeBridge;

class ScreenOrientationContainer$2 implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScreenOrientationContainer outer;

    ScreenOrientationContainer$2(ScreenOrientationContainer container) {
        outer = container;
    }

    @Override
    public void onGlobalLayout() {
        NativeBridge.mv(new Object[]{3670, this});
    }
}
