/*
 * Process-wide entry point for the ad SDK that holds device identifiers, an init flag and feature
 * switches. Callers get the factory from getInstance and then call init with an Application, a
 * uuid and a channel, optionally adding a result listener. Every method, static or not, passes its
 * arguments to NativeBridge under its own integer key. Java never reads or writes the fields after
 * their initializers.
 */
package com.teltenix.ssp;

import android.app.Application;
import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class MGTVAdFactory {
    /**
     * Never assigned in Java; getInstance returns NativeBridge.mo's result rather than this field.
     */
    private static MGTVAdFactory instance;


    /**
     * The identifier fields start as empty strings, not null.
     */
    private String uuid = "";
    private String did = "";
    private String oaid = "";
    private String gaid = "";
    private String chToken = "";


    /**
     * Declared volatile, so a write on one thread becomes visible to reads on another thread.
     */
    private volatile boolean isInited = false;

    /**
     * Package-private and default true, so code in com.teltenix.ssp can read it directly as well as
     * through isAllowedRC().
     */
    boolean isAllowedRC = true;


    /**
     * 获取 MGTV Ad 实例
     */
    public static MGTVAdFactory getInstance() {
        // Static calls pass only their key, plus any argument, and no instance, so the bridge
        // decides which object comes back. The cast throws ClassCastException if it returns any
        // other type.
        return (MGTVAdFactory) NativeBridge.mo(new Object[]{7562});
    }

    public static String getSdkVersion() {
        return (String) com.cyvenor.nativebridge.NativeBridge.mo(new Object[]{7563});
    }

    /**
     * 是否是粘性模式
     */
    public static void setStickMode(boolean isStickMode) {
        NativeBridge.mv(new Object[]{7565, isStickMode});
    }

    public static void setInback(boolean isOpen) {
        NativeBridge.mv(new Object[]{7564, isOpen});
    }

    public void attachBaseContext(Context context) {
        NativeBridge.mv(new Object[]{7566, this, context});
    }

    public String getChToken() {
        return (String) NativeBridge.mo(new Object[]{7567, this});
    }

    public String getDid() {
        return (String) NativeBridge.mo(new Object[]{7568, this});
    }

    public String getGaid() {
        return (String) NativeBridge.mo(new Object[]{7569, this});
    }

    public String getOaid() {
        return (String) NativeBridge.mo(new Object[]{7570, this});
    }

    public String getUuid() {
        return (String) NativeBridge.mo(new Object[]{7571, this});
    }

    /**
     * Unlike the four-argument overload, this call passes no listener, so it brings the caller no
     * callback.
     */
    public void init(Application application, String uuid, String channl) {
        NativeBridge.mv(new Object[]{7572, this, application, uuid, channl});
    }

    /**
     * @param channel     渠道
     */
    public void init(Application application, String uuid, String channel, MgmiSdkInitListener sdkInitListener) {
        NativeBridge.mv(new Object[]{7573, this, application, uuid, channel, sdkInitListener});
    }

    public boolean isAdSdkInit() {
        return NativeBridge.mz(new Object[]{7574, this});
    }

    public boolean isAllowedRC() {
        return NativeBridge.mz(new Object[]{7575, this});
    }

    public boolean isIsopenInerBrowser() {
        return NativeBridge.mz(new Object[]{7576, this});
    }

    public boolean isSupportVip() {
        return NativeBridge.mz(new Object[]{7577, this});
    }

    public boolean isVip() {
        return NativeBridge.mz(new Object[]{7578, this});
    }

    public void setAdControlRendType(int types) {
        NativeBridge.mv(new Object[]{7579, this, types});
    }

    /**
     * setAllowedRC and isAllowedRC go through the bridge and do not touch the package-private
     * isAllowedRC field in Java, so reading that field directly may give a different answer from
     * isAllowedRC().
     */
    public void setAllowedRC(boolean allowedRC) {
        NativeBridge.mv(new Object[]{7580, this, allowedRC});
    }

    public void setAreaCode(int areaCode) {
        NativeBridge.mv(new Object[]{7581, this, areaCode});
    }

    public void setChToken(String chToken) {
        NativeBridge.mv(new Object[]{7582, this, chToken});
    }

    public void setDid(String did) {
        NativeBridge.mv(new Object[]{7583, this, did});
    }

    public void setGaid(String gaid) {
        NativeBridge.mv(new Object[]{7584, this, gaid});
    }

    public void setIsOverSea(int isOverSea) {
        NativeBridge.mv(new Object[]{7585, this, isOverSea});
    }

    public void setIsVip(boolean isVip) {
        NativeBridge.mv(new Object[]{7586, this, isVip});
    }

    public void setIsopenInerBrowser(boolean isopenInerBrowser) {
        NativeBridge.mv(new Object[]{7587, this, isopenInerBrowser});
    }

    public void setOaid(String oaid) {
        NativeBridge.mv(new Object[]{7588, this, oaid});
    }

    public void setSensorSwitch(boolean sensorSwitch) {
        NativeBridge.mv(new Object[]{7589, this, sensorSwitch});
    }

    public void setSupportVip(boolean supportVip) {
        NativeBridge.mv(new Object[]{7590, this, supportVip});
    }


    public void setUuid(String uuid) {
        NativeBridge.mv(new Object[]{7591, this, uuid});
    }
}
