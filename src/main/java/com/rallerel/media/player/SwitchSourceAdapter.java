/*
 * Relays source-switch start, success and failure for one PlayerCore to NativeBridge, each with
 * URL, error code and source index. The three callbacks share their arguments and differ only in
 * id.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class SwitchSourceAdapter implements IMediaPlayer.OnSwitchSourceListener {
    /**
     * Final and set once in the constructor, so each adapter stays tied to the core it was built
     * with.
     */
    final PlayerCore owner;

    SwitchSourceAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onSwitchSourceStart(IMediaPlayer mp, String sourceUrl, int errorCode, int sourceIndex) {
        NativeBridge.mv(new Object[]{8310, this, mp, sourceUrl, errorCode, sourceIndex});
    }

    @Override
    public void onSwitchSourceSuccess(IMediaPlayer mp, String sourceUrl, int errorCode, int sourceIndex) {
        NativeBridge.mv(new Object[]{8311, this, mp, sourceUrl, errorCode, sourceIndex});
    }

    @Override
    public void onSwitchSourceFailed(IMediaPlayer mp, String sourceUrl, int errorCode, int sourceIndex) {
        NativeBridge.mv(new Object[]{8312, this, mp, sourceUrl, errorCode, sourceIndex});
    }
}
