/*
 * An error listener bound to one OverlayPlayerView; onError sends index 3449, itself, what and
 * extra to NativeBridge.mz.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$2 implements IVideoView.OnErrorListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$2(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public boolean onError(int what, int extra) {
        // The boolean from mz goes straight back to the player as this listener's result.
        return NativeBridge.mz(new Object[]{3449, this, what, extra});
    }
}
