/*
 * Gathers the parameters for an ad request: advertiser id, version numbers, ad type, image size,
 * user id, call mode, language, kernel type and vendor id. Each value is stored and returned
 * unchanged through its accessor pair. toString lists every field for logging.
 */
package com.ralnoto.v380pro.entities.network;

public class AdRequestParams {
    /**
     * 广告商ID
     */
    private int adAppID;
    /**
     * adVer and verID are separate ints with no relation enforced between them. Both read 0 until
     * set.
     */
    private int adVer;

    private int verID;

    public int getAdAppID() {
        return adAppID;
    }

    public void setAdAppID(int adAppID) {
        this.adAppID = adAppID;
    }

    public int getAdVer() {
        return adVer;
    }

    public void setAdVer(int adVer) {
        this.adVer = adVer;
    }

    public int getVerID() {
        return verID;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }

    /**
     * 广告类型
     */
    private int type;
    /**
     * 图片尺寸
     */
    private int size;

    private int userID;
    /**
     * Web服务的调用模式
     */
    private String mode;
    /**
     * These three strings and vendorId stay null unless set; no default language or kernel type is
     * filled in here.
     */
    private String language;
    private String kernelType;
    private String vendorId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKernelType() {
        return kernelType;
    }

    public void setKernelType(String kernelType) {
        this.kernelType = kernelType;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorId() {
        return vendorId;
    }

    /**
     * mode, language and kernelType are printed in single quotes, but vendorId is not. An empty
     * vendorId therefore shows as "vendorId=}", and a null one as "vendorId=null}".
     */
    @Override
    public String toString() {
        return "AdRequestParams{" +
                "adAppID=" + adAppID +
                ", adVer=" + adVer +
                ", verID=" + verID +
                ", type=" + type +
                ", size=" + size +
                ", userID=" + userID +
                ", mode='" + mode + '\'' +
                ", language='" + language + '\'' +
                ", kernelType='" + kernelType + '\'' +
                ", vendorId=" + vendorId +
                '}';
    }
}
