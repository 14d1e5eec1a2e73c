package com.cyvenor.mi.ad;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase.AdEvent;
import com.teltenix.ads.api.AdStatus;

/**
 * An ad presenter: its life cycle, its configuration and the ad events it takes.
 */
public interface AdProvider {
    void onStart();
    void attachTo(ViewGroup parent);
    void onAdEvent(AdEvent event, String info);
    void onConfigSet(AdViewConfig config);
    void onLoadFinished(boolean success, BidResult bidResult);
    void onStop();
    void onDestroy();
    void onResume();
    void onError();

    /** the bid result and the status of a network ad; presenters that take part in neither ignore them */
    default void onBidResult(boolean result, BidResult bid) {
    }

    default void onStatusChanged(AdStatus state, String errMsg) {
    }
}
