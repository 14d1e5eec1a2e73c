/*
 * Loads Mango native express ads and exposes each returned view to the mediation layer as an
 * MGNativeAd. loadAd builds a NativeExpressAD whose listener stores the views and reports either a
 * load or a client-side bid price. getNativeListInfo later wraps each view and records it in
 * mAdViewMap; the render, exposure, click and close callbacks use that map to reach the matching
 * wrapper. In bidding, startBid triggers the load, sendWinNotice or sendLossNotice records the
 * outcome, and loadNetworkAd reuses the views already loaded. notifyBidResultOnRender then hands
 * the win info to the SDK once, and destroy releases the SDK object and all cached views.
 */
package xyz.calretra.amps.adapter.mg;

import android.content.Context;

import com.teltenix.ssp.ADSize;
import com.teltenix.ssp.AdError;
import com.teltenix.ssp.BidInfo;
import com.teltenix.ssp.NativeExpressAD;
import com.teltenix.ssp.NativeExpressADListener;
import com.teltenix.ssp.NativeExpressADView;
import com.teltenix.ssp.TParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.adapter.mg.data.MGNativeAd;
import xyz.calretra.amps.adapter.mg.inter.MGBaseAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode.ChannelErrorEnum;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class MGNativeAdapter extends AMPSNativeAdapter implements MGBaseAdapter {
    private NativeExpressAD mNativeExpressAD;
    /**
     * Views from the most recent successful load; null before onADLoaded and after destroy.
     */
    private List<NativeExpressADView> mAdViews;

    /**
     * Links each SDK view to its wrapper; filled only by getNativeListInfo and pruned when a view
     * is closed.
     */
    private final Map<NativeExpressADView, MGNativeAd> mAdViewMap = new HashMap<>();
    /**
     * Cached result of getNativeListInfo; built on the first call and returned as is until destroy
     * clears it.
     */
    private List<AMPSNativeAdExpressInfo> ampsNativeAdExpressInfoList;
    /**
     * Set by sendWinNotice and read by notifyBidResultOnRender.
     */
    private BidInfo mWinBidInfo;

    /**
     * Limits showAd(bidInfo) to a single call per adapter instance; destroy does not reset it.
     */
    private boolean hasNotifiedBidResult = false;

    @Override
    public Object getChannelAdObject() {
        try {
            // Only the first loaded view is exposed as the channel object, even when several ads
            // were returned.
            if (mAdViews != null && mAdViews.size() > 0){
                return mAdViews.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean isValid() {
        return mAdViews != null && !mAdViews.isEmpty();
    }

    @Override
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        // The list is built on the first call only; later calls return the same list without
        // re-reading mAdViews.
        if (ampsNativeAdExpressInfoList == null){
            ampsNativeAdExpressInfoList = new ArrayList<>();
            if (mAdViews != null && mAdViews.size() > 0){
                for (NativeExpressADView nativeExpressADView : mAdViews){
                    if (nativeExpressADView == null){
                        continue;
                    }
                    // Each wrapper carries a price: the configured mAdEcpm outside bidding, or in
                    // bidding the view's own getECPM, keeping mAdEcpm if that call throws.
                    int ecpm = mAdEcpm;

                    if (isBidding) {
                        try {
                            ecpm = (int) nativeExpressADView.getECPM();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    MGNativeAd nativeAd = new MGNativeAd(nativeExpressADView, this, ecpm);
                    // Registering the wrapper here is what lets the listener callbacks reach it;
                    // events for views that were never wrapped are dropped.
                    mAdViewMap.put(nativeExpressADView, nativeAd);

                    ampsNativeAdExpressInfoList.add(nativeAd);
                }
            }
        }
        return ampsNativeAdExpressInfoList;
    }

    @Override
    public void loadAd() {
        AMPSLogUtil.d("amps_log_tag", "MangoSDK start loadNativeExpressAd spaceId:" + mSpaceId);

        // NativeExpressAD is built from mContext, so without one the request fails at once with a
        // parameter error.
        if (mContext == null){
            onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_PARAM_ERROR.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_REQUEST_PARAM_ERROR.getErrorMsg());
            return;
        }

        // Non-positive configured sizes are replaced by -1 for the width and -2 for the height
        // before building the ADSize.
        int viewWidth = expressViewWidthDp > 0 ? expressViewWidthDp : -1;
        int viewHeight = expressViewHeightDp > 0 ? expressViewHeightDp : -2;

        ADSize adSize = new ADSize(viewWidth, viewHeight);
        // Clamps the requested count to 1..3; for example, adCount 5 requests 3 ads and adCount 0
        // requests 1.
        int count = Math.max(1, Math.min(adCount, 3));

        mNativeExpressAD = new NativeExpressAD(mContext, adSize, mAppId, mSpaceId, new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list != null && !list.isEmpty()){
                    mAdViews = list;

                    // The bid price comes from the first view only and stays 0 if that view is
                    // null or getECPM throws; a first view reporting 12.7 bids 12 after the int
                    // cast.
                    int ecpm = 0;
                    try {
                        if (list.get(0) != null){
                            ecpm = (int) list.get(0).getECPM();
                        }
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }

                    AMPSLogUtil.d("amps_log_tag", "MangoSDK onADLoaded size:" + list.size() + " ecpm:" + ecpm);

                    // In bidding the load is reported only as a bid price; onAdLoad follows later
                    // from loadNetworkAd, which reuses these views.
                    if (isBidding){
                        onC2SBiddingSuccess(ecpm);
                    } else {
                        onAdLoad();
                    }
                } else {
                    // An empty or null list is treated as a request failure.
                    onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                MGNativeAd nativeAd = mAdViewMap.get(nativeExpressADView);
                if (nativeAd != null){
                    nativeAd.notifyRenderSuccess();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                MGNativeAd nativeAd = mAdViewMap.get(nativeExpressADView);
                if (nativeAd != null){
                    nativeAd.notifyRenderFail();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                MGNativeAd nativeAd = mAdViewMap.get(nativeExpressADView);
                if (nativeAd != null){
                    nativeAd.notifyExposure();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                MGNativeAd nativeAd = mAdViewMap.get(nativeExpressADView);
                if (nativeAd != null){
                    nativeAd.notifyClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Uses remove rather than get, so no later event reaches the closed view's wrapper
                // and the map stops holding it.
                MGNativeAd nativeAd = mAdViewMap.remove(nativeExpressADView);
                if (nativeAd != null){
                    nativeAd.notifyClosed();
                }
            }

            @Override
            public void onNoAd(AdError adError) {
                // The failure message is the SDK code and message joined by a colon; with no
                // AdError it stays empty.
                String message = "";
                if (adError != null){
                    message = adError.getErrorCode() + ":" + adError.getErrorMsg();
                }

                AMPSLogUtil.d("amps_log_tag", "MangoSDK onNoAd message:" + message);
                onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), message);
            }
        }, mTimeout, new TParams());

        // Bidding loads use the three-argument loadAd, while plain loads pass only the clamped
        // count.
        if (isBidding){
            mNativeExpressAD.loadAd(true, count, 0);
        } else {
            mNativeExpressAD.loadAd(count);
        }
    }

    @Override
    public void destroy() {
        try {
            if (mNativeExpressAD != null){
                // The SDK object is finished before all references are dropped, so
                // getChannelAdObject, isValid and the listener lookups see nothing afterwards.
                mNativeExpressAD.finish();
            }

            mNativeExpressAD = null;

            mAdViews = null;
            mAdViewMap.clear();
            ampsNativeAdExpressInfoList = null;

            mWinBidInfo = null;
        }catch (Exception e){
            e.printStackTrace();
        }

        super.destroy();
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.365.2";
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSNativeAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);

        // A bid that already loaded views is answered at once from them, with no new request;
        // otherwise the same initSDK call as startBid runs.
        if (isBidding && mAdViews != null && mNativeExpressAD != null){
            onAdLoad();
            return;
        }

        initSDK(mInitAdapterConfig, mTimeout);
    }

    @Override
    public void sendLossNotice(AMPSBidResult bidResult) {
        try {
            if (mNativeExpressAD != null) {
                // Loss info built from the bid result is passed to the SDK; errors are only
                // printed.
                mNativeExpressAD.biddingFail(buildLossBidInfo(bidResult));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult bidResult) {
        // The win is only recorded here; the SDK learns of it when notifyBidResultOnRender runs.
        mWinBidInfo = buildWinBidInfo(bidResult);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, adapterModel, biddingListener);
        // Bidding starts through the same initSDK call that loadNetworkAd uses for a fresh load.
        initSDK(mInitAdapterConfig, mTimeout);
    }

    public void notifyBidResultOnRender() {
        // Skips when the result was already sent, when nothing was loaded or destroy has run, and
        // for non-bidding loads.
        if (hasNotifiedBidResult || mNativeExpressAD == null || !isBidding) {
            return;
        }

        hasNotifiedBidResult = true;
        try {
            BidInfo bidInfo = mWinBidInfo;
            // Without a win notice, a BidInfo with result 0 and win ECPM set to the configured
            // mAdEcpm is sent instead.
            if (bidInfo == null) {
                bidInfo = new BidInfo();
                bidInfo.setResult(0).setWinECMP(mAdEcpm);
            }

            mNativeExpressAD.showAd(bidInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
