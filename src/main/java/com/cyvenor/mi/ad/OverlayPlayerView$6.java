/*
 * A start listener bound to one OverlayPlayerView, forwarding each onStart to NativeBridge.mv with
 * index 3120 and this listener.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$6 implements IVideoView.OnStartListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$6(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{3120, this});
    }
}
