/*
 * Forwards buffering-timeout callbacks for one PlayerCore to NativeBridge and returns the bridge's
 * boolean as the listener's answer.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class BufferingTimeoutAdapter implements IMediaPlayer.OnBufferingTimeoutListener {
    final PlayerCore owner;

    BufferingTimeoutAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public boolean onBufferingTimeout(IMediaPlayer mp, int self, int model) {
        return NativeBridge.mz(new Object[]{8559, this, mp, self, model});
    }
}
