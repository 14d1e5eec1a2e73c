// Stand-in for xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.nativead.adapter;

public interface AMPSNativeAdAdapterListener {
}
