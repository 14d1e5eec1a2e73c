/*
 * Implements AdEventListener, plus two public methods without @Override and seven private helpers,
 * by forwarding every call to NativeBridge. Void methods use mv, the List and String helpers use
 * mo with a cast, and the boolean checks use mz. Each array starts with a constant, with the
 * thirty constants from 4536 to 4565 running in declaration order, followed by this and then the
 * parameters in order. No method body here reads the Java fields, so this is what carries them
 * along with each call.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.net.bean.BootDataItem;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Every body runs inside NativeBridge; the leading number selects the implementation.
public class AdDispatcher<T extends VASTAd> implements AdEventListener {
    /**
     * The constructor stores this as passed, with no null check and no copy. Subclasses can read
     * it directly because it is protected.
     */
    protected Context context;

    VASTAd currentAd;

    private long lastReportTime = 0;

    /**
     * Only assigns context. currentAd stays null and lastReportTime stays 0 unless something else
     * sets them.
     */
    public AdDispatcher(Context context) {
        this.context = context;
    }

    /**
     * The result of mo is cast to String, so a value of another type fails here with
     * ClassCastException. A null result passes through the cast.
     */
    private String resolveTrackingUrl(BidResult result, String url) { return (String) NativeBridge.mo(new Object[]{4536, this, result, url}); }
    private String buildEventUrl(String url, AdRequest request) { return (String) NativeBridge.mo(new Object[]{4537, this, url, request}); }
    /**
     * These List helpers use the raw type, so callers get no element-type checking and must cast
     * each element themselves.
     */
    private List parseAdList(BootDataItem data) { return (List) NativeBridge.mo(new Object[]{4538, this, data}); }
    private List parseCreatives(BootDataItem data) { return (List) NativeBridge.mo(new Object[]{4539, this, data}); }
    /**
     * Returns the bridge's answer directly as the boolean result. The VASTAd is forwarded without
     * a null check.
     */
    private boolean isPlayable(VASTAd ad) { return NativeBridge.mz(new Object[]{4540, this, ad}); }
    private List parseTrackers(BootDataItem data) { return (List) NativeBridge.mo(new Object[]{4541, this, data}); }
    private boolean isCached(VASTAd ad) { return NativeBridge.mz(new Object[]{4542, this, ad}); }
    /**
     * From here on, every listener method is void and consists of one mv call, so no validation or
     * state change happens in Java before forwarding.
     */
    @Override public void reportPositionEvent(int position, VASTAd adView, AdRequest adRequest) { NativeBridge.mv(new Object[]{4543, this, position, adView, adRequest}); }
    @Override public void reportAd(VASTAd mgmiAd) { NativeBridge.mv(new Object[]{4544, this, mgmiAd}); }
    /**
     * vastUrlIndex, errorCode and clickAd are boxed to Integer, Integer and Boolean in the array,
     * in parameter order.
     */
    @Override public void reportVastError(VASTAd ad, int vastUrlIndex, int errorCode, boolean clickAd) { NativeBridge.mv(new Object[]{4545, this, ad, vastUrlIndex, errorCode, clickAd}); }
    /**
     * dateTime is a long and becomes a Long element. The caller supplies the time; this method
     * reads no clock.
     */
    @Override public void reportErrorDetail(VASTAd ad, int errorCode, String detailMsg, long dateTime, AdRequest mgAdRequest) { NativeBridge.mv(new Object[]{4546, this, ad, errorCode, detailMsg, dateTime, mgAdRequest}); }
    @Override public void reportImpression(VASTAd adView, AdRequest adRequest) { NativeBridge.mv(new Object[]{4547, this, adView, adRequest}); }
    @Override public void reportProgress(VASTAd ad, String source, int duration, int progress) { NativeBridge.mv(new Object[]{4548, this, ad, source, duration, progress}); }
    public void reportRescue(VASTAd ad, String rescueType, String reason, String rescuePrefix) { NativeBridge.mv(new Object[]{4549, this, ad, rescueType, reason, rescuePrefix}); }
    @Override public void reportBootAd(BootAdBean bean) { NativeBridge.mv(new Object[]{4550, this, bean}); }
    @Override public void reportBootAdImpression(BootAdBean bean, AdRequest request) { NativeBridge.mv(new Object[]{4551, this, bean, request}); }
    public void reportBootAdRescue(BootAdBean bean, String rescueType, String reason, String rescuePrefix) { NativeBridge.mv(new Object[]{4552, this, bean, rescueType, reason, rescuePrefix}); }
    @Override public void reportBootData(BootDataItem data, AdRequest request) { NativeBridge.mv(new Object[]{4553, this, data, request}); }
    @Override public void reportCreativeError(Object creativeProxy, String errorType, int progress, int duration) { NativeBridge.mv(new Object[]{4554, this, creativeProxy, errorType, progress, duration}); }
    @Override public void reportInfo(String info) { NativeBridge.mv(new Object[]{4555, this, info}); }
    /**
     * The list reference goes into the array as is; this method neither copies nor inspects it.
     */
    @Override public void reportTrackers(List trackerList) { NativeBridge.mv(new Object[]{4556, this, trackerList}); }
    @Override public void reportStart(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4557, this, ad, request}); }
    @Override public void reportBootAdClick(BootAdBean bean) { NativeBridge.mv(new Object[]{4558, this, bean}); }
    @Override public void reportFirstQuartile(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4559, this, ad, request}); }
    @Override public void reportMidpoint(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4560, this, ad, request}); }
    @Override public void reportThirdQuartile(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4561, this, ad, request}); }
    @Override public void reportComplete(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4562, this, ad, request}); }
    @Override public void reportClick(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4563, this, ad, request}); }
    @Override public void reportClose(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4564, this, ad, request}); }
    @Override public void reportSkip(VASTAd ad, AdRequest request) { NativeBridge.mv(new Object[]{4565, this, ad, request}); }
}
