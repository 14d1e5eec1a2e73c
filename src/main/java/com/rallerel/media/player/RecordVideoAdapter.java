/*
 * Relays recording start and stop for one PlayerCore to NativeBridge. Both carry the player, a
 * status and an error code, and only their ids tell the two apart.
 */
package com.rallerel.media.player;

import com.cyvenor.nativebridge.NativeBridge;

class RecordVideoAdapter implements IMediaPlayer.OnRecordVideoListener {
    final PlayerCore owner;

    RecordVideoAdapter(PlayerCore core) {
        owner = core;
    }

    @Override
    public void onRecordVideoStart(IMediaPlayer mp, int recordSt, int errorCode) {
        NativeBridge.mv(new Object[]{8438, this, mp, recordSt, errorCode});
    }

    @Override
    public void onRecordVideoStop(IMediaPlayer mp, int recordEd, int errorCode) {
        NativeBridge.mv(new Object[]{8439, this, mp, recordEd, errorCode});
    }
}
