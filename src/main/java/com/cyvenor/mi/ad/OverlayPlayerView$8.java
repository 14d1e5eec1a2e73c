/*
 * A status listener bound to one OverlayPlayerView, forwarding each onUpdateStatus to
 * NativeBridge.mv with index 3228 and this listener.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$8 implements IVideoView.OnUpdateStatusListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$8(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public void onUpdateStatus() {
        NativeBridge.mv(new Object[]{3228, this});
    }
}
