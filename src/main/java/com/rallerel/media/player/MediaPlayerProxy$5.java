/*
 * Implements OnBufferingUpdateListener while holding a MediaPlayerProxy and another
 * OnBufferingUpdateListener; each buffering update sends the player and its single int value to
 * NativeBridge together with this object.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnBufferingUpdateListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$5
        implements IMediaPlayer.OnBufferingUpdateListener {
    MediaPlayerProxy$5(final MediaPlayerProxy proxy, final OnBufferingUpdateListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onBufferingUpdate(final IMediaPlayer mp, final int arg1) {
        NativeBridge.mv(new Object[]{6653, this, mp, arg1});
    }

    final MediaPlayerProxy proxy;
    final OnBufferingUpdateListener listener;
}
