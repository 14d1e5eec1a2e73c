// Stand-in for xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.adapter;

import java.util.List;

import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.calretra.amps.base.AMPSBaseAdapter;

/**
 * Unified (self-rendered) native ads: each channel ad of type T is turned into an AMPSUnifiedNativeItem.
 */
public abstract class AMPSUnifiedNativeAdapter<T> extends AMPSBaseAdapter<AMPSUnifiedNativeAdAdapterListener> {
    protected int adCount;

    protected abstract AMPSUnifiedNativeItem convertEntryFromAdapterResponse(T channelAd);

    /** turns each loaded channel ad into an item */
    public void convertAdapterResponse(List<T> channelAds) {
        if (channelAds != null) {
            for (T channelAd : channelAds) {
                convertEntryFromAdapterResponse(channelAd);
            }
        }
    }

    public void onAdShow(AMPSUnifiedNativeItem item) {
    }

    public void onAdClicked(AMPSUnifiedNativeItem item) {
    }

    public void onAdDismiss(AMPSUnifiedNativeItem item) {
    }
}
