/*
 * Coordinates one ad instance. The constructor records the ad, context and slot and takes the
 * event relay from AdDataHolder. Playing, loading, click handling, reporting, view binding,
 * exposure and closing run in NativeBridge, with the numeric id first and this next. Results come
 * back through typed entry points: mv for void, mo cast to the declared type, and mz for booleans.
 * The static access$ methods take the controller as an explicit argument in place of this.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;

import com.renvivel.mgutil.ViewRect;
import com.renvivel.mgutil.AdCallback;
import com.cyvenor.mi.ad.AdEventListener;
import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.ads.api.render.AdWidgetInfo;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.net.bean.BootDataItem;
import com.teltenix.net.bean.CustomBootAdBean;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.List;

// Method bodies are dispatched through NativeBridge by numeric method id.
public class AdController {

    private AdEventRelay loader;
    /**
     * Set only when the constructor receives a VASTAd; stays null for boot ads.
     */
    private VASTAd vastAd;
    private WeakReference<Context> contextRef;//Context引用，持有一个Context
    /**
     * Holds the VAST ad id as text, or the empty string for boot ads; stays null when the ad is
     * neither type.
     */
    private String adId;
    /**
     * Set only for BootAdBean input, from its data field; null for VASTAd input.
     */
    private BootDataItem bootData;
    private String slotId;
    private AdPlayerBase adCallback;
    private AdEventListener adListener;

    /**
     * Starts as "0" for every new controller; the constructor does not change it.
     */
    private String status = "0";
    private boolean started = false;
    private boolean visible = true;
    private String pageId = null;
    private String sessionId = null;
    private boolean loaded = false;

    /**
     * Accepts either ad type as a plain Object. Any other type, including null, leaves vastAd,
     * bootData and adId null, but contextRef, slotId and loader are still assigned.
     */
    public AdController(WeakReference<Context> contextRef, Object ad, String slotId) {
        if (ad instanceof VASTAd) {
            vastAd = (VASTAd) ad;
            // String.valueOf turns the id into text; for example, if getAdId returns 42, adId
            // becomes "42".
            this.adId = String.valueOf(vastAd.getAdId());
        } else if (ad instanceof BootAdBean) {
            bootData = ((BootAdBean) ad).data;
            // Boot ads get no id here, so adId is the empty string rather than null.
            this.adId = "";
        }
        this.contextRef = contextRef;
        this.slotId = slotId;
        // Fetched once at construction, so the controller keeps whatever relay the holder returned
        // at that moment.
        this.loader = AdDataHolder.getInstance().getRepository();
    }

    static String access$21500(AdController controller) {
        return (String) NativeBridge.mo(new Object[]{5567, controller});
    }

    /**
     * ctype is boxed to an Integer when it is placed in the argument array after the context.
     */
    private void playAd(final Context ctx, int ctype, AdCallback callback) {
        NativeBridge.mv(new Object[]{5568, this, ctx, ctype, callback});
    }

    private void loadAd(Context ctx, String url, AdEventListener listener) {
        NativeBridge.mv(new Object[]{5569, this, ctx, url, listener});
    }

    private void handleClick(VASTAd ad, final ViewRect rect, Clicks clicks, String clickUrl) {
        NativeBridge.mv(new Object[]{5570, this, ad, rect, clicks, clickUrl});
    }

    /**
     * Takes the same parameters as handleClick with the controller made explicit, but is
     * dispatched under its own id rather than handleClick's.
     */
    static void access$22200(AdController controller, VASTAd ad, ViewRect rect, Clicks clicks, String clickUrl) {
        NativeBridge.mv(new Object[]{5571, controller, ad, rect, clicks, clickUrl});
    }

    private void reportClick(String rawUrl, String curl, Clicks clicks, AdWidgetInfo info, ViewRect rect) {
        NativeBridge.mv(new Object[]{5572, this, rawUrl, curl, clicks, info, rect});
    }

    private void reportBootAd(String rawUrl, String curl, CustomBootAdBean bean) {
        NativeBridge.mv(new Object[]{5573, this, rawUrl, curl, bean});
    }

    /**
     * A null result from NativeBridge.mo stays null after the cast; a result of another type fails
     * the cast with ClassCastException.
     */
    protected AdRequest buildView(final VASTAd ad) {
        return (AdRequest) NativeBridge.mo(new Object[]{5581, this, ad});
    }

    public String resolveUrl(String url) {
        return (String) NativeBridge.mo(new Object[]{5582, this, url});
    }

    public List mergeList(List first, List last) {
        return (List) NativeBridge.mo(new Object[]{5583, this, first, last});
    }

    public void bindView(View adView, final ViewRect rect) {
        NativeBridge.mv(new Object[]{5584, this, adView, rect});
    }

    public void setCallback(final AdPlayerBase adView) {
        NativeBridge.mv(new Object[]{5585, this, adView});
    }

    /**
     * The boolean comes straight from NativeBridge.mz; slot, the check flag (boxed) and listener
     * follow this in the argument array in that order.
     */
    protected boolean tryShow(String slot, boolean check, AdEventListener listener) {
        return NativeBridge.mz(new Object[]{5586, this, slot, check, listener});
    }

    public void play() {
        NativeBridge.mv(new Object[]{5587, this});
    }

    public void bindClick(final View adView, final ViewRect rect) {
        NativeBridge.mv(new Object[]{5588, this, adView, rect});
    }

    public void close() {
        NativeBridge.mv(new Object[]{5589, this});
    }

    /**
     * Static form of isMatch with the controller passed explicitly. Both take a string and a
     * pattern named reg, and the matching itself happens in NativeBridge.
     */
    static boolean access$25300(AdController controller, String str, String reg) {
        return NativeBridge.mz(new Object[]{5574, controller, str, reg});
    }

    private boolean isMatch(String str, String reg) {
        return NativeBridge.mz(new Object[]{5575, this, str, reg});
    }

    static boolean access$30700(AdController controller) {
        return NativeBridge.mz(new Object[]{5576, controller});
    }

    static VASTAd access$31700(AdController controller) {
        return (VASTAd) NativeBridge.mo(new Object[]{5577, controller});
    }

    static AdEventRelay access$37700(AdController controller) {
        return (AdEventRelay) NativeBridge.mo(new Object[]{5578, controller});
    }

    static AdEventListener access$37800(AdController controller) {
        return (AdEventListener) NativeBridge.mo(new Object[]{5579, controller});
    }

    /**
     * Obtained through NativeBridge rather than read from contextRef here, so callers should still
     * handle a null result, which the cast passes through unchanged.
     */
    public Context getContext() {
        return (Context) NativeBridge.mo(new Object[]{5580, this});
    }

    public void bindExpose(View adView, final ViewRect rect) {
        NativeBridge.mv(new Object[]{5590, this, adView, rect});
    }

}
