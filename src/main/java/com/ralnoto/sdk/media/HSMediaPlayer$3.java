/*
 * Handles the HTTPS MQ-service reply for a playback request on one channel. A reply whose status
 * and inner result are both 256 fills the owning HSMediaPlayer's server address, port, handle,
 * token, uuid and keys. It then registers an HSMediaPlayer$3$1 listener and starts a "playback" MQ
 * exchange publish. Other replies go to retryPlay. Nothing happens once the player stops or
 * channel2Count no longer equals val$channel.
 */
package com.ralnoto.sdk.media;

import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

class HSMediaPlayer$3 implements com.ralnoto.sdk.media.ICallMqSignalCallback {
    public final int val$channel;
    public final HSMediaPlayer this$0;
    public final LoginHandle val$handle;
    public final HSRecFileInfo val$recFileInfo;
    public final int val$requestNoCascade;
    /**
     * One-element array, so the retry count is shared with the creator and kept across the
     * repeated requests that reuse this callback.
     */
    public final int[] val$retryCount;

    public HSMediaPlayer$3(HSMediaPlayer hSMediaPlayer, int i, LoginHandle loginHandle, HSRecFileInfo hSRecFileInfo, int i3, int[] iArr) {
        this.this$0 = hSMediaPlayer;
        this.val$channel = i;
        this.val$handle = loginHandle;
        this.val$recFileInfo = hSRecFileInfo;
        this.val$requestNoCascade = i3;
        this.val$retryCount = iArr;
    }

    /**
     * Retries the HTTPS request after a delay until 20 retries have run, then reports failure.
     * Example: retryCount[0] at 19 becomes 20 and one more retry is scheduled; the next failure
     * finds 20 and calls notifyPlayFail. When retries are disabled it fails at once, and when the
     * request is no longer current it does nothing.
     */
    public final void retryPlay() {
        if (this.this$0.isPlaying && this.val$channel == this.this$0.channel2Count) {
            if (!GlobalConfiguration.sIsDisablePreviewRetry) {
                int[] iArr = this.val$retryCount;
                if (iArr[0] < 20) {
                    iArr[0] = iArr[0] + 1;
                    // Request the MQ service again after a delay, as long as this playback is still current
                    this.this$0.runAfterDelay(() -> {
                        // The check is repeated because playback may end during the delay. Passing
                        // this routes the new reply back to onCallSignal, and a false return
                        // reports failure without another retry.
                        if (this.this$0.isPlaying && this.val$channel == this.this$0.channel2Count && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, this.val$handle.getnDeviceID(), this.val$handle.getDeviceIp(), this)) {
                            this.this$0.notifyPlayFail();
                        }
                    });
                    return;
                }
            }
            this.this$0.notifyPlayFail();
        }
    }

    @Override
    public void onCallSignal(int i, CallMqServiceHttpsResult callMqServiceHttpsResult) {
        LogUtils.d("HSMediaPlayer", "onCallSignal() called with: result = [" + i + "], callMqServiceHttpsResult = [" + callMqServiceHttpsResult + "]");
        if (i != 256 || callMqServiceHttpsResult == null) {
            retryPlay();
        } else if (callMqServiceHttpsResult.getResult() == 256) {
            if (this.this$0.isPlaying && this.val$channel == this.this$0.channel2Count) {
                // One thread id keys the control-thread entry, the listener and the publish, so
                // the completion reaches that listener. The listener is registered before the
                // publish thread starts.
                int incrementAndGetmThreadId = MqttHelper.incrementAndGetmThreadId();
                MqttHelper.getInstance().putControlThreadMap("playback", incrementAndGetmThreadId, this.val$handle.getnDeviceID());
                HSMediaPlayer hSMediaPlayer = this.this$0;
                hSMediaPlayer.strMRDomain = callMqServiceHttpsResult.getApp_trs_ip();
                this.this$0.strMRServer = callMqServiceHttpsResult.getApp_trs_ip();
                this.this$0.nMRPort = callMqServiceHttpsResult.getApp_trs_port();
                this.this$0.handle = callMqServiceHttpsResult.getChannel_handle();
                this.this$0.token = callMqServiceHttpsResult.getChannel_token();
                this.this$0.uuid = callMqServiceHttpsResult.getUuid();
                this.this$0.pKeyByte = Base64.encodeToString(GlobalDefines.sha256(ED25519Utils.getPKeyByte()), 2).getBytes();
                this.this$0.sKeyByte = ED25519Utils.getSeedByte();
                int[] publishRetryCount = new int[1];
                MqttHelper.getInstance().putMqttCallInterfaceMap(new HSMediaPlayer$3$1(this, publishRetryCount), incrementAndGetmThreadId);
                MqttHelper.getInstance().mqExchangePublish(this.val$handle.getnDeviceID(), callMqServiceHttpsResult.getUuid(), callMqServiceHttpsResult, incrementAndGetmThreadId, "playback").start();
            }
        } else if (callMqServiceHttpsResult.getResult() != -277 && callMqServiceHttpsResult.getResult() != 1007) {
            callMqServiceHttpsResult.getResult();
            retryPlay();
        }
    }
}
