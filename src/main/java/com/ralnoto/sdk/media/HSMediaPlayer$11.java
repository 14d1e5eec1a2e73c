/*
 * Repeats the HTTPS signalling for one channel of a playing HSMediaPlayer, then publishes the key
 * exchange over MQTT under mqttTag. Each step first checks that the player is still playing and
 * that nextChannelCount(channelNo, false) still equals expectedCount, so attempts that have been
 * superseded do nothing. On success the uuid and keys are stored on the player, and a new thread
 * id links the publish to HSMediaPlayer$11$1. Failures retry after a delay, up to 20 times,
 * through the shared retryCount array.
 */
package com.ralnoto.sdk.media;

import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

class HSMediaPlayer$11 implements ICallMqSignalCallback {
    public final int windowIndex;
    public final HSMediaPlayer mediaPlayer;
    public final int channelNo;
    public final int expectedCount;
    public final int[] retryCount;
    public final int deviceId;
    public final String mqttTag;
    public final long startTime;

    public HSMediaPlayer$11(HSMediaPlayer mediaPlayer, int channelNo, int expectedCount, int deviceId,
                     long previewStartTime, String mttag, int windowIndex, int[] retryCount) {
        this.mediaPlayer = mediaPlayer;
        this.channelNo = channelNo;
        this.expectedCount = expectedCount;
        this.deviceId = deviceId;
        this.startTime = previewStartTime;
        this.mqttTag = mttag;
        this.windowIndex = windowIndex;
        this.retryCount = retryCount;
    }

    /**
     * Fails at once if retries are disabled, 20 retries have been used, or the player has no login
     * handle. For example, retryCount[0] at 3 becomes 4 and one delayed call is scheduled.
     */
    public final void retryOrFail() {
        if (!this.mediaPlayer.isPlaying || this.expectedCount != this.mediaPlayer.nextChannelCount(this.channelNo, false)) {
            return;
        }
        if (GlobalConfiguration.sIsDisablePreviewRetry || retryCount[0] >= 20 || mediaPlayer.loginHandle == null) {
            mediaPlayer.notifyPlayFail();
            return;
        }
        retryCount[0]++;
        this.mediaPlayer.runAfterDelay(() -> {
            if (!this.mediaPlayer.isPlaying) {
                return;
            }
            if (this
                    .expectedCount != this.mediaPlayer.nextChannelCount(this.channelNo, false)) {
                return;
            }
            // The login handle is read again after the delay; if it is null by then, no call is
            // made and no failure is reported.
            LoginHandle handle = mediaPlayer.loginHandle;
            if (handle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(
                    GlobalDefines.sAccessToken, this.deviceId, handle.getDeviceIp(),
                    this)) {
                this.mediaPlayer.notifyPlayFail();
            }
        });
    }

    @Override
    public void onCreateRequest(int requestNo) {
        // Only channel 1 reports stage 0 of the preview cascade.
        if (channelNo == 1 && mediaPlayer.isPlaying && expectedCount == mediaPlayer.nextChannelCount(channelNo, false)) {
            HSMediaPlayer.notifyPreviewCascade(deviceId, startTime, 0, requestNo, false, 0, null, null);
        }
    }

    @Override
    public void onCallSignal(int result, CallMqServiceHttpsResult callSignalResult) {
        LogUtils.d("HSMediaPlayer", "jniCallOnSataChange-onMqCallSignal() called with: result = [" + result + "], callSignalResult = [" + callSignalResult + "]");
        // A non-256 result or a missing body retries, as does any reply code other than 256, -277
        // or 1007; -277 and 1007 end the attempt silently.
        if (result == 256 && callSignalResult != null) {
            if (callSignalResult.getResult() == 256) {
                if (!this.mediaPlayer.isPlaying || this.expectedCount != this.mediaPlayer.nextChannelCount(this.channelNo, false)) {
                    return;
                }
                int tid = MqttHelper.incrementAndGetmThreadId();
                // The control-thread entry uses this request's mqttTag, where the live path uses
                // "live".
                MqttHelper.getInstance().putControlThreadMap(mqttTag, tid, deviceId);
                // uuid and keys are stored on the player before publishing; the completion
                // listener reads the keys from there.
                mediaPlayer.uuid = callSignalResult.getUuid();
                mediaPlayer.pKeyByte = Base64.encodeToString(GlobalDefines.sha256(
                        ED25519Utils.getPKeyByte()), Base64.NO_WRAP).getBytes();
                mediaPlayer.sKeyByte = ED25519Utils.getSeedByte();
                MqttHelper.getInstance().putMqttCallInterfaceMap(new HSMediaPlayer$11$1(this, callSignalResult), tid);
                MqttHelper.getInstance().mqExchangePublish(deviceId, callSignalResult.getUuid(), callSignalResult,
                        tid, mqttTag).start();
            } else if (callSignalResult.getResult() != -277) {
                if (callSignalResult.getResult() != 1007) {
                    retryOrFail();
                }
            }
        } else {
            retryOrFail();
        }
    }
}
