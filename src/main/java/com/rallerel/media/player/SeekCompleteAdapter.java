/*
 * Relays seek-complete callbacks for one PlayerCore to NativeBridge, with the adapter, the player
 * and both integer arguments.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class SeekCompleteAdapter implements IMediaPlayer.OnSeekCompleteListener {
    final PlayerCore owner;

    SeekCompleteAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp, int self, int model) {
        NativeBridge.mv(new Object[]{5226, this, mp, self, model});
    }
}
