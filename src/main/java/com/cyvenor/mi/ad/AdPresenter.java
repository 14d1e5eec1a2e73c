/*
 * Base ad presenter that implements AdProvider and XmlTask.Listener. The constructor keeps the
 * Context only weakly, takes the repository from the AdDataHolder singleton, and sets deviceId,
 * isEnabled and a fresh TaskKey. Every other method sends an id, this and its boxed arguments to
 * NativeBridge. The protected fields are open to BootAdPresenter and reach the bridged code
 * through this. Part of the flow is visible in AdPresenter$1, which calls onLoadStart, then
 * getAdViewConfig and requestAd, in that order.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.renvivel.netlib.base.JsonCallback;
import com.teltenix.ads.api.AdPlayerBase.AdEvent;
import com.teltenix.model.AdSessionState;
import com.teltenix.net.bean.AdResourceInfo;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are dispatched through NativeBridge by numeric id.
public class AdPresenter implements AdProvider, XmlTask.Listener
{
    protected AdViewConfig adViewConfig;
    protected AdEventRelay config;
    protected String adUrl;
    protected boolean isRunning;
    protected XmlTask adLoader;
    /**
     * Starts as the empty string; no Java code here changes it.
     */
    protected String emptyText = "";
    /**
     * Both counters start at 0 and are changed, if at all, only inside bridged calls.
     */
    protected int retryCount = 0;
    protected int errorCount = 0;
    protected boolean isPaused = false;
    protected boolean isStopped = false;
    /**
     * Static, so every presenter shares one Handler bound to the main looper, created when the
     * class loads; runnables posted to it execute on the main thread.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Listener listener;
    protected String requestId;
    protected JsonCallback netCallback;
    protected TaskKey timer;
    /**
     * adList, urlList, listener, requestId and netCallback are not set by the constructor, so they
     * stay null until a bridged method or subclass assigns them.
     */
    protected List<AdRenderer2> adList;
    protected ArrayList<String> urlList;
    protected boolean isEnabled;
    protected String deviceId;
    WeakReference<Context> contextRef;

    public AdPresenter(Context paramContext)
    {
        // Weak so that the presenter does not keep the Context alive; contextRef.get() can return
        // null once the Context is collected.
        this.contextRef = new WeakReference(paramContext);
        // The repository instance comes from the shared AdDataHolder singleton, so presenters
        // built in the same process get whatever it returns at that moment.
        this.config = AdDataHolder.getInstance().getRepository();
        // deviceId takes the value returned by DeviceInfo2.getLanguage(), not a separate device
        // identifier call.
        this.deviceId = DeviceInfo2.getLanguage();
        // Written explicitly although false is already the field default.
        this.isEnabled = false;
        this.timer = new TaskKey();
    }

    /**
     * BootAdPresenter overrides this with id 3459, so for a boot presenter a virtual call reaches
     * that id instead of 3513.
     */
    protected String buildUrl(Context paramContext, String paramString) {
        return (String) NativeBridge.mo(new Object[]{Integer.valueOf(3513), this, paramContext, paramString});
    }

    protected Map buildParams(Context paramContext, AdViewConfig paramAdViewConfig) {
        return (Map) NativeBridge.mo(new Object[]{Integer.valueOf(3514), this, paramContext, paramAdViewConfig});
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3515), this});
    }

    @Override
    public void attachTo(ViewGroup paramViewGroup) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3516), this, paramViewGroup});
    }

    @Override
    public void onAdEvent(AdEvent paramAdEvent, String paramString) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3517), this, paramAdEvent, paramString});
    }

    protected void onAdReady(AdSessionState paramAdSessionState) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3518), this, paramAdSessionState});
    }

    protected void onBeanLoaded(AdResourceInfo paramAdResourceInfo, AdViewConfig paramAdViewConfig) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3519), this, paramAdResourceInfo, paramAdViewConfig});
    }

    @Override
    public void onConfigSet(AdViewConfig paramAdViewConfig) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3520), this, paramAdViewConfig});
    }

    protected void loadAd(AdViewConfig paramAdViewConfig, JsonCallback paramJsonCallback, String paramString, AdSessionState paramAdSessionState) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3521), this, paramAdViewConfig, paramJsonCallback, paramString, paramAdSessionState});
    }

    protected void loadAdWithRetry(AdViewConfig paramAdViewConfig, JsonCallback paramJsonCallback, String paramString1, String paramString2, int paramInt) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3522), this, paramAdViewConfig, paramJsonCallback, paramString1, paramString2, Integer.valueOf(paramInt)});
    }

    public void setListener(AdViewConfig paramAdViewConfig, Listener paramListener, String paramString) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3523), this, paramAdViewConfig, paramListener, paramString});
    }

    /**
     * AdPresenter$1 calls this with the JSON string, a URL built as base plus "?" plus the
     * parameter map, this presenter's config and the callback itself.
     */
    protected void requestAd(String paramString1, String paramString2, AdViewConfig paramAdViewConfig, JsonCallback paramJsonCallback) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3524), this, paramString1, paramString2, paramAdViewConfig, paramJsonCallback});
    }

    protected void requestAdWithParams(String paramString1, Map paramMap, AdViewConfig paramAdViewConfig, Context paramContext, String paramString2, boolean paramBoolean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3525), this, paramString1, paramMap, paramAdViewConfig, paramContext, paramString2, Boolean.valueOf(paramBoolean)});
    }

    public void setPaused(boolean paramBoolean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3526), this, Boolean.valueOf(paramBoolean)});
    }

    /**
     * Overloaded with onResult(AdSessionState); only this boolean-and-int form is overridden in
     * BootAdPresenter.
     */
    protected void onResult(boolean paramBoolean, int paramInt) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3527), this, Boolean.valueOf(paramBoolean), Integer.valueOf(paramInt)});
    }

    @Override
    public void onLoadFinished(boolean paramBoolean, BidResult paramBidResult) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3528), this, Boolean.valueOf(paramBoolean), paramBidResult});
    }

    @Override
    public void onStop() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3529), this});
    }

    @Override
    public void onResult(AdSessionState paramAdSessionState) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3530), this, paramAdSessionState});
    }

    protected void onConfigApplied(AdViewConfig paramAdViewConfig) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3531), this, paramAdViewConfig});
    }

    @Override
    public void onDestroy() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3532), this});
    }

    protected void onAdClosed(AdSessionState paramAdSessionState) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3533), this, paramAdSessionState});
    }

    protected void onConfigReset(AdViewConfig paramAdViewConfig) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3534), this, paramAdViewConfig});
    }

    protected void onPrepare() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3535), this});
    }

    @Override
    public void onResume() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3536), this});
    }

    protected void onConfigRemoved(AdViewConfig paramAdViewConfig) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3537), this, paramAdViewConfig});
    }

    @Override
    public void onError() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3538), this});
    }

    /**
     * AdPresenter$1 passes this result straight into requestAd, so it supplies the config of each
     * follow-up request.
     */
    public AdViewConfig getAdViewConfig() {
        return (AdViewConfig) NativeBridge.mo(new Object[]{Integer.valueOf(3539), this});
    }

    public boolean isAdEnabled() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3540), this});
    }

    protected void onTimeout() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3541), this});
    }

    /**
     * AdPresenter$1 calls this first in parseElement; on a BootAdPresenter the override dispatches
     * id 3477 instead.
     */
    protected void onLoadStart() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3542), this});
    }

    /**
     * Callbacks a client registers through setListener or setBootListener: one signals that an ad
     * is starting, the other delivers an available session state.
     */
    public static abstract interface Listener
    {
        public abstract void onAdStart();

        public abstract void onAdAvailable(AdSessionState paramAdSessionState);
    }
}
