/*
 * Holds a delete request for cloud recordings: device id, mode, host, and the recording ids as an
 * org.json JSONArray. The array is kept by reference, so ids added to it after setVideoIds change
 * the request.
 */
package com.ralnoto.v380pro.entities.network;

import org.json.JSONArray;

/**
 * Request to delete cloud recordings of a device from its record host.
 */
public class UCloudRecDelete {
    private int deviceId;
    private int mode;
    private String host;
    private JSONArray videoIds;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public JSONArray getVideoIds() {
        return videoIds;
    }

    public void setVideoIds(JSONArray videoIds) {
        this.videoIds = videoIds;
    }

    /**
     * Prints all four fields; videoIds goes through JSONArray.toString, so the ids appear as
     * compact JSON, for example [1,2].
     */
    @Override
    public String toString() {
        return "UCloudRecDelete{" +
                "deviceId=" + deviceId +
                ", mode=" + mode +
                ", host='" + host + '\'' +
                ", videoIds=" + videoIds +
                '}';
    }
}
