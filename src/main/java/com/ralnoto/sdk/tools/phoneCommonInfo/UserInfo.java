/*
 * Gson-mapped bean that holds the app mode, the user name and the app language under the JSON keys
 * app_mode, user_name and app_lan. It is filled through setters or Gson with no checks.
 */
package com.ralnoto.sdk.tools.phoneCommonInfo;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: UserInfo
 * @Description: 用户信息
 */
public class UserInfo {

    /**
     * A primitive int, so it reads as 0 until it is set or when the app_mode key is missing.
     */
    @SerializedName("app_mode")
    private int appMode;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("app_lan")
    private String appLanguage;

    public String getAppLanguage() {
        return appLanguage;
    }

    public int getAppMode() {
        return appMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public void setAppMode(int appMode) {
        this.appMode = appMode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Lists all three fields, with the language first.
        return "UserInfo{" +
                "appLanguage='" + appLanguage + '\'' +
                ", appMode=" + appMode +
                ", userName='" + userName + '\'' +
                '}';
    }
}
