/*
 * Holds the parameters for buying a cloud service package: product and service ids, language,
 * package count, pay method, a password string and a renew flag. Fields carry an m prefix that the
 * accessor names drop, so setProductID writes mProductID. Values are stored as given with no
 * checks.
 */
package com.ralnoto.v380pro.entities.network;

public class CloudServicePurchaseRequest {
    private int mProductID;
    private int mServiceID;
    private String mLanguageType;
    private int mPackageCount;
    private String mPayWay;
    /**
     * The string is stored exactly as passed; nothing here computes an MD5 or checks the format.
     */
    private String mMD5PayPassword;
    /**
     * This is a boxed Boolean, so it can be null, true or false. Until setIsRenewPackage runs,
     * getIsRenewPackage returns null, and unboxing that into a boolean throws
     * NullPointerException.
     */
    private Boolean mIsRenewPackage;

    public int getProductID() {
        return mProductID;
    }

    public void setProductID(int productID) {
        mProductID = productID;
    }

    public int getServiceID() {
        return mServiceID;
    }

    public void setServiceID(int serviceID) {
        mServiceID = serviceID;
    }

    public String getLanguageType() {
        return mLanguageType;
    }

    public void setLanguageType(String languageType) {
        mLanguageType = languageType;
    }

    public int getPackageCount() {
        return mPackageCount;
    }

    public void setPackageCount(int packageCount) {
        mPackageCount = packageCount;
    }

    public String getPayWay() {
        return mPayWay;
    }

    public void setPayWay(String payWay) {
        mPayWay = payWay;
    }

    public String getMD5PayPassword() {
        return mMD5PayPassword;
    }

    public void setMD5PayPassword(String MD5PayPassword) {
        mMD5PayPassword = MD5PayPassword;
    }

    public Boolean getIsRenewPackage() {
        return mIsRenewPackage;
    }

    public void setIsRenewPackage(Boolean isRenewPackage) {
        mIsRenewPackage = isRenewPackage;
    }
}
