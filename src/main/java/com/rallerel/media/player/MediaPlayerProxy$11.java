/*
 * Implements OnBufferingTimeoutListener over a stored MediaPlayerProxy and a second
 * OnBufferingTimeoutListener; onBufferingTimeout passes the player, what and extra to NativeBridge
 * with this object and returns that call's boolean result unchanged.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnBufferingTimeoutListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$11
        implements IMediaPlayer.OnBufferingTimeoutListener {
    MediaPlayerProxy$11(final MediaPlayerProxy proxy, final OnBufferingTimeoutListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public boolean onBufferingTimeout(final IMediaPlayer mp, final int what, final int extra) {
        return NativeBridge.mz(new Object[]{123, this, mp, what, extra});
    }

    final MediaPlayerProxy proxy;
    final OnBufferingTimeoutListener listener;
}
