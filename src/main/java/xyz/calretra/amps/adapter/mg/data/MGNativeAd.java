/*
 * Wraps one SDK express native ad view for the AMPS native framework, holding its eCPM and a
 * request id created in the constructor. render tells the adapter about rendering and bid results,
 * then reports render success. The notify methods forward each event to the adapter first and then
 * to the listener set through setAMPSNativeAdExpressListener, with null checks on both.
 */
package xyz.calretra.amps.adapter.mg.data;

import android.view.View;

import com.teltenix.ssp.NativeExpressADView;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.adapter.mg.MGNativeAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.tool.AMPSLogUtil;
import xyz.calretra.amps.tool.util.AMPSStringUtil;

public class MGNativeAd implements AMPSNativeAdExpressInfo {
    public NativeExpressADView adView;
    public MGNativeAdapter adapter;
    private final int ecpm;
    /**
     * Guards notifyRenderSuccess so success is reported at most once; render failure has no such
     * guard.
     */
    private boolean hasRenderCallback = false;

    private AMPSNativeAdExpressListener mAmpsNativeAdExpressListener = null;
    private final String requestId;

    public MGNativeAd(NativeExpressADView adView, MGNativeAdapter adapter, int ecpm) {
        this.adView = adView;
        this.adapter = adapter;
        this.ecpm = ecpm;
        this.requestId = AMPSStringUtil.createRequestId();
    }

    @Override
    public void destroy() {
        // Only the view is dropped; the adapter and listener stay set, so later close or
        // render-fail callbacks pass a null view.
        adView = null;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener) {
        this.mAmpsNativeAdExpressListener = listener;
    }

    @Override
    public void render() {
        // Order is onRender, then the bid result notice, then render success; with a null adapter
        // only the success path runs.
        if (adapter != null) {
            adapter.onRender();
        }
        if (adapter != null) {
            adapter.notifyBidResultOnRender();
        }

        notifyRenderSuccess();
    }

    @Override
    public View getNativeExpressAdView() {
        return adView != null ? adView.getView() : null;
    }

    public void notifyExposure() {
        AMPSLogUtil.d("amps_log_tag", "MangoSDK onADExposure");
        if (adapter != null) {
            adapter.onAdShow(this);
        }
        if (mAmpsNativeAdExpressListener != null) {
            mAmpsNativeAdExpressListener.onAdShow();
        }
    }

    public void notifyClosed() {
        AMPSLogUtil.d("amps_log_tag", "MangoSDK onADClosed");
        if (adapter != null) {
            adapter.onAdDismiss(this);
        }
        if (mAmpsNativeAdExpressListener != null) {
            // The view handed over is the SDK view's inner View, or null after destroy.
            mAmpsNativeAdExpressListener.onAdClosed(getNativeExpressAdView());
        }
    }

    public void notifyClicked() {
        AMPSLogUtil.d("amps_log_tag", "MangoSDK onADClicked");

        if (adapter != null) {
            adapter.onAdClicked(this);
        }
        if (mAmpsNativeAdExpressListener != null) {
            mAmpsNativeAdExpressListener.onAdClicked();
        }
    }

    public void notifyRenderFail() {
        AMPSLogUtil.d("amps_log_tag", "MangoSDK onRenderFail");
        if (adapter != null) {
            // A render failure is reported to the adapter twice over: once as a show failure and
            // once as a render failure, with the same code and message.
            adapter.onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_RENDER_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_RENDER_FAIL.getErrorMsg());
            adapter.onRenderFail(new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_RENDER_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_RENDER_FAIL.getErrorMsg()));
        }
        if (mAmpsNativeAdExpressListener != null) {
            mAmpsNativeAdExpressListener.onRenderFail(getNativeExpressAdView(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_RENDER_FAIL.getErrorMsg(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_RENDER_FAIL.getErrorCode());
        }
    }

    public void notifyRenderSuccess() {
        // A second render or direct call does nothing, e.g. calling render twice yields one
        // onRenderSuccess.
        if (hasRenderCallback) {
            return;
        }
        hasRenderCallback = true;

        if (adapter != null) {
            adapter.onRenderSuccess();
        }

        if (mAmpsNativeAdExpressListener != null) {
            // Width and height are passed as 0 and 0 rather than measured sizes.
            mAmpsNativeAdExpressListener.onRenderSuccess(getNativeExpressAdView(), 0, 0);
        }
    }

    @Override
    public String getRequestId() {
        // Fixed for the object's lifetime since it is created once in the constructor.
        return this.requestId;
    }
}
