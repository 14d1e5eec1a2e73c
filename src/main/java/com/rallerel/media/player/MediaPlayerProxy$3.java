/*
 * Implements OnLoopSwitchSourceListener while holding a MediaPlayerProxy and another listener of
 * the same type, and forwards start, success and failure of a loop switch to NativeBridge with
 * this object.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.IMediaPlayer.OnLoopSwitchSourceListener;
import com.cyvenor.nativebridge.NativeBridge;

class MediaPlayerProxy$3
        implements IMediaPlayer.OnLoopSwitchSourceListener {
    MediaPlayerProxy$3(final MediaPlayerProxy proxy, final OnLoopSwitchSourceListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onLoopSwitchStart(final IMediaPlayer mp, final String url, final int s, final int currentPostion) {
        // The three callbacks pass url, s and the position argument in the same order and differ
        // only in the index 6783, 6784 or 6785, which alone marks the event in each call.
        NativeBridge.mv(new Object[]{6783, this, mp, url, s, currentPostion});
    }

    @Override
    public void onLoopSwitchSuccess(final IMediaPlayer mp, final String url, final int s, final int currentPosition) {
        NativeBridge.mv(new Object[]{6784, this, mp, url, s, currentPosition});
    }

    @Override
    public void onLoopSwitchFailed(final IMediaPlayer mp, final String url, final int s, final int currentPosition) {
        NativeBridge.mv(new Object[]{6785, this, mp, url, s, currentPosition});
    }

    final MediaPlayerProxy proxy;
    final OnLoopSwitchSourceListener listener;
}
