// Stand-in for xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.splash.adapter;

public interface AMPSSplashAdAdapterListener {
}
