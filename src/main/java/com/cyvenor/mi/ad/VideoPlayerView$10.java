package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * A status listener bound to one VideoPlayerView, forwarding each onUpdateStatus to
 * NativeBridge.mv with index 4078 and this listener.
 */
class VideoPlayerView$10 implements IVideoView.OnUpdateStatusListener {
    final VideoPlayerView playerView;

    VideoPlayerView$10(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onUpdateStatus() {
        NativeBridge.mv(new Object[]{4078, this});
    }
}
