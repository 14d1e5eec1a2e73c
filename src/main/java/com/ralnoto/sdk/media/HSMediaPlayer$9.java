/*
 * Handles the HTTPS MQ-service reply for a play request identified by play type and expected
 * channel count. A reply whose status and inner result are both 256 registers an HSMediaPlayer$9$1
 * listener under a new thread id and starts an MQ exchange publish; that listener, not this class,
 * applies the result. Other replies go to retryPlay. Each step is skipped once the player stops or
 * nextChannelCount for val$playType no longer equals val$expectedId.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.GlobalDefines;

class HSMediaPlayer$9 implements ICallMqSignalCallback {
    public final int val$channel;
    public final String val$controlType;
    public final int val$deviceId;
    public final int val$expectedId;
    public final byte[] val$key;
    public final int val$playType;
    public final int[] val$retryCount;
    public final HSMediaPlayer this$0;
    public final int val$sessionId;
    public final long val$timestamp;

    public HSMediaPlayer$9(HSMediaPlayer hSMediaPlayer, int i, int i2, int i3, long j, String str, int i4, int i5, byte[] bArr, int[] iArr) {
        this.this$0 = hSMediaPlayer;
        this.val$playType = i;
        this.val$expectedId = i2;
        this.val$deviceId = i3;
        this.val$timestamp = j;
        this.val$controlType = str;
        this.val$channel = i4;
        this.val$sessionId = i5;
        this.val$key = bArr;
        this.val$retryCount = iArr;
    }

    /**
     * Only play type 1 is reported. The request number i is sent with 0 and empty cascade fields.
     */
    @Override
    public void onCreateRequest(int i) {
        if (this.val$playType == 1 && this.this$0.isPlaying && this.val$expectedId == this.this$0.nextChannelCount(this.val$playType, false)) {
            HSMediaPlayer.notifyPreviewCascade(this.val$deviceId, this.val$timestamp, 0, i, false, 0, null, null);
        }
    }

    @Override
    public void onCallSignal(int i, CallMqServiceHttpsResult callMqServiceHttpsResult) {
        if (i != 256 || callMqServiceHttpsResult == null) {
            retryPlay();
        } else if (callMqServiceHttpsResult.getResult() == 256) {
            if (this.this$0.isPlaying && this.val$expectedId == this.this$0.nextChannelCount(this.val$playType, false)) {
                int incrementAndGetmThreadId = MqttHelper.incrementAndGetmThreadId();
                MqttHelper.getInstance().putControlThreadMap(this.val$controlType, incrementAndGetmThreadId, this.val$deviceId);
                MqttHelper.getInstance().putMqttCallInterfaceMap(new HSMediaPlayer$9$1(this, callMqServiceHttpsResult), incrementAndGetmThreadId);
                MqttHelper.getInstance().mqExchangePublish(this.val$deviceId, callMqServiceHttpsResult.getUuid(), callMqServiceHttpsResult, incrementAndGetmThreadId, this.val$controlType).start();
            }
        } else if (callMqServiceHttpsResult.getResult() != -277 && callMqServiceHttpsResult.getResult() != 1007) {
            retryPlay();
        }
    }

    /**
     * Unlike HSMediaPlayer$3, this also needs a login handle: with none, failure is reported at
     * once. Example: retryCount[0] at 19 becomes 20 and a retry is scheduled; the next failure
     * finds 20 and reports failure.
     */
    public final void retryPlay() {
        if (this.this$0.isPlaying && this.val$expectedId == this.this$0.nextChannelCount(this.val$playType, false)) {
            if (!GlobalConfiguration.sIsDisablePreviewRetry && this.val$retryCount[0] < 20) {
                if (this.this$0.loginHandle != null) {
                    this.val$retryCount[0]++;
                    // Request the MQ service again after a delay, as long as this play request is still current
                    this.this$0.runAfterDelay(() -> {
                        if (this.this$0.isPlaying && this.val$expectedId == this.this$0.nextChannelCount(this.val$playType, false)) {
                            // The handle is read again inside the delayed task because it may have
                            // been cleared meanwhile. If it is null then, the task ends with
                            // neither a retry nor a failure notice.
                            LoginHandle loginHandle = this.this$0.loginHandle;
                            if (loginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, this.val$deviceId, loginHandle.getDeviceIp(), this)) {
                                this.this$0.notifyPlayFail();
                            }
                        }
                    });
                    return;
                }
            }
            this.this$0.notifyPlayFail();
        }
    }
}
