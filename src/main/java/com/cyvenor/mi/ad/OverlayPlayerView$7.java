/*
 * A size listener bound to one OverlayPlayerView; each change passes index 2989, this listener,
 * width and height, autoboxed, to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class OverlayPlayerView$7 implements IVideoView.OnVideoSizeChangedListener {
    final OverlayPlayerView overlayPlayerView;

    OverlayPlayerView$7(OverlayPlayerView overlayPlayerView) {
        this.overlayPlayerView = overlayPlayerView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        NativeBridge.mv(new Object[]{2989, this, width, height});
    }
}
