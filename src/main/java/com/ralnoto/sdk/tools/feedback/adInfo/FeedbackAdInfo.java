/*
 * Holds one ad report entry with channel, scene, type and time, which Gson writes under the names
 * given in @SerializedName. It is nested as ad_info inside FeedbackAdLogInfo. The time is kept as
 * a plain string, and no format is enforced on it.
 */
package com.ralnoto.sdk.tools.feedback.adInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 用来上报广告相关
 */
public class FeedbackAdInfo {

    @SerializedName("channel")
    private int channel;
    @SerializedName("scene")
    private int scene;
    @SerializedName("time")
    private String time;
    @SerializedName("type")
    private int type;

    public int getChannel() {
        return channel;
    }

    public int getScene() {
        return scene;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }


}
