/*
 * Implements OnSwitchSourceListener over a stored MediaPlayerProxy and a second
 * OnSwitchSourceListener, turning each of the three switch-source events into one NativeBridge
 * call that carries this object and the event arguments.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnSwitchSourceListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$2
        implements IMediaPlayer.OnSwitchSourceListener {
    MediaPlayerProxy$2(final MediaPlayerProxy proxy, final OnSwitchSourceListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onSwitchSourceStart(final IMediaPlayer mp, final String url, final int s, final int d) {
        // All three callbacks send the same argument list and differ only in the index, 6761, 6762
        // or 6763, so the index is the only part of the call that marks which event happened.
        NativeBridge.mv(new Object[]{6761, this, mp, url, s, d});
    }

    @Override
    public void onSwitchSourceSuccess(final IMediaPlayer mp, final String url, final int s, final int d) {
        NativeBridge.mv(new Object[]{6762, this, mp, url, s, d});
    }

    @Override
    public void onSwitchSourceFailed(final IMediaPlayer mp, final String url, final int s, final int d) {
        NativeBridge.mv(new Object[]{6763, this, mp, url, s, d});
    }

    final MediaPlayerProxy proxy;
    final OnSwitchSourceListener listener;
}
