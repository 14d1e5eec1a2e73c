/*
 * Implements OnVideoSizeChangedListener while holding a MediaPlayerProxy and another listener of
 * that type; a size change sends the player, the output width and height and two further ints to
 * NativeBridge, in that order, with this object.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$7
        implements IMediaPlayer.OnVideoSizeChangedListener {
    MediaPlayerProxy$7(final MediaPlayerProxy proxy, final OnVideoSizeChangedListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer mp, final int outWidth, final int outHeight, final int arg1, final int arg2) {
        NativeBridge.mv(new Object[]{5669, this, mp, outWidth, outHeight, arg1, arg2});
    }

    final MediaPlayerProxy proxy;
    final OnVideoSizeChangedListener listener;
}
