// Stand-in for com.ubix.ssp.open.nativee.UBiXNativeAdDownloadListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee;

import com.ubix.ssp.open.AdError;

/** App download events of a native ad. */
public interface UBiXNativeAdDownloadListener {

    void onDownloadStarted();

    void onDownloading(int progress);

    void onDownloadPaused(int progress);

    void onDownloadFailed(AdError error);

    void onDownloadFinished(String path);

    void onDownloadResume(int progress);
}
