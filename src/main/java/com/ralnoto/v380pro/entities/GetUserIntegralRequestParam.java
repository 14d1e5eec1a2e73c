package com.ralnoto.v380pro.entities;

/**
 * Query of the user's points, serialized by Gson.
 */
public class GetUserIntegralRequestParam {
    private String appVersion;
    private int cloudUser;
    private int entrance;
    private String prefers;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCloudUser(int cloudUser) {
        this.cloudUser = cloudUser;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setPrefers(String prefers) {
        this.prefers = prefers;
    }
}
