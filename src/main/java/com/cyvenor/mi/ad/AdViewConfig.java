/*
 * Contract for an ad view's configuration, covering layout numbers, URL, the views involved, the
 * ad request and its sources, flags and the attached view state. Several setters return
 * AdViewConfig so that calls can be chained. setAdRequest instead returns the concrete
 * AdViewConfigImpl, which ties callers of that method to the one implementation. The last seven
 * setters configure a boot request and have no matching getters here.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.platform.view.AdViewState;

public abstract interface AdViewConfig
{
    public abstract int getGravity();

    public abstract int getHeight();

    public abstract int getMarginLeft();

    public abstract int getMarginTop();

    public abstract String getUrl();

    /**
     * Unlike getHeight, width needs a Context, so the implementation can work it out from that
     * Context.
     */
    public abstract int getWidthFor(Context paramContext);

    public abstract View getView();

    public abstract View getAdViewHolder();

    /**
     * Shares its type with the boot-request callback set by setCallback; the two are separate
     * setters.
     */
    public abstract AdPlayerBase getAdRequest();

    public abstract String getAdTitle();

    public abstract String getDescription();

    /**
     * getAdSource returns an AdRequest2, while the main and backup getters below return AdSource.
     */
    public abstract AdRequest2 getAdSource();

    public abstract AdSource getAdSourceMain();

    public abstract AdSource getAdSourceBackup();

    public abstract boolean isSkippable();

    public abstract boolean isCloseable();

    public abstract ViewGroup getParentView();

    public abstract AdViewState getAdViewInstance();

    public abstract AdViewConfig setAdTitle(String paramString);

    public abstract AdViewConfig setAdView(AdViewState paramAdViewState);

    /**
     * Chainable; takes an AdRequest2 while getAdSourceBackup returns an AdSource.
     */
    public abstract AdViewConfig setAdSourceBackup(AdRequest2 paramAdRequest2);

    /**
     * The margin, layout, view and size setters return void and cannot be chained.
     */
    public abstract void setParentView(ViewGroup paramViewGroup);

    public abstract void setMarginTop(int paramInt);

    public abstract void setMarginLeft(int paramInt);

    /**
     * The only setter that returns the concrete class rather than the interface.
     */
    public abstract AdViewConfigImpl setAdRequest(AdPlayerBase paramAdPlayerBase);

    public abstract void setLayoutParams(RelativeLayout.LayoutParams paramLayoutParams);

    public abstract void setCloseView(View paramView);

    public abstract void setWidth(int paramInt);

    public abstract void setContentView(View paramView);

    public abstract void setHeight(int paramInt);

    public abstract void setClickable(boolean paramBoolean);

    public abstract AdViewConfig setUrl(String paramString);

    /**
     * Read-only here; the interface declares no setter for the loaded state.
     */
    public abstract boolean isLoadedState();

    /** the container, timeout, callback, bidding flag and skip/extra views of a boot (splash) request */
    public abstract void setContainer(ViewGroup container);

    /**
     * Takes an int; the implementation stores it in a long field.
     */
    public abstract void setTimeout(int timeout);

    public abstract void setCallback(AdPlayerBase callback);

    public abstract void setBidding(boolean bidding);

    public abstract void setSkipView(View skipView);

    public abstract void setSkipViewLayoutParams(RelativeLayout.LayoutParams layoutParams);

    public abstract void setExtraView(View extraView);
}
