// Stand-in for xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.splash.adapter;

import xyz.calretra.amps.base.AMPSBaseAdapter;

public abstract class AMPSSplashAdapter extends AMPSBaseAdapter<AMPSSplashAdAdapterListener> {

    public abstract void showAd(android.view.ViewGroup container);

    public void onSkippedAd() {
    }
}
