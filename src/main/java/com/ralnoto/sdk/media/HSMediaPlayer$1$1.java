/*
 * Listens for the MQTT publish started by HSMediaPlayer$1.onCallSignal and turns its outcome into
 * a preview trace event and a playback decision. The publish callbacks are synchronized and share
 * start, startRealtime, requestParams and done, so only the first result after a start is
 * reported. CallComplete starts native playback on success, and on failure hands over to the P2P
 * callback or to HSMediaPlayer$1.retryOrFail. Every result is ignored once the player has stopped
 * or a newer request has changed channel1Count.
 */
package com.ralnoto.sdk.media;

import android.os.SystemClock;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.media.preview.PreviewTraceEvent;
import com.ralnoto.sdk.format.TimestampedLogger;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.tools.LogUtils;

class HSMediaPlayer$1$1 implements MqttCallInterface {
    public final PreviewTraceCallback val$previewCallback;
    public final String val$server;
    public long start;
    public long startRealtime;
    public String requestParams;
    /**
     * Stays false until a result is reported; a later onPublishStart clears it and restarts the
     * timing, so a repeated publish is measured and reported again.
     */
    public boolean done;
    public final HSMediaPlayer$1 this$1;

    public HSMediaPlayer$1$1(HSMediaPlayer$1 this$1, long start, long startRealtime, PreviewTraceCallback previewTraceCallback, String server) {
        this.this$1 = this$1;
        this.val$previewCallback = previewTraceCallback;
        this.val$server = server;
        this.start = start;
        this.startRealtime = startRealtime;
    }

    @Override
    public synchronized void onPublishStart() {
        // The first onPublishStart finds done false and keeps the times passed to the constructor;
        // the timing is reset only after a result has been reported.
        if (done) {
            start = System.currentTimeMillis();
            startRealtime = SystemClock.elapsedRealtime();
            done = false;
        }
    }

    @Override
    public synchronized void onPublishRequest(String pubResult) {
        requestParams = pubResult;
    }

    @Override
    public synchronized void onPublishResult(int result, int errorCode, String pubResult) {
        // Reporting needs the global switch and a callback, and done makes the first result the
        // only one reported until the next restart.
        if (GlobalConfiguration.sIsOpenPreviewReport && val$previewCallback != null && !done) {
            done = true;
            long end = System.currentTimeMillis();
            // elapsed publish time, clamped to the int range
            long elapsed = Math.max(0L, SystemClock.elapsedRealtime() - startRealtime);
            int valueInt = elapsed > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) elapsed;
            // Success needs both codes to be zero; for example result 1 with errorCode 0 is
            // reported as a failure but carries a null error label, because the label is set only
            // when errorCode is non-zero.
            boolean success = result == 0 && errorCode == 0;
            PreviewTraceEvent ev = PreviewTraceEvent
                    .createMqtt(val$server, start, end, valueInt, success, result, errorCode, errorCode == 0 ? null : "mqtt_publish", pubResult)
                    .withRequestParams(requestParams);
            if (GlobalConfiguration.sIsOpenPreviewReport && val$previewCallback != null && ev != null) {
                // An exception thrown by the callback is caught and logged, so it never escapes
                // into the MQTT thread that delivered the result.
                try {
                    val$previewCallback.onPreviewTrace(ev);
                } catch (RuntimeException e) {
                    LogUtils.e("HSMediaPlayer", "reportPreviewTrace: " + e.toString());
                }
            }
        }
    }

    @Override
    public void CallComplete(int ret) {
        LogUtils.d("HSMediaPlayer", "startPlay-CallComplete() called with: success = [" + ret + "] "
                + this$1.mediaPlayer.isPlaying + " " + this$1.requestId + " " + this$1.mediaPlayer.channel1Count);
        // A stale or stopped request must not start playback or trigger retries.
        if (this$1.requestId != this$1.mediaPlayer.channel1Count || !this$1.mediaPlayer.isPlaying) {
            return;
        }
        if (ret == 0) {
            TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(this$1.loginHandle.getnDeviceID()).append("_"), " 发布成功",
                    "AI_TEST_MQ_REQ_END");
            // Native playback uses the relay address, handle, token, uuid and keys that
            // onCallSignal stored on the player before the publish.
            int ret2 = HSMediaLibrary.startPlay(this$1.mediaPlayer);
            this$1.mediaPlayer.jniCallPassMessage(this$1.mediaPlayer.nWindowIndex, -1, 272);
            LogUtils.d("HSMediaPlayer", "startPlay-onMqCallSignal: startPlay ret=" + ret2);
            return;
        }
        LogUtils.writeNativeLog("AI_TEST_MQ_REQ_FAIL", this$1.loginHandle.getnDeviceID() + "_"
                + System.currentTimeMillis() + "_发布失败:" + ret);
        LogUtils.e("HSMediaPlayer", "startPlay-CallComplete: ret=" + ret);
        // The stored key-exchange result for this device is removed on every failed publish,
        // whichever recovery path follows.
        KeyExchangeHelper.removeKeyExchangeHttpsResult(this$1.loginHandle.getnDeviceID());
        // P2P takeover happens only when a P2P mode is enabled and a callback is registered;
        // otherwise the failure goes to retryOrFail.
        if (GlobalConfiguration.sIsUseP2PBackup || GlobalConfiguration.sIsOnlyP2P) {
            HSMediaPlayer.MqErrorStartP2pCallback callback = this$1.mediaPlayer.mqErrorStartP2pCallback;
            if (callback != null) {
                callback.onMqErrorStartP2p(this$1.p2pChannel, 1, this$1.loginHandle.getnDeviceID());
                return;
            }
        }
        this$1.retryOrFail(ret);
    }
}
