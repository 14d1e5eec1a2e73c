/*
 * Implements OnErrorListener over a stored MediaPlayerProxy and a second OnErrorListener; onError
 * forwards the player and both int arguments to NativeBridge with this object and returns the
 * boolean that call yields.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnErrorListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$8
        implements IMediaPlayer.OnErrorListener {
    MediaPlayerProxy$8(final MediaPlayerProxy proxy, final OnErrorListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public boolean onError(final IMediaPlayer mp, final int arg1, final int arg2) {
        return NativeBridge.mz(new Object[]{5540, this, mp, arg1, arg2});
    }

    final MediaPlayerProxy proxy;
    final OnErrorListener listener;
}
