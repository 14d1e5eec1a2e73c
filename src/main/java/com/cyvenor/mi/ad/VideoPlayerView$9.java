package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * A size listener bound to one VideoPlayerView; each change passes index 6172, this listener,
 * width and height, autoboxed, to NativeBridge.mv.
 */
class VideoPlayerView$9 implements IVideoView.OnVideoSizeChangedListener {
    final VideoPlayerView playerView;

    VideoPlayerView$9(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        NativeBridge.mv(new Object[]{6172, this, width, height});
    }
}
