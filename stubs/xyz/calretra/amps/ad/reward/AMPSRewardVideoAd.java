// Stand-in for xyz.calretra.amps.ad.reward.AMPSRewardVideoAd (AMPS ad SDK core: not in the tree, not served by Maven Central). Ads are plain: no ad is filled.
package xyz.calretra.amps.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.config.AMPSRequestParameters;

/**
 * No ad network is configured, so a load always ends in onAmpsAdFailed (posted to the main thread) and
 * the ad never becomes ready.
 */
public class AMPSRewardVideoAd {
    private final AMPSRequestParameters parameters;
    private AMPSRewardVideoLoadEventListener listener;

    public AMPSRewardVideoAd(Activity activity, AMPSRequestParameters parameters, AMPSRewardVideoLoadEventListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAmpsAdFailed(new AMPSError(AMPSErrorCode.NO_AD_CODE, AMPSErrorCode.NO_AD_MSG));
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** nothing is shown: no ad was loaded */
    public void show(Activity activity) {
    }

    /** the channel of the loaded ad; null: none was loaded */
    public String getSeatId() {
        return null;
    }

    public void destroy() {
        listener = null;
    }
}
