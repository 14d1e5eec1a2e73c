/*
 * Caches per-device key exchange results and P2P backup sessions in two static maps guarded by
 * RESULT_LOCK. Successful (256) HTTPS results are stored through set or update, failures remove
 * the entry, and clearCache empties both maps. Device id 0 is never stored or looked up. Key
 * exchange entries keep their add time and a lifetime that is checked on read, while P2P sessions
 * are built with an absolute expiry time.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;

import java.util.HashMap;

public class KeyExchangeHelper {
    /**
     * Both maps are plain HashMaps, so every access in this class holds RESULT_LOCK.
     */
    public static final HashMap<Integer, P2PBackupSession> p2pSessions = new HashMap<>();
    public static final HashMap<Integer, KeyExchangeResult> result = new HashMap<>();
    public static final Object RESULT_LOCK = new Object();

    /**
     * expireSpace is in milliseconds, counted from addTimeMills.
     */
    public static class KeyExchangeResult {
        public long addTimeMills;
        public int expireSpace;
        public byte[] key;
        public int sessionId;
    }

    /**
     * Returns a cached entry rebuilt as a successful (256) result, only when isSupportPskKeyExchange is true and
     * sIsUseSavedExchangeData is false. An expired entry yields null but stays in the map.
     */
    public static KeyExchangeHttpsResult getKeyExchangeHttpsResult(int deviceId, boolean isSupportPskKeyExchange) {
        KeyExchangeResult keyExchangeResult;
        if (deviceId == 0) {
            return null;
        }
        if (!isSupportPskKeyExchange || GlobalConfiguration.sIsUseSavedExchangeData) {
            return null;
        }
        synchronized (RESULT_LOCK) {
            keyExchangeResult = result.get(Integer.valueOf(deviceId));
        }
        if (keyExchangeResult == null) {
            return null;
        }
        // Example: an entry stored with expireSpace 550000 is returned 549999 ms later and yields
        // null from 550000 ms on.
        if (System.currentTimeMillis() - keyExchangeResult.addTimeMills >= ((long) keyExchangeResult.expireSpace)) {
            return null;
        }
        KeyExchangeHttpsResult keyExchangeHttpsResult = new KeyExchangeHttpsResult();
        keyExchangeHttpsResult.setResult(256);
        keyExchangeHttpsResult.setSid(keyExchangeResult.sessionId);
        keyExchangeHttpsResult.setsKey(keyExchangeResult.key);
        return keyExchangeHttpsResult;
    }

    public static void setKeyExchangeHttpsResult(int deviceId, KeyExchangeHttpsResult keyExchangeHttpsResult) {
        if (deviceId == 0 || keyExchangeHttpsResult == null) {
            return;
        }
        KeyExchangeResult keyExchangeResult = new KeyExchangeResult();
        keyExchangeResult.sessionId = keyExchangeHttpsResult.getSid();
        keyExchangeResult.key = keyExchangeHttpsResult.getsKey();
        // Expire 50 s before the server's expiry; fall back to 550 s when none is given
        keyExchangeResult.expireSpace = keyExchangeHttpsResult.getExp() > 50 ? (keyExchangeHttpsResult.getExp() - 50) * 1000 : 550000;
        // Example: exp 600 gives (600 - 50) * 1000 = 550000 ms. An exp of 50 or less, including 0,
        // also yields 550000 ms.
        keyExchangeResult.addTimeMills = System.currentTimeMillis();
        synchronized (RESULT_LOCK) {
            result.put(Integer.valueOf(deviceId), keyExchangeResult);
        }
    }

    /**
     * A null or non-256 result removes the entry, so a failed exchange does not leave an older key
     * usable.
     */
    public static void updateKeyExchangeHttpsResult(int deviceId, KeyExchangeHttpsResult keyExchangeHttpsResult) {
        if (deviceId == 0) {
            return;
        }
        if (keyExchangeHttpsResult == null || keyExchangeHttpsResult.getResult() != 256) {
            removeKeyExchangeHttpsResult(deviceId);
        } else {
            setKeyExchangeHttpsResult(deviceId, keyExchangeHttpsResult);
        }
    }

    public static void removeKeyExchangeHttpsResult(int deviceId) {
        if (deviceId == 0) {
            return;
        }
        synchronized (RESULT_LOCK) {
            if (result.get(Integer.valueOf(deviceId)) != null) {
                result.remove(Integer.valueOf(deviceId));
            }
        }
    }

    /**
     * Both maps are cleared under a single hold of the lock.
     */
    public static void clearCache() {
        synchronized (RESULT_LOCK) {
            result.clear();
            p2pSessions.clear();
        }
    }

    /**
     * A lookup also evicts: an entry that is missing or fails isValid is removed, and null is
     * returned.
     */
    public static P2PBackupSession getP2PBackupSession(int deviceId) {
        if (deviceId == 0) {
            return null;
        }
        synchronized (RESULT_LOCK) {
            P2PBackupSession p2PBackupSession = p2pSessions.get(Integer.valueOf(deviceId));
            if (p2PBackupSession != null && p2PBackupSession.isValid()) {
                return p2PBackupSession;
            }
            p2pSessions.remove(Integer.valueOf(deviceId));
            return null;
        }
    }

    /**
     * Stores only a 256 result that has a nonzero device id, a nonzero sid and a key of at least
     * 32 bytes. Anything else removes the existing session and returns null. Example: exp 100
     * gives an expiry 50000 ms from now.
     */
    public static P2PBackupSession setP2PBackupSession(int deviceId, KeyExchangeHttpsResult keyExchangeHttpsResult) {
        if (!(deviceId == 0 || keyExchangeHttpsResult == null || keyExchangeHttpsResult.getResult() != 256 || keyExchangeHttpsResult.getSid() == 0 || keyExchangeHttpsResult.getsKey() == null || keyExchangeHttpsResult.getsKey().length < 32)) {
            long exp = keyExchangeHttpsResult.getExp() > 50 ? (keyExchangeHttpsResult.getExp() - 50L) * 1000L : 550000L;
            P2PBackupSession p2PBackupSession = new P2PBackupSession(deviceId, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey(), System.currentTimeMillis() + exp);
            synchronized (RESULT_LOCK) {
                p2pSessions.put(Integer.valueOf(deviceId), p2PBackupSession);
            }
            return p2PBackupSession;
        }
        removeP2PBackupSession(deviceId);
        return null;
    }

    public static void removeP2PBackupSession(int deviceId) {
        if (deviceId != 0) {
            synchronized (RESULT_LOCK) {
                p2pSessions.remove(Integer.valueOf(deviceId));
            }
        }
    }
}
