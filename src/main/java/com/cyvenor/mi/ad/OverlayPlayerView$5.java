/*
 * A prepared listener bound to one OverlayPlayerView, forwarding each onPrepared to
 * NativeBridge.mv with index 3491 and this listener.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$5 implements IVideoView.OnPreparedListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$5(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public void onPrepared() {
        NativeBridge.mv(new Object[]{3491, this});
    }
}
