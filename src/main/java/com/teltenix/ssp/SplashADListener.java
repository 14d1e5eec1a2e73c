package com.teltenix.ssp;

import android.widget.RelativeLayout;

/**
 * Events of a splash ad, from load to dismissal.
 */
public interface SplashADListener {
    /** where the skip view goes; null keeps the default */
    RelativeLayout.LayoutParams setSkipViewLayoutParams();

    void onADLoad(float expireTimestamp);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long timeLeft);

    void onADDismissed();

    void onNoAd(AdError adError);
}
