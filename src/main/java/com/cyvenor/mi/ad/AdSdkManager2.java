package com.cyvenor.mi.ad;

import android.app.Application;
import android.content.Context;

/**
 * SDK 管理器
 * 方法体均经 com.cyvenor.g.d 按方法序号分发执行
 */
public class AdSdkManager2 {

    private AdSwitch2 adSwitch;

    private String appKey;
    private String userId;
    private int channelId;

    private AdLoadListener listener;
    /**
     * Starts at 0, and initialized below starts false. These are two separate fields.
     */
    private int initState = 0;

    private static AdSdkManager2 instance;
    /**
     * Package-private and true by default, so debug stays on unless something changes it.
     */
    boolean debugEnabled = true;
    private boolean initialized = false;

    /**
     * Empty private constructor, so instances come only from inside this class.
     */
    private AdSdkManager2() {
    }

    /**
     * Static accessor for nested classes. It takes the manager first and returns an
     * AdLoadListener.
     */
    static AdLoadListener access$21500(AdSdkManager2 manager) {
        return (AdLoadListener) com.cyvenor.g.d.mo(new Object[]{8618, manager});
    }

    public static AdSdkManager2 getInstance() {
        return (AdSdkManager2) com.cyvenor.g.d.mo(new Object[]{8619});
    }

    private void initApp(Application application) {
        com.cyvenor.g.d.mv(new Object[]{8620, this, application});
    }

    private void initWithKey(Application application, String appKey) {
        com.cyvenor.g.d.mv(new Object[]{8621, this, application, appKey});
    }

    private void initContext(Context context) {
        com.cyvenor.g.d.mv(new Object[]{8622, this, context});
    }

    static void access$22200(AdSdkManager2 manager, Application application) {
        com.cyvenor.g.d.mv(new Object[]{8623, manager, application});
    }

    static void access$25300(AdSdkManager2 manager, Context context) {
        com.cyvenor.g.d.mv(new Object[]{8624, manager, context});
    }

    private void setChannel(String channelName) {
        com.cyvenor.g.d.mv(new Object[]{8625, this, channelName});
    }

    private void registerReceivers(Context context) {
        com.cyvenor.g.d.mv(new Object[]{8626, this, context});
    }

    public AdProvider createAdProvider(Context context, AdViewConfig config) {
        return (AdProvider) com.cyvenor.g.d.mo(new Object[]{8627, this, context, config});
    }

    /**
     * timeoutMs is milliseconds as a long. channelName is a String, while getChannelId returns an
     * int.
     */
    public void initWithTimeout(Application application, boolean useCdn, String appKey, long timeoutMs,
                                String channelName) {
        com.cyvenor.g.d.mv(new Object[]{8628, this, application, useCdn, appKey, timeoutMs, channelName});
    }

    /**
     * This init path takes a listener in place of a timeout and channel name.
     */
    public void initWithListener(Application application, boolean useCdn, String appKey, AdLoadListener listener) {
        com.cyvenor.g.d.mv(new Object[]{8629, this, application, useCdn, appKey, listener});
    }

    public void setDebugMode(boolean debugMode) {
        com.cyvenor.g.d.mv(new Object[]{8630, this, debugMode});
    }

    public String getAppKey() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8631, this});
    }

    public int getInitState() {
        return com.cyvenor.g.d.mi(new Object[]{8632, this});
    }

    public String getUserId() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8633, this});
    }

    public int getChannelId() {
        return com.cyvenor.g.d.mi(new Object[]{8634, this});
    }

    public int getAppId() {
        return com.cyvenor.g.d.mi(new Object[]{8635, this});
    }

    public String getChannel() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8636, this});
    }

    public AdSwitch2 getAdSwitch() {
        return (AdSwitch2) com.cyvenor.g.d.mo(new Object[]{8637, this});
    }

    public boolean isInitialized() {
        return com.cyvenor.g.d.mz(new Object[]{8638, this});
    }
}
