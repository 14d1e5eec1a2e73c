/*
 * Publish-completion listener for a playback-segment request. On success it starts native playback
 * of the recording and writes the return code into val$result[0], a one-element array shared with
 * the outer object. On failure it removes the stored key-exchange result, then hands over to the
 * P2P callback or retries. Results are ignored unless the player is playing and val$channel still
 * equals channel2Count.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.tools.LogUtils;

class HSMediaPlayer$3$1 implements MqttCallInterface {
    public final int[] val$result;
    public final HSMediaPlayer$3 this$1;

    public HSMediaPlayer$3$1(HSMediaPlayer$3 this$1, int[] result) {
        this.this$1 = this$1;
        this.val$result = result;
    }

    @Override
    public void CallComplete(int ret) {
        LogUtils.d("HSMediaPlayer", "CallComplete() called with: success = [" + ret + "]");
        if (this.this$1.this$0.isPlaying && this.this$1.val$channel == this.this$1.this$0.channel2Count) {
            if (ret == 0) {
                val$result[0] = HSMediaLibrary.startPlayback(this.this$1.this$0, this.this$1.val$recFileInfo);
                LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-onMqCallSignal: startPlayback MR res=" + val$result[0]);
            } else {
                LogUtils.e("HSMediaPlayer", "StartPlayBackSegment-CallComplete: ret=" + ret);
                KeyExchangeHelper.removeKeyExchangeHttpsResult(this.this$1.val$handle.getnDeviceID());
                // P2P takeover passes val$requestNoCascade and 2, where the live path passes 1;
                // without a P2P mode or a callback, retryPlay is used.
                if (GlobalConfiguration.sIsUseP2PBackup || GlobalConfiguration.sIsOnlyP2P) {
                    HSMediaPlayer.MqErrorStartP2pCallback callback = this.this$1.this$0.mqErrorStartP2pCallback;
                    if (callback != null) {
                        callback.onMqErrorStartP2p(this.this$1.val$requestNoCascade, 2, this.this$1.val$handle.getnDeviceID());
                        return;
                    }
                }
                this.this$1.retryPlay();
            }
        }
    }
}
