/*
 * Processes the HTTP reply to an MQTT login request and turns it into broker credentials. A
 * network failure or any unusable reply restarts the request through restartRequest, while reply
 * code 5607 calls retryLoginLater instead. A usable reply must carry code 5600 and a data object
 * with non-empty url, cid, user and pass. These, plus the expired value, are cached under the
 * account, request url and request timestamp, saved, and then passed to onCredentialsReady.
 * Replies to canceled calls, or to a request that is no longer current, are dropped.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import android.text.TextUtils;

import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class MqttHelper$3 implements Callback {
    public final MqttHelper helper;
    public final MqttHelper.MqttAuthRequest request;

    public MqttHelper$3(MqttHelper mqttHelper, MqttHelper.MqttAuthRequest mqttAuthRequest) {
        this.helper = mqttHelper;
        this.request = mqttAuthRequest;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // A canceled call starts no new attempt; only other failures restart the request.
        if (!call.isCanceled()) {
            LogUtils.i("MqttHelper", "MQTT authentication request failed: " + this.request.url);
            MqttHelper mqttHelper = this.helper;
            MqttHelper.MqttAuthRequest mqttAuthRequest = this.request;
            String userTopicPrefix = MqttHelper.Topic_Prefix_User;
            mqttHelper.restartRequest(mqttAuthRequest);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The response is always closed; any failure while reading or parsing it restarts the login
        try (Response closedResponse = response) {
            // This check runs without stateLock. It is repeated under the lock before caching,
            // since the request can be superseded while the body is being read.
            if (!call.isCanceled() && MqttHelper.isRequestCurrentFor(this.helper, this.request)) {
                String str;
                if (response.body() == null) {
                    str = null;
                } else {
                    str = response.body().string();
                }
                if (str == null) {
                    this.helper.restartRequest(this.request);
                    return;
                }
                JSONObject jsonObject = new JSONObject(str);
                // optInt yields 0 when code is missing or not numeric, which matches neither 5607
                // nor 5600 and so ends in a restart.
                int code = jsonObject.optInt("code");
                LogUtils.i("MqttHelper", new Object[]{"MQTT authentication response: endpoint=" + this.request.url + ", code=" + code});
                if (code == 5607) {
                    this.helper.retryLoginLater(this.request);
                    return;
                }
                JSONObject optJSONObject = jsonObject.optJSONObject("data");
                if (code != 5600 || optJSONObject == null) {
                    this.helper.restartRequest(this.request);
                    return;
                }
                String url = optJSONObject.optString("url");
                String clientId = optJSONObject.optString("cid");
                String username = optJSONObject.optString("user");
                String password = optJSONObject.optString("pass");
                // The entry is built before it is checked. If any of url, cid, user or pass is
                // empty, for example pass is "", the entry is discarded and the request restarts.
                // optLong yields 0 when expired is absent.
                MqttAuthCache.Entry entry = new MqttAuthCache.Entry(url, clientId, username, password, optJSONObject.optLong("expired"));
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    this.helper.restartRequest(this.request);
                    return;
                }
                synchronized (this.helper.stateLock) {
                    if (this.helper.isRequestCurrent(this.request)) {
                        this.helper.authCache.putEntry(this.helper.accountUid, this.request.url, this.request.timestamp, entry, System.currentTimeMillis() / 1000);
                        this.helper.saveAuthCache();
                    } else {
                        return;
                    }
                }
                // Runs only after the entry is cached and saved, and outside stateLock.
                this.helper.onCredentialsReady(this.request, entry);
            }
        } catch (Exception exception) {
            LogUtils.e("MqttHelper", "MQTT authentication response could not be processed", exception);
            MqttHelper mqttHelper = this.helper;
            MqttHelper.MqttAuthRequest mqttAuthRequest = this.request;
            String userTopicPrefix = MqttHelper.Topic_Prefix_User;
            mqttHelper.restartRequest(mqttAuthRequest);
        }
    }
}
