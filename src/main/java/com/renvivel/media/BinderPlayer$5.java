/*
 * Forwards the video view's pause callback to NativeBridge.mv, passing a fixed integer and this
 * listener, which holds its BinderPlayer.
 */
package com.renvivel.media;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class BinderPlayer$5 implements IVideoView.OnPauseListener {
    final BinderPlayer this$0;

    BinderPlayer$5(BinderPlayer binderPlayer) {
        this.this$0 = binderPlayer;
    }

    @Override
    public void onPause() {
        NativeBridge.mv(new Object[]{3668, this});
    }
}
