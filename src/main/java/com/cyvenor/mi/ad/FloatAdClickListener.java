/*
 * Click listener bound to one InteractiveFloatAdView. onClick sends the listener itself and the
 * clicked view to the native bridge, so the float view travels only through the final field.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class FloatAdClickListener implements View.OnClickListener {
    final InteractiveFloatAdView floatAdView;

    FloatAdClickListener(InteractiveFloatAdView floatAdView) {
        this.floatAdView = floatAdView;
    }

    @Override
    public void onClick(View view) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3364), this, view});
    }
}
