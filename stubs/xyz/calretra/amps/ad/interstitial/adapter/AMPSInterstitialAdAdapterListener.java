// Stand-in for xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.interstitial.adapter;

public interface AMPSInterstitialAdAdapterListener {
}
