/*
 * Forwards source-info updates for one PlayerCore to NativeBridge. It matches SourceInfoListener
 * in shape but uses another id, so each reaches its own handler.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.cyvenor.nativebridge.NativeBridge;

class SourceInfoTracker implements IMGTVMediaDataSource.IInfoListener {
    final PlayerCore owner;

    SourceInfoTracker(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onSourceInfoUpdate(Object info) {
        NativeBridge.mv(new Object[]{8676, this, info});
    }
}
