/*
 * Implements OnInfoListener while holding a MediaPlayerProxy and another OnInfoListener; onInfo
 * passes the player and two int arguments to NativeBridge with this object and returns that call's
 * boolean result.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnInfoListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$9
        implements IMediaPlayer.OnInfoListener {
    MediaPlayerProxy$9(final MediaPlayerProxy proxy, final OnInfoListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public boolean onInfo(final IMediaPlayer mp, final int arg1, final int arg2) {
        return NativeBridge.mz(new Object[]{5562, this, mp, arg1, arg2});
    }

    final MediaPlayerProxy proxy;
    final OnInfoListener listener;
}
