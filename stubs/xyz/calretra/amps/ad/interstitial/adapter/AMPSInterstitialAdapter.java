// Stand-in for xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.interstitial.adapter;

import xyz.calretra.amps.base.AMPSBaseAdapter;

public abstract class AMPSInterstitialAdapter extends AMPSBaseAdapter<AMPSInterstitialAdAdapterListener> {

    public abstract void showAd(android.app.Activity activity);
}
