/*
 * Forwards the video view's start callback to NativeBridge.mv, passing a fixed integer and this
 * listener, which holds its BinderPlayer.
 */
package com.renvivel.media;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class BinderPlayer$1 implements IVideoView.OnStartListener {
    final BinderPlayer this$0;

    BinderPlayer$1(BinderPlayer binderPlayer) {
        this.this$0 = binderPlayer;
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{1894, this});
    }
}
