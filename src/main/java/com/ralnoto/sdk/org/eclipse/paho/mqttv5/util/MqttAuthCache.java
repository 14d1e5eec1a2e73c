/*
 * Keeps per-server MQTT login data for one account in memory, guarded by an account id and a
 * generation counter. Callers read getGeneration, do their work, then pass the account and
 * generation back. Any switchAccount or clear bumps the generation, so reads and writes from older
 * work are ignored. Expired entries are removed when found, and every method locks on the cache.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import java.util.HashMap;
import java.util.Map;

final class MqttAuthCache {
    public int accountId;
    public long generation;
    public final HashMap<String, Entry> entries = new HashMap<>();

    public MqttAuthCache() {}

    /**
     * The same id returns false and keeps the entries. A new id drops all entries and bumps the
     * generation, e.g. from 4 to 5, after which callers still holding 4 no longer match.
     */
    public final synchronized boolean switchAccount(int newAccountId) {
        if (accountId == newAccountId) {
            return false;
        }
        accountId = newAccountId;
        entries.clear();
        generation++;
        return true;
    }

    public final synchronized long getGeneration() {
        return generation;
    }

    public final synchronized boolean isCurrent(int expectedAccountId, long expectedGeneration) {
        // Account 0 means no account, so nothing is current after clear.
        return accountId != 0 && accountId == expectedAccountId && generation == expectedGeneration;
    }

    public final synchronized Entry getEntry(int expectedAccountId, String wakeServer, long expectedGeneration, long nowSeconds) {
        if (!isCurrent(expectedAccountId, expectedGeneration) || wakeServer == null || wakeServer.isEmpty()) {
            return null;
        }
        Entry entry = entries.get(wakeServer);
        // An expired or incomplete entry is evicted on lookup and reported as absent.
        if (entry != null && !entry.isValid(nowSeconds)) {
            entries.remove(wakeServer);
            return null;
        }
        return entry;
    }

    public final synchronized void putEntry(
            int expectedAccountId,
            String wakeServer,
            long expectedGeneration,
            Entry entry,
            long nowSeconds
    ) {
        // A stale generation, an empty server key or an already invalid entry is dropped without
        // error.
        if (!isCurrent(expectedAccountId, expectedGeneration)
                || wakeServer == null || wakeServer.isEmpty()
                || entry == null || !entry.isValid(nowSeconds)) {
            return;
        }
        entries.put(wakeServer, entry);
    }

    public final synchronized void removeEntry(long expectedGeneration, String wakeServer, int expectedAccountId) {
        if (isCurrent(expectedAccountId, expectedGeneration)) {
            entries.remove(wakeServer);
        }
    }

    public final synchronized HashMap<String, Entry> getValidEntries(int expectedAccountId, long expectedGeneration, long nowSeconds) {
        HashMap<String, Entry> snapshot = new HashMap<>();
        if (!isCurrent(expectedAccountId, expectedGeneration)) {
            return snapshot;
        }
        // Expired entries are purged in place before copying, so the caller gets a new map it can
        // change freely.
        entries.entrySet().removeIf(item -> !item.getValue().isValid(nowSeconds));
        snapshot.putAll(entries);
        return snapshot;
    }

    public final synchronized void putEntries(
            int expectedAccountId,
            long expectedGeneration,
            HashMap<String, Entry> restoredEntries,
            long nowSeconds
    ) {
        if (!isCurrent(expectedAccountId, expectedGeneration)) {
            return;
        }
        for (Map.Entry<String, Entry> item : restoredEntries.entrySet()) {
            // putEntry checks each entry again; the lock is re-entrant, so the nested synchronized
            // call does not block.
            putEntry(
                    expectedAccountId,
                    item.getKey(),
                    expectedGeneration,
                    item.getValue(),
                    nowSeconds
            );
        }
    }

    public final synchronized void clear() {
        // Unlike switchAccount, this always bumps the generation, even when the cache is already
        // cleared.
        accountId = 0;
        entries.clear();
        generation++;
    }

    public static final class Entry {
        public final String brokerUrl;
        public final String clientId;
        public final String user;
        public final String password;
        public final long expiredSeconds;

        public Entry(String brokerUrl, String clientId, String user, String password, long expiredSeconds) {
            this.brokerUrl = brokerUrl;
            this.clientId = clientId;
            this.user = user;
            this.password = password;
            this.expiredSeconds = expiredSeconds;
        }

        public final synchronized boolean isValid(long nowSeconds) {
            // All four strings must be non-empty and the time must be strictly before expiry: with
            // expiredSeconds 1000, now 999 is valid and now 1000 is not.
            return brokerUrl != null && !brokerUrl.isEmpty()
                    && clientId != null && !clientId.isEmpty()
                    && user != null && !user.isEmpty()
                    && password != null && !password.isEmpty()
                    && expiredSeconds > 0
                    && nowSeconds < expiredSeconds;
        }

    }
}
