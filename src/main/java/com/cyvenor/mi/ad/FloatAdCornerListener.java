/*
 * Corner event listener tied to one InteractiveFloatAdView through a final field set in the
 * constructor. The appear and disappear events come in a plain form and a form that carries an
 * int. All four send the listener itself as the receiver to the native bridge, and box the int
 * where there is one.
 */
package com.cyvenor.mi.ad;

import com.renvivel.viewgroup.dynamicview.CornerViewImp;
import com.cyvenor.nativebridge.NativeBridge;

class FloatAdCornerListener extends CornerViewImp.CornerEventListener {
    final InteractiveFloatAdView floatAdView;

    FloatAdCornerListener(InteractiveFloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public void onAppear() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3504), this});
    }

    @Override
    public void onAppearAt(int i) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3505), this, Integer.valueOf(i)});
    }

    @Override
    public void onDisappear() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3506), this});
    }

    @Override
    public void onDisappearAt(int i) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3507), this, Integer.valueOf(i)});
    }
}
