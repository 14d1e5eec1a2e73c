/*
 * Implements OnSeekCompleteListener over a stored MediaPlayerProxy and a second
 * OnSeekCompleteListener; onSeekComplete forwards the player and both int arguments to
 * NativeBridge with this object, which carries both references.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnSeekCompleteListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$6
        implements IMediaPlayer.OnSeekCompleteListener {
    MediaPlayerProxy$6(final MediaPlayerProxy proxy, final OnSeekCompleteListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onSeekComplete(final IMediaPlayer mp, final int arg1, final int arg2) {
        NativeBridge.mv(new Object[]{5603, this, mp, arg1, arg2});
    }

    final MediaPlayerProxy proxy;
    final OnSeekCompleteListener listener;
}
