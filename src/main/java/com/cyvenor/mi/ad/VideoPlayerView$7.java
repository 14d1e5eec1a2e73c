package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * A prepared listener bound to one VideoPlayerView, forwarding each onPrepared to NativeBridge.mv
 * under index 6612.
 */
class VideoPlayerView$7 implements IVideoView.OnPreparedListener {
    final VideoPlayerView playerView;

    VideoPlayerView$7(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onPrepared() {
        NativeBridge.mv(new Object[]{6612, this});
    }
}
