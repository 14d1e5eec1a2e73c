/*
 * Gson-mapped video record that adds an activity id, a camera id and a list of source entries to
 * the fields it inherits from VideoInfo.
 */
package com.cyvenor.mi.ad;

import com.google.gson.annotations.SerializedName;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class ActivityInfo extends VideoInfo {

    @SerializedName("sources")
    public List<SourceItem> sources;
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("cameraId")
    public String cameraId;

    /**
     * The id comes from NativeBridge, given dispatch code 759 and this instance, and is cast to
     * String.
     */
    public String getActivityId() {
        return (String) NativeBridge.mo(new Object[]{759, this});
    }

    /**
     * Each entry carries only the value read from the JSON key sid.
     */
    public static class SourceItem {
        @SerializedName("sid")
        public String sessionId;
    }
}
