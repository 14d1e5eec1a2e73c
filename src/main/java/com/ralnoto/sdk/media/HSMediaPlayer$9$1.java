/*
 * Completion listener for the MQ exchange publish started by HSMediaPlayer$9. On result 0 it hands
 * the transport address, port, handle, token, session id and key to HSMediaLibrary for the channel
 * and play type. For play type 1 it also reports cascade data. Any other result calls the outer
 * retryPlay, which shares its retry count. Completions that arrive after playback stops or is
 * superseded are ignored.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;

class HSMediaPlayer$9$1 implements MqttCallInterface {
    public final HSMediaPlayer$9 this$1;
    public final CallMqServiceHttpsResult val$result;

    public HSMediaPlayer$9$1(HSMediaPlayer$9 hSMediaPlayer$9, CallMqServiceHttpsResult callMqServiceHttpsResult) {
        this.this$1 = hSMediaPlayer$9;
        this.val$result = callMqServiceHttpsResult;
    }

    @Override
    public void CallComplete(int i) {
        if (this.this$1.this$0.isPlaying && this.this$1.val$expectedId == this.this$1.this$0.nextChannelCount(this.this$1.val$playType, false)) {
            if (i == 0) {
                // app_trs_ip is passed twice, matching HSMediaPlayer$3, where it fills both the
                // domain and the server.
                HSMediaLibrary.refreshIpPortHandleTokenSession(this.this$1.val$channel, this.this$1.val$playType, this.val$result.getApp_trs_ip(), this.val$result.getApp_trs_ip(), this.val$result.getApp_trs_port(), this.val$result.getChannel_handle(), this.val$result.getChannel_token(), this.this$1.val$sessionId, this.this$1.val$key);
                if (this.this$1.val$playType == 1) {
                    // Sends 2 in the argument where onCreateRequest sends 0.
                    HSMediaPlayer.notifyPreviewCascade(this.this$1.val$deviceId, this.this$1.val$timestamp, 2, this.val$result.getRequestNoCascade(), this.val$result.isCascadeReturned(), this.val$result.getCascade(), this.val$result.getTrs_ip(), this.val$result.getReturnedAppTrsIp());
                }
            } else {
                this.this$1.retryPlay();
            }
        }
    }
}
