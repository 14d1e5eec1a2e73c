/*
 * Drives one live-preview signalling attempt: a successful HTTPS reply supplies the relay address,
 * port, channel handle, token and uuid, which are written onto the HSMediaPlayer. An MQTT
 * key-exchange publish is then started, and HSMediaPlayer$1$1 handles its completion. Failures go
 * through retryOrFail, which repeats the HTTPS call after a delay and passes this object again, so
 * every reply returns here. Progress is also reported as preview cascade stages 0 and 2.
 */
package com.ralnoto.sdk.media;

import android.os.SystemClock;
import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.List;

/**
 * Handles the HTTPS signalling reply for one live-preview request. Every step checks that
 * requestId is still the player's channel1Count.
 */
class HSMediaPlayer$1 implements ICallMqSignalCallback {
    public final long previewStartTime;
    public final HSMediaPlayer mediaPlayer;
    public final int requestId;
    public final LoginHandle loginHandle;
    /**
     * A one-element array gives a mutable counter that can be shared with the code that supplied
     * it, so all retries of this request count against the same limit.
     */
    public final int[] retryCount;
    public final int p2pChannel;

    public HSMediaPlayer$1(HSMediaPlayer mediaPlayer, int requestId, LoginHandle loginHandle, long previewStartTime,
                    int p2pChannel, int[] retryCount) {
        this.mediaPlayer = mediaPlayer;
        this.requestId = requestId;
        this.loginHandle = loginHandle;
        this.previewStartTime = previewStartTime;
        this.p2pChannel = p2pChannel;
        this.retryCount = retryCount;
    }

    /**
     * For example, with retries enabled and retryCount[0] at 19, the count becomes 20 and one more
     * call is scheduled; the next failure finds 20 and notifies play failure.
     */
    public final void retryOrFail(int errCode) {
        LogUtils.d("HSMediaPlayer", "startPlay-doWhenMqFail: errCode=" + errCode + ", tid=" + requestId);
        if (!this.mediaPlayer.isPlaying || requestId != this.mediaPlayer.channel1Count) {
            return;
        }
        if (!GlobalConfiguration.sIsDisablePreviewRetry && retryCount[0] < 20) {
            retryCount[0]++;
            this.mediaPlayer.runAfterDelay(() -> {
                // The player may have stopped or begun a new request during the delay, so the
                // state is checked again before calling.
                if (!this.mediaPlayer.isPlaying) {
                    return;
                }
                if (requestId != this.mediaPlayer.channel1Count) {
                    return;
                }
                // A false return means the HTTPS request was not dispatched, so no reply will
                // arrive and failure is reported at once.
                if (!LoginHelper.callMqServiceFromHttpsWithDispatch(
                        GlobalDefines.sAccessToken, this.loginHandle.getnDeviceID(),
                        this.loginHandle.getDeviceIp(), this, this.mediaPlayer.previewTraceCallback)) {
                    this.mediaPlayer.notifyPlayFail();
                }
            });
            return;
        }
        this.mediaPlayer.notifyPlayFail();
    }

    @Override
    public void onCreateRequest(int requestNo) {
        // Stage 0 of the preview cascade is reported with the request number, but only for the
        // current request.
        if (requestId == mediaPlayer.channel1Count && mediaPlayer.isPlaying) {
            HSMediaPlayer.notifyPreviewCascade(loginHandle.getnDeviceID(), previewStartTime,
                    0, requestNo, false, 0, null, null);
        }
    }

