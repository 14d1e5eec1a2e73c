/*
 * Write-only request body: callers fill it through setters and Gson turns it into JSON, so each
 * field name is itself the JSON key and renaming one changes what is sent. There are no getters
 * and no defaults beyond Java's, so an unset number goes out as 0, an unset flag as false, and an
 * unset string is dropped under Gson's default of skipping nulls.
 */
package com.ralnoto.v380pro.entities;

/**
 * Query of the user's points, serialized by Gson.
 */
public class GetUserIntegralRequestParam {
    private String appVersion;
    private int cloudUser;
    private int entrance;
    private String prefers;
    private String accessToken;
    private String fromApp;
    private String language;
    private boolean signRemind;
    private int userId;
    private String userPosition;
    private String username;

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

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSignRemind(boolean signRemind) {
        this.signRemind = signRemind;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
