/*
 * Answers the video view's error callback by passing a fixed integer, this listener and both int
 * codes to NativeBridge.mz, returning its boolean.
 */
package com.renvivel.media;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

class BinderPlayer$3 implements IVideoView.OnErrorListener {
    final BinderPlayer this$0;

    BinderPlayer$3(BinderPlayer binderPlayer) {
        this.this$0 = binderPlayer;
    }

    @Override
    public boolean onError(int i, int i2) {
        return NativeBridge.mz(new Object[]{3604, this, i, i2});
    }
}
