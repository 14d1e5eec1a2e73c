// Stand-in for xyz.calretra.amps.ad.splash.AMPSSplashLoadEventListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.splash;

import xyz.calretra.amps.common.AMPSError;

public interface AMPSSplashLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();
}
