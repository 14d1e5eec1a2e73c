/*
 * Implements OnInfoStringListener while holding a MediaPlayerProxy and another
 * OnInfoStringListener; onInfoString sends the player, the what code and the info text to
 * NativeBridge with this object and returns the boolean that call yields.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnInfoStringListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$10
        implements IMediaPlayer.OnInfoStringListener {
    MediaPlayerProxy$10(final MediaPlayerProxy proxy, final OnInfoStringListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public boolean onInfoString(final IMediaPlayer mp, final int what, final String info) {
        return NativeBridge.mz(new Object[]{248, this, mp, what, info});
    }

    final MediaPlayerProxy proxy;
    final OnInfoStringListener listener;
}
