/*
 * Keeps the state of one ad load (a VAST ad, a boot ad bean, status flags, counters, an id and two
 * URL lists) and routes every operation to NativeBridge. Each method builds an Object array of a
 * leading int id, this instance and its arguments. It calls mv for void results or mo for object
 * results, then casts what comes back. Beyond their initializers, no code in this class reads or
 * writes the fields. The bridge receives this instance in every call.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootAdBean;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

// Every method body runs in native code, selected by the numeric id.
public class AdLoader {
    private VASTAd vastAd;
    private BootAdBean bootAd;
    /**
     * Starts false while splashShown starts true, so a fresh loader begins with these two display
     * flags in opposite states.
     */
    private boolean bootShown = false;
    private boolean splashShown = true;

    protected long startTime;

    private boolean loading;
    private boolean loaded;
    private int retryCount;
    /**
     * Starts true, unlike loading, loaded, cancelled and failed, which take the Java default
     * false.
     */
    private boolean preloaded = true;
    private boolean cancelled;
    private boolean failed;
    private String adId;
    /**
     * Both URL lists begin as empty ArrayLists, not null.
     */
    private ArrayList<String> impressionUrls = new ArrayList<>();
    private ArrayList<String> clickUrls = new ArrayList<>();

    /**
     * The Object from mo is cast to AdRequest; a non-null result of any other type throws
     * ClassCastException here.
     */
    private AdRequest convertToInfo(VASTAd vastAd) {
        return (AdRequest) NativeBridge.mo(new Object[]{6315, this, vastAd});
    }

    private String getBootAdUrl(BootAdBean bean) {
        return (String) NativeBridge.mo(new Object[]{6316, this, bean});
    }

    private void dispatchEvents(List list, BidResult result) {
        NativeBridge.mv(new Object[]{6317, this, list, result});
    }

    private void logEvent(String event, int count, String text) {
        NativeBridge.mv(new Object[]{6318, this, event, count, text});
    }

    /**
     * Raw List types, so the element types of both inputs and of the result are not checked at
     * compile time.
     */
    public List mergeLists(List first, List second) {
        return (List) NativeBridge.mo(new Object[]{6319, this, first, second});
    }

    public void start() {
        NativeBridge.mv(new Object[]{6320, this});
    }

    public void setRetryCount(int count) {
        NativeBridge.mv(new Object[]{6321, this, count});
    }

    public void setRange(int start, int end) {
        NativeBridge.mv(new Object[]{6322, this, start, end});
    }

    public void recordError(int code, String msg) {
        NativeBridge.mv(new Object[]{6323, this, code, msg});
    }

    public void setFlag(int flags, boolean active) {
        NativeBridge.mv(new Object[]{6324, this, flags, active});
    }

    /**
     * The primitive delay and requery are boxed to Long and Boolean in the array. displayBootAd
     * takes the same three argument types but is protected.
     */
    public void showBootAd(BootAdBean bootAd, long delay, boolean requery) {
        NativeBridge.mv(new Object[]{6325, this, bootAd, delay, requery});
    }

    public void handleResult(Object result) {
        NativeBridge.mv(new Object[]{6326, this, result});
    }

    public void requestUrl(String url) {
        NativeBridge.mv(new Object[]{6327, this, url});
    }

    public void reportProgress(String total, int downloaded) {
        NativeBridge.mv(new Object[]{6328, this, total, downloaded});
    }

    public void reportEvent(String event, int count, String text) {
        NativeBridge.mv(new Object[]{6329, this, event, count, text});
    }

    public void setLoading(boolean loading) {
        NativeBridge.mv(new Object[]{6330, this, loading});
    }

    /**
     * The boolean is boxed to Boolean and placed before the VASTAd and BidResult, so the bridge
     * gets the values in parameter order.
     */
    public void loadVastAd(boolean bootAd, VASTAd vastAd, BidResult result) {
        NativeBridge.mv(new Object[]{6331, this, bootAd, vastAd, result});
    }

    public void loadBootAd(boolean ad, BootAdBean adBean, BidResult event) {
        NativeBridge.mv(new Object[]{6332, this, ad, adBean, event});
    }

    public void stop() {
        NativeBridge.mv(new Object[]{6333, this});
    }

    public void setDelay(int delayMillis) {
        NativeBridge.mv(new Object[]{6334, this, delayMillis});
    }

    protected void displayBootAd(BootAdBean bootAd, long delay, boolean event) {
        NativeBridge.mv(new Object[]{6335, this, bootAd, delay, event});
    }

    public void setPaused(boolean flag) {
        NativeBridge.mv(new Object[]{6336, this, flag});
    }

    public void release() {
        NativeBridge.mv(new Object[]{6337, this});
    }

    public void cancel() {
        NativeBridge.mv(new Object[]{6338, this});
    }

    public void reset() {
        NativeBridge.mv(new Object[]{6339, this});
    }

    public void retry() {
        NativeBridge.mv(new Object[]{6340, this});
    }

    public void prefetch() {
        NativeBridge.mv(new Object[]{6341, this});
    }

    public void finish() {
        NativeBridge.mv(new Object[]{6342, this});
    }
}
