// Stand-in for xyz.calretra.amps.inner.AMPSAdBiddingListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.inner;

/**
 * Receives the bid of a channel adapter.
 */
public interface AMPSAdBiddingListener {
}
