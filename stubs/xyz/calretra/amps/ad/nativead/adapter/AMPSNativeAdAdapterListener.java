// Stand-in for xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.nativead.adapter;

/**
 * Receives the events of one channel adapter's ad; this stand-in core runs no channel, so it gets none.
 */
public interface AMPSNativeAdAdapterListener {
}
