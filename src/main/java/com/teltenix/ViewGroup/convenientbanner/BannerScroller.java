/*
 * A Scroller subclass for a banner whose scroll duration and scroll starts go through
 * NativeBridge. The constructor is protected, limiting creation to subclasses and this package.
 * Both startScroll overloads are overridden, so every scroll start passes through the bridge.
 */
package com.teltenix.ViewGroup.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

import com.cyvenor.nativebridge.NativeBridge;

public class BannerScroller extends Scroller {
    protected BannerScroller(Context context) {
        super(context);
    }

    private int duration;

    /**
     * The banner's own scroll duration; Scroller's getDuration is final and gives the running scroll's.
     */
    public int getScrollDuration() {
        return NativeBridge.invokeInt(new Object[]{3121, this});
    }

    public void setDuration(int duration) {
        // This overloads nothing in Scroller and sets the banner's duration, the value
        // getScrollDuration reads.
        NativeBridge.invokeVoid(new Object[]{3122, this, duration});
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form carries no duration, leaving the choice of duration to the
        // bridge.
        NativeBridge.invokeVoid(new Object[]{3123, this, startX, startY, dx, dy});
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        NativeBridge.invokeVoid(new Object[]{3124, this, startX, startY, dx, dy, duration});
    }

    private boolean autoPlay;
}
