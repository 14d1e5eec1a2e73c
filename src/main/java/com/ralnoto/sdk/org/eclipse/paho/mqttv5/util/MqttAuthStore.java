/*
 * Persists one account's credential entries as a single JSON string in private SharedPreferences
 * and reads them back. A stored session holds a format version, the account id and an array of
 * entries keyed by endpoint. When there is no account, data is missing or mismatched, nothing is
 * valid, or parsing or commit fails, the whole file is wiped rather than kept. Methods synchronize
 * on the store.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MqttAuthStore {
    private static final String TAG = "MqttAuthStore";
    private static final String FILE_NAME = "mqtt_auth_cache";
    private static final String KEY_SESSION = "session_v2";
    private static final int VERSION = 2;

    public final SharedPreferences preferences;

    public MqttAuthStore(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Prefers the application context and falls back to the given context when that is null.
        Context storeContext = applicationContext == null ? context : applicationContext;
        preferences = storeContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public final synchronized HashMap<String, MqttAuthCache.Entry> loadEntries(int accountId, long nowSeconds) {
        HashMap<String, MqttAuthCache.Entry> result = new HashMap<>();
        // Account 0 means no account, as in MqttAuthCache, so any stored session is removed.
        if (accountId == 0) {
            clearStore();
            return result;
        }
        try {
            String text = preferences.getString(KEY_SESSION, null);
            if (text == null) {
                clearStore();
                return result;
            }
            JSONObject root = new JSONObject(text);
            // A version or account mismatch discards the session instead of migrating it. getInt
            // throws on a missing key, which lands in the catch and clears the store.
            if (root.getInt("version") != VERSION
                    || root.getInt("account_uid") != accountId) {
                clearStore();
                return result;
            }
            JSONArray entries = root.getJSONArray("entries");
            for (int index = 0; index < entries.length(); index++) {
                JSONObject item = entries.getJSONObject(index);
                String wakeServer = item.getString("endpoint");
                MqttAuthCache.Entry entry = new MqttAuthCache.Entry(
                        item.getString("broker_url"),
                        item.getString("client_id"),
                        item.getString("user"),
                        item.getString("pass"),
                        item.getLong("expired_seconds")
                );
                // Entries that are expired, incomplete or have an empty endpoint are skipped: an
                // entry with expired_seconds 1000 read at now 1000 is dropped.
                if (!wakeServer.isEmpty() && entry.isValid(nowSeconds)) {
                    result.put(wakeServer, entry);
                }
            }
            // If no entry survives, the file is cleared so the next load starts empty.
            if (result.isEmpty()) {
                clearStore();
            }
            return result;
        } catch (Exception exception) {
            Log.w(TAG, "读取 MQTT 凭据缓存失败");
            clearStore();
            return new HashMap<>();
        }
    }

    public final synchronized void saveEntries(
            int accountId,
            HashMap<String, MqttAuthCache.Entry> entries,
            long nowSeconds
    ) {
        // Saving nothing clears the file, so an emptied cache does not leave old credentials
        // behind.
        if (accountId == 0 || entries.isEmpty()) {
            clearStore();
            return;
        }
        try {
            JSONArray serializedEntries = new JSONArray();
            for (Map.Entry<String, MqttAuthCache.Entry> item : entries.entrySet()) {
                String wakeServer = item.getKey();
                MqttAuthCache.Entry entry = item.getValue();
                if (wakeServer == null || wakeServer.isEmpty()
                        || entry == null || !entry.isValid(nowSeconds)) {
                    continue;
                }
                JSONObject value = new JSONObject();
                value.put("endpoint", wakeServer);
                value.put("broker_url", entry.brokerUrl);
                value.put("client_id", entry.clientId);
                value.put("user", entry.user);
                value.put("pass", entry.password);
                value.put("expired_seconds", entry.expiredSeconds);
                serializedEntries.put(value);
            }
            if (serializedEntries.length() == 0) {
                clearStore();
                return;
            }
            JSONObject root = new JSONObject();
            root.put("version", VERSION);
            root.put("account_uid", accountId);
            root.put("entries", serializedEntries);
            // clear() before putString replaces the whole file in one commit. commit writes
            // synchronously and returns false on failure.
            boolean committed = preferences.edit()
                    .clear()
                    .putString(KEY_SESSION, root.toString())
                    .commit();
            if (!committed) {
                Log.w(TAG, "保存 MQTT 凭据缓存失败");
                // After a failed write the store is cleared rather than keeping the previous
                // session.
                clearStore();
            }
        } catch (Exception exception) {
            Log.w(TAG, "保存 MQTT 凭据缓存失败");
            clearStore();
        }
    }

    public final synchronized void clearStore() {
        try {
            // Failures here are only logged; callers get no error.
            boolean committed = preferences.edit().clear().commit();
            if (!committed) {
                Log.w(TAG, "清除 MQTT 凭据缓存失败");
            }
        } catch (Exception exception) {
            Log.w(TAG, "清除 MQTT 凭据缓存失败");
        }
    }
}
