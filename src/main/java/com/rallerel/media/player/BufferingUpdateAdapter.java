/*
 * Relays buffering-progress callbacks for one PlayerCore to NativeBridge, packing the adapter, the
 * player and the percent into one array.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class BufferingUpdateAdapter implements IMediaPlayer.OnBufferingUpdateListener {
    final PlayerCore owner;

    BufferingUpdateAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        NativeBridge.mv(new Object[]{5320, this, mp, percent});
    }
}
