// Stand-in for com.beizi.fusion.AdListener (BeiZi ad SDK, not on Maven Central): no ad is filled here.
package com.beizi.fusion;

/** Splash ad events. */
public interface AdListener {

    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();
}
