/*
 * Holds the settings for one payment-page launch as a mutable bean. Every field has a plain getter
 * and setter that read or overwrite it with no checks, and no method derives one field from
 * another. Unset fields keep Java defaults: booleans start false, ints start 0 and strings start
 * null.
 */
package com.ralnoto.v380pro.entities.network;

public class H5PayInfo {
    private boolean isRenew;
    private boolean isNewCloudStorage;
    private String language;
    private String fromApp;
    private String type;
    private String prefers;
    private int proudctID;
    private int renewID;
    private int iap_ver;
    private int did;
    private String nickName;
    private String reportToken;
    private int isShareDevice;
    /**
     * The two named jump levels are 1 and 2, but jumpLevel starts at 0, which matches neither
     * until setJumpLevel is called.
     */
    public static final int JUMP_LEVEL_JS = 1;
    public static final int JUMP_LEVEL_NEXT = 2;
    private int jumpLevel;


    /**
     * The accessor pair names the property renew while the field is isRenew, so tools working by
     * accessor and tools working by field see different names. The same split holds for
     * isNewCloudStorage.
     */
    public boolean isRenew() {
        return isRenew;
    }

    public void setRenew(boolean renew) {
        isRenew = renew;
    }

    public boolean isNewCloudStorage() {
        return isNewCloudStorage;
    }

    public void setNewCloudStorage(boolean newCloudStorage) {
        isNewCloudStorage = newCloudStorage;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrefers() {
        return prefers;
    }

    public void setPrefers(String prefers) {
        this.prefers = prefers;
    }

    public int getProudctID() {
        return proudctID;
    }

    public void setProudctID(int proudctID) {
        this.proudctID = proudctID;
    }

    public int getRenewID() {
        return renewID;
    }

    public void setRenewID(int renewID) {
        this.renewID = renewID;
    }

    /**
     * Exposes iap_ver under the accessor name IapVer, another place where field name and accessor
     * name differ.
     */
    public int getIapVer() {
        return iap_ver;
    }

    public void setIapVer(int iap_ver) {
        this.iap_ver = iap_ver;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getJumpLevel() {
        return jumpLevel;
    }

    public void setJumpLevel(int jumpLevel) {
        this.jumpLevel = jumpLevel;
    }

    public String getReportToken() {
        return reportToken;
    }

    public void setReportToken(String reportToken) {
        this.reportToken = reportToken;
    }

    /**
     * isShareDevice is an int, not a boolean, so callers compare its value, and nothing here
     * limits it to 0 or 1.
     */
    public int getIsShareDevice() {
        return isShareDevice;
    }

    public void setIsShareDevice(int isShareDevice) {
        this.isShareDevice = isShareDevice;
    }
}
