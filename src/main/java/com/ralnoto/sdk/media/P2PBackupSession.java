package com.ralnoto.sdk.media;

import android.os.Parcel;

import java.util.Arrays;

/**
 * Snapshot of a negotiated P2P session (device id, sid and session key) with an expiry time.
 * It can be applied to a copy of a LoginHandle for the same device.
 */
public final class P2PBackupSession {
    public final int deviceId;
    public final int sid;
    public final byte[] sKey;
    public final long expireTime;

    public P2PBackupSession(int deviceId, int sid, byte[] sKey, long expireTime) {
        this.deviceId = deviceId;
        this.sid = sid;
        this.sKey = sKey != null ? Arrays.copyOf(sKey, sKey.length) : null;
        this.expireTime = expireTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getSid() {
        return sid;
    }

    public byte[] getSKey() {
        return sKey != null ? Arrays.copyOf(sKey, sKey.length) : null;
    }

    /**
     * Valid only with nonzero device id and sid, a key of at least 32 bytes, and the current time
     * strictly before expireTime.
     */
    public boolean isValid() {
        return deviceId != 0 && sid != 0 && sKey != null && sKey.length >= 32
                && System.currentTimeMillis() < expireTime;
    }

    /**
     * Returns null unless this session is valid and template belongs to the same device id.
     */
    public LoginHandle createOperationLoginHandle(LoginHandle template) {
        if (!isValid() || template == null || template.getnDeviceID() != deviceId) {
            return null;
        }

        Parcel parcel = Parcel.obtain();
        try {
            template.writeToParcel(parcel, 0);
            // Rewinds so createFromParcel reads what writeToParcel just wrote.
            parcel.setDataPosition(0);
            LoginHandle restored = LoginHandle.CREATOR.createFromParcel(parcel);
            // Copy of the template handle with the cached session id and key applied.
            restored.setSid(sid);
            restored.setsKey(getSKey());
            return restored;
        } finally {
            parcel.recycle();
        }
    }
}
