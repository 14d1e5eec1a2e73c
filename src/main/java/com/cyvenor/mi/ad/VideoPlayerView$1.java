package com.cyvenor.mi.ad;

import com.rallerel.media.player.MgtvPlayerLogger;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * A log callback bound to one VideoPlayerView that sends index 6740, itself, the int type and the
 * tag, message and exception strings to NativeBridge.mv.
 */
class VideoPlayerView$1 implements MgtvPlayerLogger.OnLogCallback {
    final VideoPlayerView playerView;

    VideoPlayerView$1(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onLogCb(int type, String tag, String message, String exception) {
        NativeBridge.mv(new Object[]{6740, this, type, tag, message, exception});
    }
}
