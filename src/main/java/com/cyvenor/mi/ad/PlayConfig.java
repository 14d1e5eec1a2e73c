/*
 * Gson-mapped play configuration. It holds status and token values, a nested DomainConfig of
 * service domain strings, retry counts paired with retry domains, loading-screen settings,
 * interface-merge flags and download limits. Fields are public and are filled straight from JSON
 * keys. Several keys map to different field names; for example tokenA maps to token and cpRetry
 * maps to cpRetryCount. The toString of both classes passes the instance to NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.google.gson.annotations.SerializedName;

import com.cyvenor.nativebridge.NativeBridge;

public class PlayConfig {

    @SerializedName("status")
    public int status;
    @SerializedName("pdata")
    public String pData;
    @SerializedName("lmFrontPid")
    public int lmFrontPid;
    @SerializedName("tokenA")
    public String token;
    @SerializedName("cxid")
    public String cxid;
    @SerializedName("rtype")
    public String rType;

    @SerializedName("globalConf")
    public DomainConfig globalConf;

    /**
     * Each retry count sits next to its own domain string: apiRetry with apiRetryDomain and
     * cpRetry with cpRetryDomain.
     */
    @SerializedName("apiRetry")
    public int apiRetry;
    @SerializedName("apiRetryDomain")
    public String apiRetryDomain;

    @SerializedName("cpRetry")
    public int cpRetryCount;
    @SerializedName("cpRetryDomain")
    public String cpRetryDomain;

    /**
     * Flags such as showLoading are ints rather than booleans; any key absent from the JSON leaves
     * an int at 0 and a String at null.
     */
    @SerializedName("showLoading")
    public int showLoading;
    @SerializedName("loadingTitle")
    public String loadingTitle;
    @SerializedName("loadingTime")
    public int loadingTime;

    @SerializedName("render")
    public int render;
    @SerializedName("supportVip")
    public int supportVip;
    @SerializedName("vipVideoHint")
    public String vipVideoHint;
    @SerializedName("reportH5")
    public String reportH5;
    /**
     * Each of the four merge flags is a separate int key, so they are read and defaulted
     * independently.
     */
    @SerializedName("vodInfMerge")
    public int vodInfMerge;
    @SerializedName("immersionInfMerge")
    public int immersionInfMerge;
    @SerializedName("cardInfMerge")
    public int cardInfMerge;
    @SerializedName("detailInfMerge")
    public int detailInfMerge;
    @SerializedName("qmSdk")
    public int qmSdk;

    @SerializedName("vodSoundOff")
    public int vodSoundOff;
    @SerializedName("downloadUrlHls")
    public String downloadUrlHls;
    @SerializedName("downloadUrlMp4")
    public String downloadUrlMp4;
    @SerializedName("maxDownloadTaskNum")
    public int maxDownloadTaskNum;
    @SerializedName("maxOfflineDownloadSpeedKB")
    public int maxOfflineDownloadSpeedKB;
    @SerializedName("downloadServerConfig")
    public String downloadServerConfig;

    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{455, this});
    }

    /**
     * Read from the globalConf key; if that key is absent, Gson never builds this object and
     * globalConf stays null.
     */
    public static class DomainConfig {

        @SerializedName("apiDomain")
        public String apiDomain;
        @SerializedName("supportDomain")
        public String supportDomain;

        @SerializedName("v2LogDomain")
        public String v2LogDomain;
        @SerializedName("dataDomain")
        public String dataDomain;
        @SerializedName("playLogDomain")
        public String playLogDomain;
        @SerializedName("bzDomain")
        public String bzDomain;

        /**
         * cpBackupDomain and cpDomain are separate keys, and this class holds both without
         * choosing between them.
         */
        @SerializedName("cpBackupDomain")
        public String cpBackupDomain;
        @SerializedName("cpDomain")
        public String cpDomain;

        @SerializedName("apperrLogDomain")
        public String apperrLogDomain;

        @SerializedName("guidDomain")
        public String guidDomain;

        @SerializedName("dsunDomain")
        public String dsunDomain;

        @SerializedName("nucDomain")
        public String nucDomain;

        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{1030, this});
        }
    }
}
