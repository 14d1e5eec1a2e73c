/*
 * Persists one set of MQTT broker credentials, tied to a single user id, as a JSON string in a
 * private SharedPreferences file. load returns an Entry only when the stored uid matches and every
 * field is present and unexpired, and otherwise wipes the file. save writes only valid credentials
 * and clears the file instead of storing bad ones. All three access methods lock the same
 * instance, so a load cannot interleave with a save or clear on it.
 */
package com.ralnoto.v380pro.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.v380pro.json.ImLoginInfoJsonParse;

import org.json.JSONObject;

final class MessageCenterAuthStore {
    private static final String TAG = "MessageCenterAuthStore";
    private static final String PREF_FILE = "message_center_mqtt_cache";
    private static final String PREF_CREDENTIALS = "credentials";

    private final SharedPreferences preferences;

    MessageCenterAuthStore(Context context) {
        // The application context is used when available, and the given context is the fallback
        // when it is null.
        Context appContext = context.getApplicationContext();
        preferences = (appContext != null ? appContext : context)
                .getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    synchronized Entry load(int uid) {
        // A uid of 0 is treated as no user: the cache is wiped and nothing is returned.
        if (uid == 0) {
            clear();
            return null;
        }

        try {
            String payload = preferences.getString(PREF_CREDENTIALS, null);
            if (payload == null) {
                return null;
            }

            JSONObject json = new JSONObject(payload);
            // Credentials saved for a different user are discarded rather than returned.
            if (json.getInt("uid") != uid) {
                clear();
                return null;
            }

            ImLoginInfoJsonParse.Data.MqttConfig config = new ImLoginInfoJsonParse.Data.MqttConfig();
            config.setBroker_url(json.getString("url"));
            config.setClient_id(json.getString("cid"));
            config.setUsername(json.getString("user"));
            config.setPassword(json.getString("pass"));

            long expiredSeconds = json.getLong("expired");
            if (!isValid(config, expiredSeconds)) {
                clear();
                return null;
            }

            return new Entry(config, expiredSeconds);
        } catch (Exception e) {
            Log.w(TAG, "读取消息中台 MQTT 凭据缓存失败");
            clear();
            return null;
        }
    }

    synchronized void save(int uid, ImLoginInfoJsonParse.Data.MqttConfig config, long expiredSeconds) {
        if (uid == 0 || !isValid(config, expiredSeconds)) {
            clear();
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("url", config.getBroker_url());
            json.put("cid", config.getClient_id());
            json.put("user", config.getUsername());
            json.put("pass", config.getPassword());
            json.put("expired", expiredSeconds);
            // The whole file is cleared in the same edit, so it holds at most this one entry;
            // commit writes synchronously and reports failure through its return value.
            if (!preferences.edit().clear().putString(PREF_CREDENTIALS, json.toString()).commit()) {
                Log.w(TAG, "保存消息中台 MQTT 凭据缓存失败");
                clear();
            }
        } catch (Exception e) {
            Log.w(TAG, "保存消息中台 MQTT 凭据缓存失败");
            clear();
        }
    }

    synchronized void clear() {
        try {
            if (!preferences.edit().clear().commit()) {
                Log.w(TAG, "清除消息中台 MQTT 凭据缓存失败");
            }
        } catch (Exception e) {
            Log.w(TAG, "清除消息中台 MQTT 凭据缓存失败");
        }
    }

    /**
     * Expiry is in epoch seconds and compared with the current time truncated to seconds: for
     * expired = 1000, a clock of 999.9 s gives 999 < 1000 and is valid, while 1000.0 s is not.
     */
    private static boolean isValid(ImLoginInfoJsonParse.Data.MqttConfig config, long expiredSeconds) {
        return config != null
                && !TextUtils.isEmpty(config.getBroker_url())
                && !TextUtils.isEmpty(config.getClient_id())
                && !TextUtils.isEmpty(config.getUsername())
                && !TextUtils.isEmpty(config.getPassword())
                && expiredSeconds > 0
                && System.currentTimeMillis() / 1000L < expiredSeconds;
    }

    static final class Entry {
        final ImLoginInfoJsonParse.Data.MqttConfig config;
        final long expiredSeconds;

        Entry(ImLoginInfoJsonParse.Data.MqttConfig config, long expiredSeconds) {
            this.config = config;
            this.expiredSeconds = expiredSeconds;
        }
    }
}
