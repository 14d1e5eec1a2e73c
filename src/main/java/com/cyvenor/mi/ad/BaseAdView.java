/*
 * Abstract base for one ad view built from a VASTChannelAd and a slot id. Subclasses supply
 * attachTo, show and dispose, while loading, result handling, error reporting, resume, pause,
 * visibility, cleanup and reset go to NativeBridge. It keeps the Context only weakly, tracks load
 * and display flags (loading, loaded, ready, showing, paused, destroyed) with a retry counter, and
 * declares a nested Listener type held in the listener field.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.ads.api.render.AdEventListener;
import com.teltenix.model.VASTChannelAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.List;

// Member bodies run in NativeBridge, selected by the leading method index.
public abstract class BaseAdView implements AdEventListener, AdViewCallback {

    /**
     * AdContainerView implements this interface. Two methods report a result and a state value,
     * one reports display, and two return the implementer's player and config.
     */
    public static interface Listener {
        void onResult(boolean result, int errorCode);
        void onStateChanged(int state);
        void onShown();
        AdPlayerBase getAdPlayer();
        AdViewConfig getAdViewConfig();
    }

    protected AdRenderConfig config;
    protected List<AdRenderer2> adItems;
    protected boolean paused = false;

    private final String logTag = "BaseAdView_CommonPlusVastLoader";
    private boolean destroyed = false;
    protected boolean loading = false;
    boolean loaded;
    private boolean ready;
    protected boolean showing = false;
    protected VASTChannelAd channelAd;
    protected String slotId;
    /**
     * Not set by the constructor, so it starts at the Java default of 0.
     */
    private int retryCount;
    /**
     * Weak so this view does not keep the Context alive; contextRef.get() returns null once the
     * Context is collected.
     */
    protected WeakReference<Context> contextRef;

    protected Listener listener;

    public BaseAdView(Context context, VASTChannelAd ad, String slotId) {
        this.channelAd = ad;
        this.slotId = slotId;
        this.contextRef = new WeakReference<Context>(context);
        // Only ready starts true; loaded, loading, showing, paused and destroyed all start false.
        this.ready = true;
    }

    protected void prepare() {
        NativeBridge.mv(new Object[]{249, this});
    }

    public void onStateChanged(int state) {
        NativeBridge.mv(new Object[]{250, this, state});
    }


    /**
     * ChannelAdView implements this by forwarding to NativeBridge with index 190.
     */
    public abstract void attachTo(ViewGroup parent);

    protected void loadAd(VASTChannelAd ad, Context context, String slotId) {
        NativeBridge.mv(new Object[]{251, this, ad, context, slotId});
    }

    public void setListener(BaseAdView.Listener listener) {
        NativeBridge.mv(new Object[]{252, this, listener});
    }

    protected void onLoadResult(boolean succ, int extra) {
        NativeBridge.mv(new Object[]{253, this, succ, extra});
    }

    /**
     * ChannelAdView overrides this with its own entry 192 and does not call super, so 254 does not
     * run for its instances.
     */
    public void onAdResult(boolean succ, BidResult result) {
        NativeBridge.mv(new Object[]{254, this, succ, result});
    }

    public int measureHeight(ViewGroup parent) {
        // Returns a primitive int from NativeBridge.mi; ChannelAdView replaces this with entry
        // 194.
        return NativeBridge.mi(new Object[]{255, this, parent});
    }

    public abstract void dispose();

    protected void reportError(int errorCode) {
        NativeBridge.mv(new Object[]{256, this, errorCode});
    }

    public abstract void show();

    public void onResume() {
        NativeBridge.mv(new Object[]{257, this});
    }

    public void onPause() {
        NativeBridge.mv(new Object[]{258, this});
    }

    public void onVisible() {
        NativeBridge.mv(new Object[]{259, this});
    }

    public void onHidden() {
        NativeBridge.mv(new Object[]{260, this});
    }

    protected Context getContext() {
        return (Context) NativeBridge.mo(new Object[]{261, this});
    }

    protected void onCleanup() {
        NativeBridge.mv(new Object[]{262, this});
    }

    public AdPlayerBase getAdModel() {
        return (AdPlayerBase) NativeBridge.mo(new Object[]{263, this});
    }

    /**
     * ChannelAdView overrides this with entry 201 and no super call.
     */
    @Override
    public void onAdShown() {
        NativeBridge.mv(new Object[]{264, this});
    }

    @Override
    public void onAdDismissed() {
        NativeBridge.mv(new Object[]{265, this});
    }

    public AdViewConfig getAdData2() {
        return (AdViewConfig) NativeBridge.mo(new Object[]{266, this});
    }

    public void reset() {
        NativeBridge.mv(new Object[]{267, this});
    }
}
