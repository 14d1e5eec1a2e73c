/*
 * Tracks, per device id, whether a refresh is in flight or has succeeded for one user, and hands
 * out a RequestToken only when the device has no entry for that same user. A caller acquires a
 * token and does its work. It then calls completeSuccess, which runs the persistence action under
 * the lock and records success only if that returns true, or release, which drops the in-flight
 * entry. reset bumps a generation counter and clears every entry, so tokens issued before it can
 * no longer complete. All shared state is guarded by the single lock.
 */
package com.ralnoto.v380pro.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Prevents overlapping device-nickname refresh requests. A device is
 * marked as successful only after its persistence action has succeeded.
 */
final class ScreenNicknameRefreshGate {
    /**
     * Every read and write of the map and counters happens under this lock, including the
     * persistence action and the reset callback.
     */
    private final Object lock = new Object();
    /**
     * At most one entry per device: either an in-flight request or a success, each tied to one
     * user id.
     */
    private final Map<Integer, DeviceState> deviceStates = new HashMap<>();
    /**
     * Changed only by reset; each token keeps the value it was issued under, and completion fails
     * once the two differ.
     */
    private long generation;
    /**
     * Pre-incremented on use, so the first token issued gets id 1.
     */
    private long nextRequestId;

    long getGeneration() {
        synchronized (lock) {
            return generation;
        }
    }

    RequestToken tryAcquire(int deviceId, int userId, boolean alreadyRefreshed) {
        synchronized (lock) {
            return tryAcquireLocked(deviceId, userId, alreadyRefreshed);
        }
    }

    /**
     * Returns null without touching state when a reset happened after the caller read
     * getGeneration; the check and the acquire are one atomic step.
     */
    RequestToken tryAcquire(int deviceId, int userId, boolean alreadyRefreshed, long expectedGeneration) {
        synchronized (lock) {
            if (generation != expectedGeneration) {
                return null;
            }
            return tryAcquireLocked(deviceId, userId, alreadyRefreshed);
        }
    }

    /**
     * Example: device 7 is refreshing for user 1. Another call for user 1 returns null. A call for
     * user 2 replaces the entry and gets a new token, after which user 1's token no longer passes
     * isCurrentRequest. With alreadyRefreshed true, success is recorded directly and no token is
     * issued.
     */
    private RequestToken tryAcquireLocked(int deviceId, int userId, boolean alreadyRefreshed) {
        DeviceState existing = deviceStates.get(deviceId);
        if (existing != null && existing.userId == userId) {
            return null;
        }
        if (alreadyRefreshed) {
            deviceStates.put(deviceId, DeviceState.successful(userId));
            return null;
        }

        RequestToken token = new RequestToken(++nextRequestId, generation, userId);
        deviceStates.put(deviceId, DeviceState.refreshing(token));
        return token;
    }

    /**
     * Returns true only when the token is still the device's in-flight entry, its generation is
     * current, its user matches expectedUserId, and persist returns true; a null token or action
     * returns false before locking.
     */
    boolean completeSuccess(int deviceId, RequestToken token, int expectedUserId, PersistenceAction action) {
        if (token == null || action == null) {
            return false;
        }

        synchronized (lock) {
            if (!isCurrentRequest(deviceStates.get(deviceId), token)
                    || token.generation != generation
                    || token.userId != expectedUserId) {
                return false;
            }

            // persist runs while the lock is held, so no acquire, release or reset can interleave
            // with it; a false result or a thrown exception removes the entry so the device can be
            // acquired again.
            boolean persisted;
            try {
                persisted = action.persist();
            } catch (RuntimeException | Error error) {
                deviceStates.remove(deviceId);
                throw error;
            }
            if (!persisted) {
                deviceStates.remove(deviceId);
                return false;
            }
            deviceStates.put(deviceId, DeviceState.successful(token.userId));
            return true;
        }
    }

    /**
     * Removes the entry only when this token still owns it; a success entry or a newer token's
     * entry is left in place.
     */
    boolean release(int deviceId, RequestToken token) {
        if (token == null) {
            return false;
        }
        synchronized (lock) {
            if (!isCurrentRequest(deviceStates.get(deviceId), token)) {
                return false;
            }
            deviceStates.remove(deviceId);
            return true;
        }
    }

    /**
     * The callback runs inside the lock after the bump and clear, so no other thread can acquire,
     * complete or read the generation until it returns.
     */
    void reset(Runnable generationTransition) {
        synchronized (lock) {
            generation++;
            deviceStates.clear();
            if (generationTransition != null) {
                generationTransition.run();
            }
        }
    }

    /**
     * Compares by identity: only the exact token object stored at acquire matches, and a success
     * entry never matches because it holds no token.
     */
    private boolean isCurrentRequest(DeviceState state, RequestToken token) {
        return state != null && !state.successful && state.requestToken == token;
    }

    interface PersistenceAction {
        boolean persist();
    }

    static final class RequestToken {
        private final long requestId;
        private final long generation;
        private final int userId;

        private RequestToken(long requestId, long generation, int userId) {
            this.requestId = requestId;
            this.generation = generation;
            this.userId = userId;
        }

        long getRequestId() {
            return requestId;
        }

        long getGeneration() {
            return generation;
        }

        int getUserId() {
            return userId;
        }
    }

    private static final class DeviceState {
        private final int userId;
        private final RequestToken requestToken;
        private final boolean successful;

        private DeviceState(int userId, RequestToken requestToken, boolean successful) {
            this.userId = userId;
            this.requestToken = requestToken;
            this.successful = successful;
        }

        private static DeviceState refreshing(RequestToken token) {
            return new DeviceState(token.userId, token, false);
        }

        private static DeviceState successful(int userId) {
            return new DeviceState(userId, null, true);
        }
    }
}
