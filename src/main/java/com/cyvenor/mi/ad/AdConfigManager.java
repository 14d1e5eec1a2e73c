package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.net.bean.SdkConfigData;
import com.teltenix.thirdparty.IpdxManager;

import java.util.List;

/**
 * 广告配置管理器
 * 方法体均经 com.cyvenor.g.d 按方法序号分发执行
 */
public class AdConfigManager {

    /**
     * Static, so one config object is shared by every caller in the process rather than held per
     * instance.
     */
    public static SdkConfigData sdkConfig;
    /**
     * These hosts start as empty strings, so a read before any assignment gives "" instead of
     * null.
     */
    public static String serverHost = "";
    public static String configHost = "";
    public static String reportHost = "";

    private static AdConfigManager instance;

    private boolean active;
    public List<String> allowedUrls;
    public List<String> blockedUrls;
    public String deviceKey;

    private IpdxManager ipdxManager;

    private boolean configLoaded = false;
    private boolean autoLoad = true;
    private boolean autoRefresh = true;
    /**
     * retryCount and maxRetries both default to 1 but are separate fields, so changing one leaves
     * the other as it is.
     */
    public int retryCount = 1;
    public boolean debugMode = false;
    public boolean cacheEnabled = false;
    public boolean reportEnabled = false;
    public boolean preloadEnabled = false;
    public boolean logEnabled = false;

    private boolean loading = false;

    public boolean adEnabled = true;
    public boolean errorReport = false;
    public boolean strictMode = false;
    public int maxRetries = 1;
    public int concurrency = 1;
    public int threadCount = 4;
    /**
     * Unit is seconds, so the default 3 equals 3000 ms. timeoutMillis below is an independent
     * field whose default 30000 is 30 s.
     */
    public int timeoutSeconds = 3;
    public long timeoutMillis = 30000L;

    /**
     * Starts at -1 rather than 0, while the counters below start at zero.
     */
    private int lastErrorCode = -1;
    private int failCount = 0;
    private int successCount = 0;
    private boolean pending = false;
    private int pendingCount = 0;

    /**
     * Private, so instances come only from inside this class. Field initializers run before this
     * body, so anything initDefaults assigns overwrites the defaults declared above.
     */
    private AdConfigManager() {
        initDefaults();
    }

    /**
     * Static accessors take the manager as their first argument so the nested classes, which hold
     * it in this$0, can reach its private state.
     */
    static int access$21500(AdConfigManager manager) {
        return com.cyvenor.g.d.mi(new Object[]{8134, manager});
    }

    public static AdConfigManager getInstance() {
        // The cast throws ClassCastException if the returned object is not an AdConfigManager.
        return (AdConfigManager) com.cyvenor.g.d.mo(new Object[]{8135});
    }

    private void reportError(int errorCode, String extInfo, AdLoadListener listener1) {
        com.cyvenor.g.d.mv(new Object[]{8136, this, errorCode, extInfo, listener1});
    }

    public static void init(Context context) {
        com.cyvenor.g.d.mv(new Object[]{8137, context});
    }

    private void initWithRetry(Context context, int tryCount) {
        // tryCount is boxed to an Integer when placed in the argument array.
        com.cyvenor.g.d.mv(new Object[]{8138, this, context, tryCount});
    }

    private void applyConfig(Context context, SdkConfigData configData) {
        com.cyvenor.g.d.mv(new Object[]{8139, this, context, configData});
    }

    private void updateConfig(SdkConfigData content) {
        com.cyvenor.g.d.mv(new Object[]{8140, this, content});
    }

    private void applyConfigAndNotify(SdkConfigData configData, Context context1, AdLoadListener listener1) {
        com.cyvenor.g.d.mv(new Object[]{8141, this, configData, context1, listener1});
    }

    /**
     * Same parameters as reportError, with the manager passed first.
     */
    static void access$22200(AdConfigManager manager, int errorCode, String extInfo, AdLoadListener listener1) {
        com.cyvenor.g.d.mv(new Object[]{8142, manager, errorCode, extInfo, listener1});
    }

    static void access$25300(AdConfigManager manager, Context context, int tryCount) {
        com.cyvenor.g.d.mv(new Object[]{8143, manager, context, tryCount});
    }

    static void access$30700(AdConfigManager manager, SdkConfigData content) {
        com.cyvenor.g.d.mv(new Object[]{8144, manager, content});
    }

    static void access$31700(AdConfigManager manager, SdkConfigData configData, Context context1,
            AdLoadListener listener1) {
        com.cyvenor.g.d.mv(new Object[]{8145, manager, configData, context1, listener1});
    }

    static boolean access$37700(AdConfigManager manager, boolean value) {
        return com.cyvenor.g.d.mz(new Object[]{8146, manager, value});
    }

    static int access$37800(AdConfigManager manager) {
        return com.cyvenor.g.d.mi(new Object[]{8147, manager});
    }

    public static String getSdkVersion() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8148});
    }

    private void initDefaults() {
        com.cyvenor.g.d.mv(new Object[]{8149, this});
    }

    private void resetState() {
        com.cyvenor.g.d.mv(new Object[]{8150, this});
    }

    public void requestConfig(Context context, String configUrl, AdLoadListener listener) {
        com.cyvenor.g.d.mv(new Object[]{8151, this, context, configUrl, listener});
    }

    public boolean isAllowed(Context context, String requestUrl) {
        return com.cyvenor.g.d.mz(new Object[]{8152, this, context, requestUrl});
    }

    public boolean checkUrl(String targetUrl) {
        return com.cyvenor.g.d.mz(new Object[]{8153, this, targetUrl});
    }

    public void refreshConfig(Context context) {
        com.cyvenor.g.d.mv(new Object[]{8154, this, context});
    }

    public boolean isReady() {
        return com.cyvenor.g.d.mz(new Object[]{8155, this});
    }

    public String getConfigHost() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8156, this});
    }

    public boolean isDebugMode() {
        return com.cyvenor.g.d.mz(new Object[]{8157, this});
    }

    public String getReportHost() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8158, this});
    }

    public String getDeviceKey() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8159, this});
    }

    public boolean isCacheEnabled() {
        return com.cyvenor.g.d.mz(new Object[]{8160, this});
    }

    public int getRetryCount() {
        return com.cyvenor.g.d.mi(new Object[]{8161, this});
    }

    public int getMaxRetries() {
        return com.cyvenor.g.d.mi(new Object[]{8162, this});
    }

    public int getTimeoutSeconds() {
        return com.cyvenor.g.d.mi(new Object[]{8163, this});
    }

    public String getUserAgent() {
        return (String) com.cyvenor.g.d.mo(new Object[]{8164, this});
    }
}
