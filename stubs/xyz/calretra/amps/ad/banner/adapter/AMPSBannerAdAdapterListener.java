// Stand-in for xyz.calretra.amps.ad.banner.adapter.AMPSBannerAdAdapterListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.banner.adapter;

public interface AMPSBannerAdAdapterListener {
}
