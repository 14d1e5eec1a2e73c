/*
 * Declares two callbacks, one for an ad being shown and one for its dismissal.
 */
package com.teltenix.ads.api.render;

/**
 * 广告事件监听.
 */

public interface AdEventListener {

    public void onAdShown();
    public void onAdDismissed();
}
