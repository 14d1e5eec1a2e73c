/*
 * Forwards source-info updates for one PlayerCore to NativeBridge. It has the same shape as
 * SourceInfoTracker but a different id, so the two are not interchangeable.
 */
package com.rallerel.media.player;

import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.cyvenor.nativebridge.NativeBridge;

class SourceInfoListener implements IMGTVMediaDataSource.IInfoListener {
    final PlayerCore owner;

    SourceInfoListener(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onSourceInfoUpdate(Object info) {
        NativeBridge.mv(new Object[]{8526, this, info});
    }
}
