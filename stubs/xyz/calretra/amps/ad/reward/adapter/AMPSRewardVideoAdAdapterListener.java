// Stand-in for xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.reward.adapter;

public interface AMPSRewardVideoAdAdapterListener {
}
