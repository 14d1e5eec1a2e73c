/*
 * Relays completion callbacks for one PlayerCore to NativeBridge, with the adapter, the player and
 * both integer arguments in one array.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class CompletionAdapter implements IMediaPlayer.OnCompletionListener {
    final PlayerCore owner;

    CompletionAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onCompletion(IMediaPlayer mp, int self, int model) {
        NativeBridge.mv(new Object[]{5270, this, mp, self, model});
    }
}
