package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * A start listener bound to one VideoPlayerView, forwarding each onStart to NativeBridge.mv under
 * index 6557.
 */
class VideoPlayerView$8 implements IVideoView.OnStartListener {
    final VideoPlayerView playerView;

    VideoPlayerView$8(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{6557, this});
    }
}
