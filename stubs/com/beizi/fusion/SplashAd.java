// Stand-in for com.beizi.fusion.SplashAd (BeiZi ad SDK, not on Maven Central): no ad is filled here.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A splash ad: every load fails with no fill. */
public class SplashAd {

    /** Error code handed to the listener: no ad was filled. */
    public static final int NO_FILL = -1;

    private final AdListener listener;

    public SplashAd(Context context, View skipView, String positionId, AdListener listener, long timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        if (listener != null) {
            listener.onAdFailedToLoad(NO_FILL);
        }
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
    }
}
