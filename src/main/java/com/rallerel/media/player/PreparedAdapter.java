/*
 * Relays the prepared callback for one PlayerCore to NativeBridge, sending the adapter and the
 * player under a single id.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class PreparedAdapter implements IMediaPlayer.OnPreparedListener {
    final PlayerCore owner;

    PreparedAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        NativeBridge.mv(new Object[]{5490, this, mp});
    }
}
