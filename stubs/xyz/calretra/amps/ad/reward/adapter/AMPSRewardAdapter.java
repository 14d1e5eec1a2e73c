// Stand-in for xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.reward.adapter;

import xyz.calretra.amps.base.AMPSBaseAdapter;

public abstract class AMPSRewardAdapter extends AMPSBaseAdapter<AMPSRewardVideoAdAdapterListener> {

    public abstract void showAd(android.app.Activity activity);

    public void onVideoComplete() {
    }

    public void onRewardArrived(boolean rewardValid, int rewardType, java.util.Map<String, Object> extra) {
    }
}
