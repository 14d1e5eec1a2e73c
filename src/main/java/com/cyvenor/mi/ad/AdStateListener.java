/*
 * Declares six callbacks for an ad's load, failure, show, click, close and completion. Each takes
 * the base AdResourceInfo, and T appears in no signature.
 */
package com.cyvenor.mi.ad;

import com.teltenix.net.bean.AdResourceInfo;

public interface AdStateListener<T extends AdResourceInfo> {
    void onAdLoaded(AdResourceInfo bean);

    void onAdFailed(AdResourceInfo bean);

    void onAdShown(AdResourceInfo bean);

    void onAdClicked(AdResourceInfo bean);

    void onAdClosed(AdResourceInfo bean);

    void onAdCompleted(AdResourceInfo bean);

}
