// Stand-in for xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdAdapterListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.adapter;

public interface AMPSUnifiedNativeAdAdapterListener {
}
