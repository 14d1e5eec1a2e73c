/*
 * Implements OnPreparedListener while holding a MediaPlayerProxy and a second OnPreparedListener;
 * onPrepared forwards the prepared player to NativeBridge along with this object, through which
 * both stored references stay reachable.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnPreparedListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$1
        implements IMediaPlayer.OnPreparedListener {
    MediaPlayerProxy$1(final MediaPlayerProxy proxy, final OnPreparedListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onPrepared(final IMediaPlayer mp) {
        NativeBridge.mv(new Object[]{6527, this, mp});
    }

    final MediaPlayerProxy proxy;
    final OnPreparedListener listener;
}
