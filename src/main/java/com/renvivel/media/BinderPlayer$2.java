/*
 * Answers the video view's info callback by passing a fixed integer, this listener and both int
 * arguments to NativeBridge.mz, returning its boolean.
 */
package com.renvivel.media;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class BinderPlayer$2 implements IVideoView.OnInfoListener {
    final BinderPlayer this$0;

    BinderPlayer$2(BinderPlayer binderPlayer) {
        this.this$0 = binderPlayer;
    }

    @Override
    public boolean onInfo(int i, int i2) {
        return NativeBridge.mz(new Object[]{1981, this, i, i2});
    }
}
