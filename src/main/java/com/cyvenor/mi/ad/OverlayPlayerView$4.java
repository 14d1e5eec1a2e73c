/*
 * A pause listener bound to one OverlayPlayerView, forwarding each onPause to NativeBridge.mv with
 * index 3549 and this listener.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$4 implements IVideoView.OnPauseListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$4(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public void onPause() {
        NativeBridge.mv(new Object[]{3549, this});
    }
}
