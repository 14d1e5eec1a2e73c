/*
 * Bundles user, device, app and ad details into one report object for ad error feedback. Gson
 * writes these fields as user_info, device_info, app_info and ad_info. It is a plain holder:
 * nothing is checked, and any field left unset stays null, which Gson omits by default.
 */
package com.ralnoto.sdk.tools.feedback.adInfo;

import com.google.gson.annotations.SerializedName;
import com.ralnoto.sdk.tools.phoneCommonInfo.AppInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.PhoneInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.UserInfo;

/**
 * 广告相关数据独立一个类 广告日志
 * 广告异常信息上报
 **/
public class FeedbackAdLogInfo {
    // 用户信息
    @SerializedName("user_info")
    private UserInfo userInfo;

    // 设备信息
    @SerializedName("device_info")
    private PhoneInfo deviceInfo;

    // app信息
    @SerializedName("app_info")
    private AppInfo appInfo;

    public FeedbackAdInfo getAdInfo() {
        return adInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public PhoneInfo getDeviceInfo() {
        return deviceInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
    // 广告信息
    @SerializedName("ad_info")
    private FeedbackAdInfo adInfo;

    /**
     * adInfo is declared after the getters, but Java fields have class scope, so the accessors
     * work regardless of declaration order.
     */
    public void setAdInfo(FeedbackAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(PhoneInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
