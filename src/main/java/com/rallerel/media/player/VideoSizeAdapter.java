/*
 * Relays video-size changes for one PlayerCore to NativeBridge, passing width, height, sarNum and
 * sarDen in that order.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class VideoSizeAdapter implements IMediaPlayer.OnVideoSizeChangedListener {
    final PlayerCore owner;

    VideoSizeAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        NativeBridge.mv(new Object[]{5386, this, mp, width, height, sarNum, sarDen});
    }
}
