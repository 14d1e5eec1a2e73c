package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * An attach-state listener bound to one VideoPlayerView that sends attach events under index 6645
 * and detach events under 6646 to NativeBridge.mv.
 */
class VideoPlayerView$2 implements View.OnAttachStateChangeListener {
    final VideoPlayerView playerView;

    VideoPlayerView$2(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // The attached View is passed along with this listener.
        NativeBridge.mv(new Object[]{6645, this, view});
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        NativeBridge.mv(new Object[]{6646, this, view});
    }
}
