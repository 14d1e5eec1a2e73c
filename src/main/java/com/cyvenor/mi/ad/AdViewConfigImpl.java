/*
 * Implements AdViewConfig. The classic getters and setters run through NativeBridge with ids 3412
 * to 3445. The boot-request setters at the end assign fields directly in Java. View-typed inputs
 * are held in WeakReference fields, so the config does not keep views alive, and their getters can
 * yield null after collection. The defaults set in the field initializers apply until a setter or
 * bridged call replaces them.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are dispatched through NativeBridge by numeric id.
public class AdViewConfigImpl implements AdViewConfig
{
    /**
     * Weak, as are the parent, close, container, skip and extra views, so each view can be
     * collected while this config still exists.
     */
    private WeakReference<View> contentView;
    private boolean isLoaded;
    private RelativeLayout.LayoutParams layoutParams;
    private WeakReference<ViewGroup> parentView;
    private WeakReference<View> closeView;
    /**
     * Held strongly, unlike the View fields.
     */
    private AdViewState adView;
    /**
     * marginLeft defaults to -1, marginTop to -2 and width to -1; height has no initializer and
     * starts at 0.
     */
    private int marginLeft = -1;
    private int marginTop = -2;
    private int width = -1;
    private int height;
    private String url = "";
    private boolean isClickable = false;
    private String logUrl;
    /**
     * Starts at 10000 and is replaced by setTimeout, which widens its int argument to long.
     */
    private long timeout = 10000L;
    /**
     * No initializer, so it starts at 0.
     */
    private int playState;
    private AdPlayerBase adRequest;
    private AdRequest2 adSource;
    private AdSource adSourceBackup;
    private AdSource adCallback;
    /**
     * The boolean flags start at fixed values: muted, closeable, skippable and full-screen are
     * false, while visible and auto-play are true.
     */
    private boolean isMuted = false;
    private String title = "";
    private String description = "";
    private boolean isVisible = true;
    private boolean isCloseable = false;
    private boolean isSkippable = false;
    private boolean isAutoPlay = true;
    private boolean isFullScreen = false;
    /**
     * This field and the five after it are written only by the boot setters below, and no getter
     * in this class returns them.
     */
    private WeakReference<ViewGroup> container;
    private AdPlayerBase callback;
    private boolean bidding;
    private WeakReference<View> skipView;
    private RelativeLayout.LayoutParams skipViewLayoutParams;
    private WeakReference<View> extraView;

    @Override
    public int getWidthFor(Context paramContext) {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3412), this, paramContext});
    }

    @Override
    public View getView() {
        return (View) NativeBridge.mo(new Object[]{Integer.valueOf(3413), this});
    }

    @Override
    public AdViewConfigImpl setAdRequest(AdPlayerBase paramAdPlayerBase) {
        // Returns the concrete type, matching the interface signature, so chained calls keep
        // access to setAdSource.
        return (AdViewConfigImpl) NativeBridge.mo(new Object[]{Integer.valueOf(3414), this, paramAdPlayerBase});
    }

    /**
     * Not declared in AdViewConfig, so a caller needs an AdViewConfigImpl reference to use it.
     */
    public AdViewConfigImpl setAdSource(AdRequest2 paramAdRequest2) {
        return (AdViewConfigImpl) NativeBridge.mo(new Object[]{Integer.valueOf(3415), this, paramAdRequest2});
    }

    @Override
    public AdViewConfig setAdView(AdViewState paramAdViewState) {
        return (AdViewConfig) NativeBridge.mo(new Object[]{Integer.valueOf(3416), this, paramAdViewState});
    }

    @Override
    public AdViewConfig setAdTitle(String paramString) {
        return (AdViewConfig) NativeBridge.mo(new Object[]{Integer.valueOf(3417), this, paramString});
    }

    @Override
    public void setWidth(int paramInt) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3418), this, Integer.valueOf(paramInt)});
    }

    @Override
    public void setContentView(View paramView) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3419), this, paramView});
    }

    @Override
    public void setParentView(ViewGroup paramViewGroup) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3420), this, paramViewGroup});
    }

    @Override
    public void setLayoutParams(RelativeLayout.LayoutParams paramLayoutParams) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3421), this, paramLayoutParams});
    }

    @Override
    public void setClickable(boolean paramBoolean) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3422), this, Boolean.valueOf(paramBoolean)});
    }

    @Override
    public int getHeight() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3423), this});
    }

    @Override
    public AdViewConfig setAdSourceBackup(AdRequest2 paramAdRequest2) {
        // Takes an AdRequest2 although getAdSourceBackup returns the AdSource-typed field.
        return (AdViewConfig) NativeBridge.mo(new Object[]{Integer.valueOf(3424), this, paramAdRequest2});
    }

    @Override
    public AdViewConfig setUrl(String paramString) {
        return (AdViewConfig) NativeBridge.mo(new Object[]{Integer.valueOf(3425), this, paramString});
    }

    @Override
    public void setHeight(int paramInt) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3426), this, Integer.valueOf(paramInt)});
    }

    @Override
    public void setCloseView(View paramView) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3427), this, paramView});
    }

    @Override
    public int getMarginLeft() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3428), this});
    }

    @Override
    public void setMarginLeft(int paramInt) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3429), this, Integer.valueOf(paramInt)});
    }

    @Override
    public int getMarginTop() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3430), this});
    }

    @Override
    public void setMarginTop(int paramInt) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3431), this, Integer.valueOf(paramInt)});
    }

    /**
     * No Java setter exists for isLoaded; only bridged code can change what this reports.
     */
    @Override
    public boolean isLoadedState() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3432), this});
    }

    @Override
    public int getGravity() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3433), this});
    }

    @Override
    public View getAdViewHolder() {
        return (View) NativeBridge.mo(new Object[]{Integer.valueOf(3434), this});
    }

    @Override
    public AdPlayerBase getAdRequest() {
        return (AdPlayerBase) NativeBridge.mo(new Object[]{Integer.valueOf(3435), this});
    }

    @Override
    public String getAdTitle() {
        return (String) NativeBridge.mo(new Object[]{Integer.valueOf(3436), this});
    }

    @Override
    public String getDescription() {
        return (String) NativeBridge.mo(new Object[]{Integer.valueOf(3437), this});
    }

    @Override
    public AdRequest2 getAdSource() {
        return (AdRequest2) NativeBridge.mo(new Object[]{Integer.valueOf(3438), this});
    }

    @Override
    public AdSource getAdSourceMain() {
        return (AdSource) NativeBridge.mo(new Object[]{Integer.valueOf(3439), this});
    }

    @Override
    public AdSource getAdSourceBackup() {
        return (AdSource) NativeBridge.mo(new Object[]{Integer.valueOf(3440), this});
    }

    @Override
    public ViewGroup getParentView() {
        return (ViewGroup) NativeBridge.mo(new Object[]{Integer.valueOf(3441), this});
    }

    @Override
    public AdViewState getAdViewInstance() {
        // Exposes the AdViewState that setAdView accepts through the bridge.
        return (AdViewState) NativeBridge.mo(new Object[]{Integer.valueOf(3442), this});
    }

    @Override
    public boolean isCloseable() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3443), this});
    }

    @Override
    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{Integer.valueOf(3444), this});
    }

    @Override
    public boolean isSkippable() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3445), this});
    }

    @Override
    public void setContainer(ViewGroup container) {
        // Wraps even a null argument, so the field then holds a reference whose get() returns null
        // rather than being null itself.
        this.container = new WeakReference<>(container);
    }

    @Override
    public void setTimeout(int timeout) {
        // Implicit int-to-long widening; for example, 5000 becomes 5000L and overwrites the 10000
        // default.
        this.timeout = timeout;
    }

    @Override
    public void setCallback(AdPlayerBase callback) {
        // Stored strongly, unlike the view arguments.
        this.callback = callback;
    }

    @Override
    public void setBidding(boolean bidding) {
        // Plain assignment; the field starts false.
        this.bidding = bidding;
    }

    @Override
    public void setSkipView(View skipView) {
        // A new WeakReference is created on each call, replacing any earlier skip view.
        this.skipView = new WeakReference<>(skipView);
    }

    @Override
    public void setSkipViewLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        // The layout params are kept strongly, even though the skip view itself is weak.
        this.skipViewLayoutParams = layoutParams;
    }

    @Override
    public void setExtraView(View extraView) {
        this.extraView = new WeakReference<>(extraView);
    }
}
