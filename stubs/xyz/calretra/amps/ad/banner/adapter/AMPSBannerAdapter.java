// Stand-in for xyz.calretra.amps.ad.banner.adapter.AMPSBannerAdapter (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.banner.adapter;

import xyz.calretra.amps.base.AMPSBaseAdapter;

public abstract class AMPSBannerAdapter extends AMPSBaseAdapter<AMPSBannerAdAdapterListener> {

    public void showAd(android.view.ViewGroup container) {
    }
}