    @Override
    public void onCallSignal(int result, CallMqServiceHttpsResult callMqServiceHttpsResult) {
        LogUtils.d("HSMediaPlayer", "startPlay-onCallSignal() called with: result = [" + result
                + "], callMqServiceHttpsResult = [" + callMqServiceHttpsResult + "] "
                + mediaPlayer.isPlaying + " " + requestId + " "
                + mediaPlayer.channel1Count);
        // Both the transport result and a non-null body are required; anything else counts as a
        // failed attempt.
        if (result != 256 || callMqServiceHttpsResult == null) {
            retryOrFail(result);
            return;
        }
        if (callMqServiceHttpsResult.getResult() != 256) {
            // Codes -277 and 1007 end the attempt without retrying and without notifying failure;
            // any other code retries.
            if (callMqServiceHttpsResult.getResult() == -277) {
                LogUtils.e("HSMediaPlayer", "startPlay-onMqCallSignal: dev offline.");
            } else {
                if (callMqServiceHttpsResult.getResult() != 1007) {
                    retryOrFail(callMqServiceHttpsResult.getResult());
                }
            }
            return;
        }
        // Stale replies stop here, before any player field is overwritten.
        if (requestId != mediaPlayer.channel1Count || !mediaPlayer.isPlaying) {
            return;
        }
        // The new thread id keys both the control-thread map and the listener map, which links the
        // publish to its HSMediaPlayer$1$1 listener.
        int threadID = MqttHelper.incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("live", threadID, loginHandle.getnDeviceID());
        // A configured fixed IP replaces the relay address from the reply for both domain and
        // server; the port still comes from the reply.
        if (GlobalConfiguration.sIsOpenSpecifyIp) {
            mediaPlayer.strMRDomain = mediaPlayer.strMRServer = GlobalConfiguration.mSpecifyIp;
        } else {
            mediaPlayer.strMRDomain = callMqServiceHttpsResult.getApp_trs_ip();
            mediaPlayer.strMRServer = callMqServiceHttpsResult.getApp_trs_ip();
        }
        mediaPlayer.nMRPort = callMqServiceHttpsResult.getApp_trs_port();
        mediaPlayer.handle = callMqServiceHttpsResult.getChannel_handle();
        mediaPlayer.token = callMqServiceHttpsResult.getChannel_token();
        mediaPlayer.uuid = callMqServiceHttpsResult.getUuid();
        HSMediaPlayer.notifyPreviewCascade(loginHandle.getnDeviceID(), previewStartTime,
                2, callMqServiceHttpsResult.getRequestNoCascade(), callMqServiceHttpsResult.isCascadeReturned(), callMqServiceHttpsResult.getCascade(), callMqServiceHttpsResult.getTrs_ip(), callMqServiceHttpsResult.getReturnedAppTrsIp());
        // pKeyByte holds the bytes of the Base64 text, without line breaks, of the SHA-256 of the
        // ED25519 public key, and sKeyByte holds the seed; native playback reads both later.
        mediaPlayer.pKeyByte = Base64.encodeToString(
                GlobalDefines.sha256(ED25519Utils.getPKeyByte()),
                Base64.NO_WRAP).getBytes();
        mediaPlayer.sKeyByte = ED25519Utils.getSeedByte();
        LogUtils.writeNativeLog("AI_TEST_MQ_REQ_BEGIN", loginHandle.getnDeviceID() + "_" +
                System.currentTimeMillis() + " 开始发布_" + callMqServiceHttpsResult.toString());
        PreviewTraceCallback previewCb =
                GlobalConfiguration.sIsOpenPreviewReport ? mediaPlayer.previewTraceCallback : null;
        // Both timestamps stay 0 when reporting is off, because the listener then never builds an
        // event.
        final long publishStart = previewCb != null ? System.currentTimeMillis() : 0L;
        final long publishStartRt = previewCb != null ? SystemClock.elapsedRealtime() : 0L;
        // URI of the MQTT server the device is bound to, for the preview report
        String pubServer;
        // Each path that cannot find the server, or that throws a runtime exception, leaves
        // pubServer null, so a failed lookup never stops the publish.
        if (previewCb != null) {
            try {
                MqttHelper.DeviceMqInfo deviceMqInfo = MqttHelper.getInstance()
                        .getDeviceMqInfoMapItem(loginHandle.getnDeviceID());
                if (deviceMqInfo != null) {
                    int position = deviceMqInfo.getPosition();
                    List<MqttHelper.MqttHelperInfo> mqttInfoList = MqttHelper.getInstance().getMqttInfoList();
                    // The stored position is checked against the list bounds before it is used as
                    // an index.
                    if (position >= 0 && position < mqttInfoList.size()) {
                        MqttHelper.MqttHelperInfo info = mqttInfoList.get(position);
                        // The live client's server URI is used when a client exists; otherwise the
                        // configured URL is used.
                        pubServer = info.getMqttClient() != null ? info.getMqttClient().getServerURI()
                                : info.getUrl();
                    } else {
                        pubServer = null;
                    }
                } else {
                    pubServer = null;
                }
            } catch (RuntimeException e) {
                LogUtils.e("HSMediaPlayer", "getMqttServerUri: " + e.toString());
                pubServer = null;
            }
        } else {
            pubServer = null;
        }
        // The listener is registered before the publish thread starts, so it is already in the map
        // when the result for threadID comes back.
        MqttHelper.getInstance().putMqttCallInterfaceMap(
                new HSMediaPlayer$1$1(this, publishStart, publishStartRt, previewCb, pubServer),
                threadID);
        MqttHelper.getInstance().mqExchangePublish(loginHandle.getnDeviceID(), callMqServiceHttpsResult.getUuid(),
                callMqServiceHttpsResult, threadID, "live").start();
    }
}
