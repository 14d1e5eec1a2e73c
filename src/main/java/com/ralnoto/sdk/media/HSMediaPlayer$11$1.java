/*
 * Completion listener for the publish started by HSMediaPlayer$11.onCallSignal. On success it
 * passes the new relay address, port, handle, token and uuid, along with the player's keys, to the
 * native library for one window and channel. On failure it goes through retryOrFail. A result is
 * dropped when the player has stopped or nextChannelCount(channelNo, false) no longer equals
 * expectedCount.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.tools.LogUtils;

class HSMediaPlayer$11$1 implements MqttCallInterface {
    public final CallMqServiceHttpsResult val$callMqServiceHttpsResult;
    public final HSMediaPlayer$11 this$1;

    public HSMediaPlayer$11$1(HSMediaPlayer$11 this$1, CallMqServiceHttpsResult callMqServiceHttpsResult) {
        this.this$1 = this$1;
        this.val$callMqServiceHttpsResult = callMqServiceHttpsResult;
    }

    @Override
    public void CallComplete(int ret) {
        LogUtils.d("HSMediaPlayer", "jniCallOnSataChange-CallComplete() called with: success = [" + ret + "]");
        // The count check makes a reply from an older attempt on this channel do nothing.
        if (!this.this$1.mediaPlayer.isPlaying || this$1.expectedCount != this$1.mediaPlayer.nextChannelCount(this$1.channelNo, false)) {
            return;
        }
        if (ret == 0) {
            // The relay IP is passed as both domain and server. The uuid is the one this request
            // published; the keys come from the player, set just before the publish.
            HSMediaLibrary.refreshIpPortHandleTokenUuid(this$1.windowIndex, this.this$1.channelNo,
                    val$callMqServiceHttpsResult.getApp_trs_ip(), val$callMqServiceHttpsResult.getApp_trs_ip(), val$callMqServiceHttpsResult.getApp_trs_port(),
                    val$callMqServiceHttpsResult.getChannel_handle(), val$callMqServiceHttpsResult.getChannel_token(), val$callMqServiceHttpsResult.getUuid(),
                    this.this$1.mediaPlayer.pKeyByte, this.this$1.mediaPlayer.sKeyByte);
            // Only channel 1 reports cascade stage 2, matching onCreateRequest, which reports
            // stage 0 only for channel 1.
            if (this$1.channelNo == 1) {
                HSMediaPlayer.notifyPreviewCascade(this$1.deviceId, this$1.startTime,
                        2, val$callMqServiceHttpsResult.getRequestNoCascade(), val$callMqServiceHttpsResult.isCascadeReturned(), val$callMqServiceHttpsResult.getCascade(), val$callMqServiceHttpsResult.getTrs_ip(), val$callMqServiceHttpsResult.getReturnedAppTrsIp());
            }
        } else {
            LogUtils.e("HSMediaPlayer", "jniCallOnSataChange-CallComplete: ret=" + ret);
            this$1.retryOrFail();
        }
    }
}
