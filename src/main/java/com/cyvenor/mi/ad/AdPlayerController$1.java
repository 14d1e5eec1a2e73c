/*
 * Play/pause listener tied to one AdPlayerController; onAVPauseOrPlay hands itself and the paused
 * flag to NativeBridge.mv, and the controller can be reached through the final field.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class AdPlayerController$1 implements IVideoView.OnAVPlayListener {
    final AdPlayerController controller;

    AdPlayerController$1(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAVPauseOrPlay(boolean paused) {
        NativeBridge.mv(new Object[]{2318, this, paused});
    }
}
