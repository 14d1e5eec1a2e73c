package xyz.calretra.amps.adapter.mg.inter;

import com.teltenix.ssp.BidInfo;

import xyz.calretra.amps.adapter.mg.MGInitMediation;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

/**
 * What the MG adapters share: the channel SDK is initialised through MGInitMediation before each load,
 * and bid outcomes are handed to the SDK as BidInfo.
 */
public interface MGBaseAdapter {

    /** requests the ad from the channel SDK; runs once the SDK is initialised */
    void loadAd();

    /** reports a failed request (the AMPS adapter's own method) */
    void onAdFailed(String code, String message);

    /**
     * Initialises the SDK, then loads the ad; a failed init fails the request with the init error. The
     * adapters hand the timeout to the SDK requests themselves.
     */
    default void initSDK(AMPSInitAdapterConfig config, int timeout) {
        MGInitMediation.getInstance().initSDK(config, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                onAdFailed(error == null ? null : error.getCode(), error == null ? null : error.getMessage());
            }
        });
    }

    /** a won bid: our own price wins */
    default BidInfo buildWinBidInfo(AMPSBidResult bidResult) {
        return new BidInfo().setResult(BidInfo.BID_SUCCESS).setWinECMP(bidResult == null ? 0 : bidResult.getEcpm());
    }

    /** a lost bid: the winner's price and channel */
    default BidInfo buildLossBidInfo(AMPSBidResult bidResult) {
        BidInfo bidInfo = new BidInfo().setResult(BidInfo.BID_FAIL_FILTER);
        if (bidResult != null) {
            bidInfo.setWinECMP((int) bidResult.getWinPrice()).setBidWinner(bidResult.getChannelName());
        }
        return bidInfo;
    }
}
