/*
 * An info listener bound to one OverlayPlayerView; onInfo sends index 3392, itself, what and extra
 * to NativeBridge.mz.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$3 implements IVideoView.OnInfoListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$3(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // The boolean from mz is returned to the player with no change.
        return NativeBridge.mz(new Object[]{3392, this, what, extra});
    }
}
