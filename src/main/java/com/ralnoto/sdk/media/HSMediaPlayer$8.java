/*
 * A Runnable that performs one MQ exchange publish for a device without an HTTPS reply and
 * reschedules itself on failure. Each run makes a fresh uuid and fresh key material, registers an
 * inline completion listener under a new thread id and starts the publish. On result 0 the
 * listener stores the uuid and keys on the player and runs val$onSuccess. Otherwise it drops the
 * device's cached key exchange, then hands off to P2P, reports failure or retries.
 */
package com.ralnoto.sdk.media;

import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.format.TimestampedLogger;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.UUID;

class HSMediaPlayer$8 implements Runnable {
    public final int val$channel;
    public final int val$channelNumberFinal;
    public final int val$deviceId;
    public final Runnable val$onSuccess;
    /**
     * Counts the runs of this instance. A retry reschedules this same object, so the count
     * accumulates. When no P2P flag is set, a failure on run 20 or later reports failure.
     */
    public int requestCount;
    public final HSMediaPlayer this$0;
    public final String val$controlType;
    public final int val$expectedId;

    public HSMediaPlayer$8(HSMediaPlayer hSMediaPlayer, int i, int i2, String str, int i3, Runnable runnable, int i4) {
        this.this$0 = hSMediaPlayer;
        this.val$expectedId = i;
        this.val$channelNumberFinal = i2;
        this.val$controlType = str;
        this.val$deviceId = i3;
        this.val$onSuccess = runnable;
        this.val$channel = i4;
    }

    @Override
    public void run() {
        // A newer request for this play type changes nextChannelCount, so a stale run or a stale
        // completion does nothing.
        if (this.this$0.isPlaying && this.val$expectedId == this.this$0.nextChannelCount(this.val$channelNumberFinal, false)) {
            this.requestCount++;
            // These values are made for each attempt and written to the player only on success, so
            // a failed attempt leaves the player's current uuid and keys in place.
            final String uuid = UUID.randomUUID().toString();
            final byte[] bytes = Base64.encodeToString(GlobalDefines.sha256(ED25519Utils.getPKeyByte()), 2).getBytes();
            final byte[] seedByte = ED25519Utils.getSeedByte();
            MqttCallInterface callInterface = new MqttCallInterface() {
                @Override
                public void CallComplete(int i) {
                    if (HSMediaPlayer$8.this.this$0.isPlaying && HSMediaPlayer$8.this.val$expectedId == HSMediaPlayer$8.this.this$0.nextChannelCount(HSMediaPlayer$8.this.val$channelNumberFinal, false)) {
                        LogUtils.d("HSMediaPlayer", "LAN-MQ-CallComplete: did=" + HSMediaPlayer$8.this.val$deviceId + ", playType=" + HSMediaPlayer$8.this.val$channelNumberFinal + ", requestCount=" + HSMediaPlayer$8.this.requestCount + ", result=" + i);
                        if (i == 0) {
                            TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(HSMediaPlayer$8.this.val$deviceId).append("_"), " \u53d1\u5e03\u6210\u529f", "AI_TEST_MQ_REQ_END");
                            HSMediaPlayer$8.this.this$0.uuid = uuid;
                            HSMediaPlayer$8.this.this$0.pKeyByte = bytes;
                            HSMediaPlayer$8.this.this$0.sKeyByte = seedByte;
                            HSMediaPlayer$8.this.val$onSuccess.run();
                            return;
                        }
                        LogUtils.writeNativeLog("AI_TEST_MQ_REQ_FAIL", HSMediaPlayer$8.this.val$deviceId + "_" + System.currentTimeMillis() + "_发布失败:" + i);
                        // The entry is removed so that the next key lookup for this device does
                        // not return the cached exchange.
                        KeyExchangeHelper.removeKeyExchangeHttpsResult(HSMediaPlayer$8.this.val$deviceId);
                        // With either P2P flag set, the MQ request is never retried. The P2P
                        // listener takes over, or failure is reported when no listener is set.
                        if (GlobalConfiguration.sIsUseP2PBackup || GlobalConfiguration.sIsOnlyP2P) {
                            HSMediaPlayer.MqErrorStartP2pCallback listener = HSMediaPlayer$8.this.this$0.mqErrorStartP2pCallback;
                            if (listener != null) {
                                listener.onMqErrorStartP2p(HSMediaPlayer$8.this.val$channel, HSMediaPlayer$8.this.val$channelNumberFinal, HSMediaPlayer$8.this.val$deviceId);
                            } else {
                                HSMediaPlayer$8.this.this$0.notifyPlayFail();
                            }
                        } else if (GlobalConfiguration.sIsDisablePreviewRetry || HSMediaPlayer$8.this.requestCount >= 20) {
                            HSMediaPlayer$8.this.this$0.notifyPlayFail();
                        } else {
                            // Run the whole publish request again after a delay
                            HSMediaPlayer$8.this.this$0.runAfterDelay(HSMediaPlayer$8.this);
                        }
                    }
                }
            };
            int incrementAndGetmThreadId = MqttHelper.incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap(this.val$controlType, incrementAndGetmThreadId, this.val$deviceId);
            MqttHelper.getInstance().putMqttCallInterfaceMap(callInterface, incrementAndGetmThreadId);
            // Null is passed where the other paths pass the HTTPS reply.
            MqttHelper.getInstance().mqExchangePublish(this.val$deviceId, uuid, null, incrementAndGetmThreadId, this.val$controlType).start();
        }
    }
}
