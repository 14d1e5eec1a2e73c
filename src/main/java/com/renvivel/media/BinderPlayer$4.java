/*
 * Handles the video view's completion callback by passing a fixed integer, this listener and both
 * int arguments to NativeBridge.mv.
 */
package com.renvivel.media;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class BinderPlayer$4 implements IVideoView.OnCompletionListener {
    final BinderPlayer this$0;

    BinderPlayer$4(BinderPlayer binderPlayer) {
        this.this$0 = binderPlayer;
    }

    @Override
    public void onCompletion(int i, int i2) {
        NativeBridge.mv(new Object[]{3625, this, i, i2});
    }
}
