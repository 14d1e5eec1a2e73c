/*
 * Carries one batch of ad statistics: a version string, an app id and a set of integer counters
 * and flags. Each field has a matching getter and setter that store and return the value
 * unchanged, with no validation. A fresh instance therefore holds null for ver and 0 for every int
 * until the setters run.
 */
package com.ralnoto.v380pro.entities.network;

public class ADStatisticData {
    /**
     * ver is the only reference field, so it is the only value that can be null when read back.
     */
    private String ver;
    /**
     * All int fields take any value, including negatives; nothing here limits them to counts or to
     * 0/1 flags.
     */
    private int appId;
    private int startCool;
    private int startHot;
    private int adSwitch;
    private int adServerFailure;
    private int adHubSdkInit;
    private int adHubRequest;
    private int adHubShow;
    private int freeAd;
    private int adHubNotificationRequest;
    private int adHbNotificationShow;
    private int adType;//广告类型
    private int interstitialAdRequest;//插屏广告请求次数
    private int interstitialAdShow;//插屏广告显示的次数

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getStartCool() {
        return startCool;
    }

    public void setStartCool(int startCool) {
        this.startCool = startCool;
    }

    public int getStartHot() {
        return startHot;
    }

    public void setStartHot(int startHot) {
        this.startHot = startHot;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public int getAdServerFailure() {
        return adServerFailure;
    }

    public void setAdServerFailure(int adServerFailure) {
        this.adServerFailure = adServerFailure;
    }

    public int getAdHubSdkInit() {
        return adHubSdkInit;
    }

    public void setAdHubSdkInit(int adHubSdkInit) {
        this.adHubSdkInit = adHubSdkInit;
    }

    public int getAdHubRequest() {
        return adHubRequest;
    }

    public void setAdHubRequest(int adHubRequest) {
        this.adHubRequest = adHubRequest;
    }

    public int getAdHubShow() {
        return adHubShow;
    }

    public void setAdHubShow(int adHubShow) {
        this.adHubShow = adHubShow;
    }

    public int getFreeAd() {
        return freeAd;
    }

    public void setFreeAd(int freeAd) {
        this.freeAd = freeAd;
    }

    public int getAdHubNotificationRequest() {
        return adHubNotificationRequest;
    }

    public void setAdHubNotificationRequest(int adHubNotificationRequest) {
        this.adHubNotificationRequest = adHubNotificationRequest;
    }

    public int getAdHbNotificationShow() {
        return adHbNotificationShow;
    }

    public void setAdHbNotificationShow(int adHbNotificationShow) {
        this.adHbNotificationShow = adHbNotificationShow;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * adType is a plain int with no named constants or range check in this class, so callers must
     * keep the codes consistent with whatever reads them.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getInterstitialAdRequest() {
        return interstitialAdRequest;
    }

    /**
     * Counters are replaced, not incremented. A caller recording a third request must pass 3, not
     * 1.
     */
    public void setInterstitialAdRequest(int interstitialAdRequest) {
        this.interstitialAdRequest = interstitialAdRequest;
    }

    public int getInterstitialAdShow() {
        return interstitialAdShow;
    }

    public void setInterstitialAdShow(int interstitialAdShow) {
        this.interstitialAdShow = interstitialAdShow;
    }
}
