// Stand-in for xyz.calretra.amps.base.AMPSBaseAdapter (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.base;

import android.content.Context;

import java.util.Map;

import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * What the channel adapters (AMPSSplashAdapter, AMPSNativeAdapter, ...) share: the request they run and the
 * events they report. This stand-in core runs no channel (no ad is filled), so the events go nowhere.
 */
public abstract class AMPSBaseAdapter<L> {
    protected Context mContext;
    protected String mAppId;
    protected String mSpaceId;
    protected int mTimeout;
    protected boolean isBidding;
    protected int mAdEcpm;
    protected AMPSInitAdapterConfig mInitAdapterConfig;
    protected Map<String, Object> localCustomParameter;
    protected AMPSAdapterModel mAdapterModel;
    protected L mAdapterListener;
    protected AMPSAdBiddingListener mBiddingListener;

    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, L listener) {
        mContext = context;
        mAdapterModel = adapterModel;
        mAdapterListener = listener;
    }

    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        mContext = context;
        mAdapterModel = adapterModel;
        mBiddingListener = biddingListener;
        isBidding = true;
    }

    public abstract boolean isValid();

    public abstract String getAdapterVersion();

    public abstract Object getChannelAdObject();

    public void sendWinNotice(AMPSBidResult bidResult) {
    }

    public void sendLossNotice(AMPSBidResult bidResult) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    public boolean isC2SAdSource() {
        return isBidding;
    }

    public void destroy() {
        mAdapterListener = null;
        mBiddingListener = null;
    }

    public void onAdLoad() {
    }

    public void onAdFailed(String code, String message) {
    }

    public void onAdShow() {
    }

    public void onAdClicked() {
    }

    public void onAdDismiss() {
    }

    public void onAdShowFailed(String code, String message) {
    }

    public void onC2SBiddingSuccess(int ecpm) {
        mAdEcpm = ecpm;
    }
}
