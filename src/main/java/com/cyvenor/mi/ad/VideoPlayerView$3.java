package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * A completion listener bound to one VideoPlayerView; onCompletion passes index 6865, itself, what
 * and extra, autoboxed, to NativeBridge.mv.
 */
class VideoPlayerView$3 implements IVideoView.OnCompletionListener {
    final VideoPlayerView playerView;

    VideoPlayerView$3(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onCompletion(int what, int extra) {
        NativeBridge.mv(new Object[]{6865, this, what, extra});
    }
}
