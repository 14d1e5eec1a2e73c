package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * An error listener bound to one VideoPlayerView; onError sends index 6775, itself, what and extra
 * to NativeBridge.mz and returns its boolean.
 */
class VideoPlayerView$4 implements IVideoView.OnErrorListener {
    final VideoPlayerView playerView;

    VideoPlayerView$4(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onError(int what, int extra) {
        return NativeBridge.mz(new Object[]{6775, this, what, extra});
    }
}
