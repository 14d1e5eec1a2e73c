package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * An info listener bound to one VideoPlayerView; onInfo sends index 6552, itself, what and extra
 * to NativeBridge.mz and returns its boolean.
 */
class VideoPlayerView$5 implements IVideoView.OnInfoListener {
    final VideoPlayerView playerView;

    VideoPlayerView$5(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        return NativeBridge.mz(new Object[]{6552, this, what, extra});
    }
}
