/*
 * Flip touch listener owned by one InteractiveFloatAdView. onTp boxes its six floats with
 * Float.valueOf and passes them to the native bridge in the same order, after the index and this
 * listener.
 */
package com.cyvenor.mi.ad;

import com.renvivel.viewgroup.dynamicview.FlipViewGroup;
import com.cyvenor.nativebridge.NativeBridge;

class FloatAdFlipListener implements FlipViewGroup.OnFlipTouchEvent {
    final InteractiveFloatAdView floatAdView;

    FloatAdFlipListener(InteractiveFloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public void onTp(float f, float f2, float f3, float f4, float f5, float f6) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3407), this, Float.valueOf(f), Float.valueOf(f2), Float.valueOf(f3), Float.valueOf(f4), Float.valueOf(f5), Float.valueOf(f6)});
    }
}
