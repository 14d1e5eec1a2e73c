package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * A pause listener bound to one VideoPlayerView, forwarding each onPause to NativeBridge.mv under
 * index 6449.
 */
class VideoPlayerView$6 implements IVideoView.OnPauseListener {
    final VideoPlayerView playerView;

    VideoPlayerView$6(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onPause() {
        NativeBridge.mv(new Object[]{6449, this});
    }
}
