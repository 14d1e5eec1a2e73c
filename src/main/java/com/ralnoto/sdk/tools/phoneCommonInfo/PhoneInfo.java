/*
 * Gson-mapped bean that describes the phone: brand, OS name and version, model and the gaid, did
 * and oaid identifiers, each written under the short JSON key given in its @SerializedName. Only
 * os has a starting value; every other field stays null until a setter or Gson fills it.
 */
package com.ralnoto.sdk.tools.phoneCommonInfo;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: PhoneInfo
 * @Description: 手机信息
 */
public class PhoneInfo {
    @SerializedName("brand")
    private String brand;

    @SerializedName("os_ver")
    private String osVersion;

    /**
     * Field initializer, so each new instance reports "Android" unless setOs or parsed JSON
     * replaces it.
     */
    @SerializedName("os")
    private String os = "Android";

    @SerializedName("gaid")
    private String gaid;

    @SerializedName("did")
    private String did;

    @SerializedName("model")
    private String model;

    @SerializedName("oaid")
    private String oaid;

    public String getBrand() {
        return brand;
    }

    public String getDid() {
        return did;
    }

    public String getGaid() {
        return gaid;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Overwrites the "Android" default, and null is accepted.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public String toString() {
        // Prints brand, os, osVersion, model and oaid; gaid and did are left out of the text.
        return "PhoneInfo{" +
                "brand='" + brand + '\'' +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", model='" + model + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
