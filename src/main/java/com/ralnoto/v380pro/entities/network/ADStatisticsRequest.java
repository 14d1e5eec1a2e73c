/*
 * Collects the fields of an ad statistics report: version and app id, client details as strings, a
 * user id, splash and banner show types, and show, click and request counters. Every field is
 * reached only through a getter and setter that store the value as given, so unset ints read as 0
 * and unset strings as null.
 */
package com.ralnoto.v380pro.entities.network;

public class ADStatisticsRequest {

    /**
     * The first seven accessor pairs come before the fields they use. Java resolves fields
     * anywhere in the class body, so moving declarations around does not change behaviour.
     */
    public int getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public String getKernelType() {
        return kernelType;
    }

    public void setKernelType(String kernelType) {
        this.kernelType = kernelType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public void setMobileKey(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * adVersion is an int, while softwareVersion below is a String. The two version values are
     * therefore compared and formatted differently.
     */
    private int adVersion;
    /**
     * 广告商id
     */
    private int appID;


    /**
     * The client-description strings have no default or format check, so each stays null unless
     * its setter is called.
     */
    private String kernelType;

    private String osType;

    private String mobileType;

    private String mobileKey;

    private String softwareVersion;

    private String language;
    /**
     * 用户ID
     */
    private int userID;
    /**
     * 启动类型
     */
    private int splashShowType;
    /**
     * 启动页广告展示次数
     */
    private int splashShowCount;

    /**
     * 启动页广告点击次数
     */
    private int splashClickCount;
    /**
     * banner展示类型
     */
    private int bannerShowType;
    /**
     * banner广告展示次数
     */
    private int bannerShowCount;
    /**
     * banner广告点击次数
     */
    private int bannerClickCount;
    /**
     * 请求服务次数
     */
    private int requestServiceCount;
    /**
     * 请求广告服务商次数
     */
    private int requestMerchantCount;
    /**
     * 请求广告服务商成功次数
     */
    private int requestMerchantSucceedCount;

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * splashShowType and bannerShowType are type codes with no constants defined here, so any int
     * is accepted.
     */
    public int getSplashShowType() {
        return splashShowType;
    }

    public void setSplashShowType(int splashShowType) {
        this.splashShowType = splashShowType;
    }

    /**
     * Show and click counts are written whole by the setters, so the caller keeps the running
     * totals.
     */
    public int getSplashShowCount() {
        return splashShowCount;
    }

    public void setSplashShowCount(int splashShowCount) {
        this.splashShowCount = splashShowCount;
    }

    public int getSplashClickCount() {
        return splashClickCount;
    }

    public void setSplashClickCount(int splashClickCount) {
        this.splashClickCount = splashClickCount;
    }

    public int getBannerShowType() {
        return bannerShowType;
    }

    public void setBannerShowType(int bannerShowType) {
        this.bannerShowType = bannerShowType;
    }

    public int getBannerShowCount() {
        return bannerShowCount;
    }

    public void setBannerShowCount(int bannerShowCount) {
        this.bannerShowCount = bannerShowCount;
    }

    public int getBannerClickCount() {
        return bannerClickCount;
    }

    public void setBannerClickCount(int bannerClickCount) {
        this.bannerClickCount = bannerClickCount;
    }

    public int getRequestServiceCount() {
        return requestServiceCount;
    }

    public void setRequestServiceCount(int requestServiceCount) {
        this.requestServiceCount = requestServiceCount;
    }

    public int getRequestMerchantCount() {
        return requestMerchantCount;
    }

    public void setRequestMerchantCount(int requestMerchantCount) {
        this.requestMerchantCount = requestMerchantCount;
    }

    /**
     * Nothing here keeps requestMerchantSucceedCount at or below requestMerchantCount. Any pairing
     * of the two values is stored as given.
     */
    public int getRequestMerchantSucceedCount() {
        return requestMerchantSucceedCount;
    }

    public void setRequestMerchantSucceedCount(int requestMerchantSucceedCount) {
        this.requestMerchantSucceedCount = requestMerchantSucceedCount;
    }
}
