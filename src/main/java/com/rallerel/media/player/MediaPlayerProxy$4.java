/*
 * Implements OnCompletionListener over a stored MediaPlayerProxy and a second
 * OnCompletionListener; onCompletion hands the player and both int arguments to NativeBridge
 * together with this object, which carries the two stored references.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnCompletionListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$4
        implements IMediaPlayer.OnCompletionListener {
    MediaPlayerProxy$4(final MediaPlayerProxy proxy, final OnCompletionListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onCompletion(final IMediaPlayer mp, final int arg1, final int arg2) {
        NativeBridge.mv(new Object[]{6622, this, mp, arg1, arg2});
    }

    final MediaPlayerProxy proxy;
    final OnCompletionListener listener;
}
