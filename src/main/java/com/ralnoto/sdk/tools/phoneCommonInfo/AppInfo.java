/*
 * Gson-mapped bean that describes an app by name, version name, version code and package name; the
 * @SerializedName keys (app_name, ver_name, ver_code, pkg_name) set the JSON field names, not the
 * Java names. Values come in only through the setters or Gson and are stored without checks.
 */
package com.ralnoto.sdk.tools.phoneCommonInfo;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: AppInfo
 * @Description: App信息
 */
public class AppInfo {
    @SerializedName("app_name")
    private String appName;

    @SerializedName("ver_name")
    private String versionName;

    /**
     * A primitive int, so it stays 0 when it is never set or when the ver_code key is missing from
     * parsed JSON.
     */
    @SerializedName("ver_code")
    private int versionCode;

    @SerializedName("pkg_name")
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // The text includes name, versionName and versionCode but leaves out packageName.
        return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
