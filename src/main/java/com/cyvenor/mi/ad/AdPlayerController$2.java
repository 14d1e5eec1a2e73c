/*
 * Frame listener for the video view, tied to one AdPlayerController: each onVFrameClockCome call
 * hands itself and the incoming FrameClock to NativeBridge.mv and returns nothing, so no frame
 * data stays on the Java side.
 */
package com.cyvenor.mi.ad;

import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class AdPlayerController$2 implements IVideoView.OnFrameListener {
    final AdPlayerController controller;

    AdPlayerController$2(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onVFrameClockCome(MgtvPlayerListener.FrameClock clock) {
        NativeBridge.mv(new Object[]{2393, this, clock});
    }
}
