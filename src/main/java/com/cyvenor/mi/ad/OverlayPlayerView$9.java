package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * An attach-state listener bound to one OverlayPlayerView that sends attach events under index
 * 3131 and detach events under 3132 to NativeBridge.mv.
 */
class OverlayPlayerView$9 implements View.OnAttachStateChangeListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$9(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // The attached View is passed along with this listener.
        NativeBridge.mv(new Object[]{3131, this, view});
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        NativeBridge.mv(new Object[]{3132, this, view});
    }
}
