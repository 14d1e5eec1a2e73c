/*
 * A completion listener bound to one OverlayPlayerView; onCompletion passes the index 3674, itself
 * and both int arguments, autoboxed, to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$1 implements IVideoView.OnCompletionListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$1(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public void onCompletion(int w, int h) {
        // Nothing is returned to the video view, so this callback reports no result.
        NativeBridge.mv(new Object[]{3674, this, w, h});
    }
}
