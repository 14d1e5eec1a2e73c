// Stand-in for xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.nativead.inter;

import android.view.View;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

/**
 * One loaded native express ad.
 */
public interface AMPSNativeAdExpressInfo {
    void render();

    String getRequestId();

    int getECPM();

    View getNativeExpressAdView();

    void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener);

    void destroy();
}
