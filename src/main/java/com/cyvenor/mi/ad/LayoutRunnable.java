/*
 * A Runnable that captures a PrepareAdView and a FrameLayout.LayoutParams; run passes itself, and
 * so both fields, to NativeBridge under a fixed code.
 */
package com.cyvenor.mi.ad;

import android.widget.FrameLayout;

import com.cyvenor.nativebridge.NativeBridge;

class LayoutRunnable implements Runnable {
    final PrepareAdView presenter;
    final FrameLayout.LayoutParams params;
    LayoutRunnable(PrepareAdView presenter, FrameLayout.LayoutParams params) {
        this.presenter = presenter;
        this.params = params;
    }
    @Override
    public void run() {
        NativeBridge.mv(new Object[]{781, this});
    }
}
