/*
 * Loads and shows a Mango splash ad through SplashAd, turning its listener events into the
 * adapter's load, bid, show, click, dismiss and failure reports. loadAd requires an Activity
 * context and creates the SplashAd, and onADLoad marks the ad loaded and reports either a load or
 * a bid price. showAd attaches the ad to the caller's container, passing the recorded win info
 * when bidding, and remembers that container so a click can clear it. In bidding, startBid
 * triggers the load, and loadNetworkAd reuses an ad that is already loaded.
 */
package xyz.calretra.amps.adapter.mg;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teltenix.ssp.AdError;
import com.teltenix.ssp.BidInfo;
import com.teltenix.ssp.SplashADListener;
import com.teltenix.ssp.SplashAd;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.adapter.mg.inter.MGBaseAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode.ChannelErrorEnum;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class MGSplashAdapter extends AMPSSplashAdapter implements MGBaseAdapter {
    private SplashAd splashAd;

    /**
     * Set by onADLoad; isValid needs it together with a non-null splashAd.
     */
    private boolean isAdLoaded = false;
    /**
     * Container from the last showAd that did not throw; its views are removed on click.
     */
    private ViewGroup showContainer;
    /**
     * Recorded by sendWinNotice and read by showAd in bidding.
     */
    private BidInfo mWinBidInfo;

    @Override
    public Object getChannelAdObject() {
        return splashAd;
    }

    @Override
    public boolean isValid() {
        return splashAd != null && isAdLoaded;
    }

    @Override
    public void loadAd() {
        AMPSLogUtil.d("amps_log_tag", "MangoSDK start loadSplashAd spaceId:" + mSpaceId);

        // SplashAd takes an Activity, so any other context, null included, fails the request with
        // a parameter error.
        if (!(mContext instanceof Activity)) {
            onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_PARAM_ERROR.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_REQUEST_PARAM_ERROR.getErrorMsg());
            return;
        }

        splashAd = new SplashAd((Activity) mContext, null, null, null, mAppId, mSpaceId, new SplashADListener() {

            @Override
            public RelativeLayout.LayoutParams setSkipViewLayoutParams() {
                return null;
            }

            @Override
            public void onADExposure() {
                // Exposure is only logged; the show is reported from onADPresent.
                AMPSLogUtil.d("amps_log_tag", "MangoSDK onADExposure");
            }

            @Override
            public void onADPresent() {
                AMPSLogUtil.d("amps_log_tag", "MangoSDK onADPresent");
                onAdShow();
            }

            @Override
            public void onADClicked() {
                AMPSLogUtil.d("amps_log_tag", "MangoSDK onADClicked");
                // A click reports the click, empties the container and then runs the dismiss path,
                // so the caller sees a dismiss right after the click.
                onAdClicked();
                if (showContainer != null) {
                    showContainer.removeAllViews();
                }

                onADDismissed();
            }

            @Override
            public void onADDismissed() {
                AMPSLogUtil.d("amps_log_tag", "MangoSDK onADDismissed");
                onAdDismiss();
            }

            @Override
            public void onADTick(long timeLeft) {
            }

            @Override
            public void onNoAd(AdError adError) {
                // The message joins the SDK code and message with a colon, and stays empty with no
                // AdError.
                String message = "";
                if (adError != null) {
                    message = adError.getErrorCode() + ":" + adError.getErrorMsg();
                }
                AMPSLogUtil.d("amps_log_tag", "MangoSDK onNoAd message:" + message);
                onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), message);
            }

            @Override
            public void onADLoad(float expireTimestamp) {
                // The float passed here is logged as ecpm and, in bidding, cast to int as the bid
                // price; for example, 8.9 bids 8.
                AMPSLogUtil.d("amps_log_tag", "MangoSDK onADLoad ecpm:" + expireTimestamp);
                isAdLoaded = true;
                if (isBidding) {
                    onC2SBiddingSuccess((int) expireTimestamp);
                } else {
                    onAdLoad();
                }
            }
        }, mTimeout);

        // Bidding loads pass 1 to loadAd; plain loads call it without arguments.
        if (isBidding) {
            splashAd.loadAd(1);
        } else {
            splashAd.loadAd();
        }
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // A missing ad or container fails the show with the container-null error, which is also
        // reported when showAd throws.
        if (splashAd == null || viewGroup == null) {
            onAdShowFailed(ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
            return;
        }

        try {
            if (isBidding) {
                BidInfo bidInfo = mWinBidInfo;
                // Without a win notice, a BidInfo with result 0 and win ECPM set to the configured
                // mAdEcpm is used.
                if (bidInfo == null) {
                    bidInfo = new BidInfo();
                    bidInfo.setResult(0).setWinECMP(mAdEcpm);
                }

                splashAd.showAd(bidInfo, viewGroup);
            } else {
                splashAd.showAd(viewGroup);
            }
            // Stored only after showAd returns without throwing.
            showContainer = viewGroup;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onAdShowFailed(ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    @Override
    public void destroy() {
        try {
            // Dropping splashAd makes isValid false and getChannelAdObject return null.
            splashAd = null;
            mWinBidInfo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.destroy();
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.365.2";
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);

        // A bid whose ad has already loaded is answered at once without a new request; otherwise
        // initSDK runs as in startBid.
        if (isBidding && splashAd != null && isAdLoaded) {
            onAdLoad();
            return;
        }

        initSDK(mInitAdapterConfig, mTimeout);
    }

    @Override
    public void sendLossNotice(AMPSBidResult bidResult) {
        try {
            if (splashAd != null) {
                // Loss info built from the bid result goes to the SDK; errors are only printed.
                splashAd.biddingFail(buildLossBidInfo(bidResult));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult bidResult) {
        // The win is only recorded here and is handed to the SDK when showAd runs in bidding.
        mWinBidInfo = buildWinBidInfo(bidResult);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, adapterModel, biddingListener);
        // Bidding starts through the same initSDK call that loadNetworkAd uses for a fresh load.
        initSDK(mInitAdapterConfig, mTimeout);
    }
}
