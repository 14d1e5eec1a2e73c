/*
 * Builds a native express ad request only after a chain of checks passes, and forwards every call
 * after construction to NativeBridge with this instance. The constructor rejects, in order, a null
 * context, a config manager that is not ready, a posId that fails checkUrl and a package that
 * isAllowed refuses. Each rejection goes to onNoAd with 5001, 5008, 5007 or 5006. When all checks
 * pass, it fills an AdViewConfigImpl with the timeout, an AdRequest2 built from appId, posId and
 * TParams, the "ADS_BANNER" url, the size and a callback. It then asks AdSdkManager2 for an
 * AdProvider and sets hasInit.
 */
package com.teltenix.ssp;

import android.content.Context;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.cyvenor.mi.ad.AdConfigManager;
import com.cyvenor.mi.ad.AdProvider;
import com.cyvenor.mi.ad.AdRequest2;
import com.cyvenor.mi.ad.AdSdkManager2;
import com.cyvenor.mi.ad.AdViewConfig;
import com.cyvenor.mi.ad.AdViewConfigImpl;
import com.cyvenor.mi.ad.BidResult;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

// Method bodies are run by id through NativeBridge.
public class NativeExpressAD {
    private NativeInnerListener mADListenerPro;
    /**
     * True only when the constructor passed every check and created the provider. Any rejection
     * leaves it false and leaves the list, listener, config and provider fields null.
     */
    private boolean hasInit;
    private AdProvider mAdsLoaderInterface;
    private NativeExpressADListener mNativeExpressADListener;
    /**
     * Package-private; it is created empty only on the success path.
     */
    List<NativeExpressADView> nativeExpressADViews;
    private AdViewConfig mAdsRequestInterface;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener mNativeExpressADListener, int timeout, TParams params) {
        // The checks stop at the first failure, and a failure is reported only when a listener was
        // given, so a rejection with a null listener is silent.
        if(context == null) {
            if(mNativeExpressADListener != null) {
                mNativeExpressADListener.onNoAd(new AdError(5001, "context is null"));
            }
        } else if(!AdConfigManager.getInstance().isReady()) {
            if(mNativeExpressADListener != null) {
                mNativeExpressADListener.onNoAd(new AdError(5008, "媒体黑名单"));
            }
        } else if(!AdConfigManager.getInstance().checkUrl(posId)) {
            if(mNativeExpressADListener != null) {
                mNativeExpressADListener.onNoAd(new AdError(5007, "广告位黑名单"));
            }
        } else if(AdConfigManager.getInstance().isAllowed(context, context.getPackageName())) {
            this.nativeExpressADViews = new ArrayList();
            this.mNativeExpressADListener = mNativeExpressADListener;
            this.mAdsRequestInterface = new AdViewConfigImpl();
            this.mAdsRequestInterface.setTimeout(timeout);
            AdRequest2 request = new AdRequest2(appId, posId);
            // Without params the request keeps whatever defaults AdRequest2 has; each TParams
            // getter below is itself answered by NativeBridge.
            if(params != null) {
                request.withHeight(params.getVid());
                request.setHost(params.getNid());
                request.withLimit(params.getISVip());
                request.setPriority(params.getIspay());
                request.setCount(params.getIspreview());
                request.withBitrate(params.getHid());
                request.withPosition(params.getChid());
                request.withHost(params.getFrom());
                request.setCode(params.getPosition());
            }

            this.mAdsRequestInterface.setAdSourceBackup(request);
            this.mAdsRequestInterface.setUrl("ADS_BANNER");
            // Width and height are set only when a size is given.
            if(size != null) {
                this.mAdsRequestInterface.setWidth(size.getWidth());
                this.mAdsRequestInterface.setHeight(size.getHeight());
            }

            // Each callback method passes the anonymous callback object, not the outer
            // NativeExpressAD, as the second array element.
            this.mAdsRequestInterface.setCallback(new AdPlayerBase() {
                @Override
                public void onADLoaded(List list) {
                    NativeBridge.mv(new Object[]{6559, this, list});
                }

                @Override
                public void onAdListener(AdPlayerBase.AdEvent event, AdWidgetInfoImp info) {
                    NativeBridge.mv(new Object[]{6560, this, event, info});
                }

                @Override
                public boolean isFullScreen() {
                    return NativeBridge.mz(new Object[]{6558, this});
                }
            });
            // The config already holds its request, size and callback when it is handed to
            // createAdProvider.
            this.mAdsLoaderInterface = AdSdkManager2.getInstance().createAdProvider(context, this.mAdsRequestInterface);
            this.hasInit = true;
        } else if(mNativeExpressADListener != null) {
            mNativeExpressADListener.onNoAd(new AdError(5006, "包名校验错误，当前APP包名与官网注册媒体是填写的包名不一致，无法使用SDK"));
        }

    }

    /**
     * Both loadAd overloads pass this and their arguments to NativeBridge.mv and return nothing.
     */
    public void loadAd(int count) {
        NativeBridge.mv(new Object[]{4647, this, count});
    }

    public void loadAd(boolean flag, int count, int extra) {
        NativeBridge.mv(new Object[]{4648, this, flag, count, extra});
    }

    /**
     * The bridge result is cast, so a value of another type throws ClassCastException; copyInfo
     * casts to BidResult the same way.
     */
    public NativeInnerListener getADListenerPro() {
        return (NativeInnerListener) NativeBridge.mo(new Object[]{4646, this});
    }

    public void setADListenerPro(NativeInnerListener listener) {
        NativeBridge.mv(new Object[]{4655, this, listener});
    }

    public void noticeFullScreen() {
        NativeBridge.mv(new Object[]{4649, this});
    }

    public void noticeHarlfScreen() {
        NativeBridge.mv(new Object[]{4650, this});
    }

    public BidResult copyInfo(BidInfo info) {
        return (BidResult) NativeBridge.mo(new Object[]{4644, this, info});
    }

    public void biddingFail(BidInfo info) {
        NativeBridge.mv(new Object[]{4643, this, info});
    }

    public void showAd(BidInfo info) {
        NativeBridge.mv(new Object[]{4656, this, info});
    }

    public void preLoadView() {
        NativeBridge.mv(new Object[]{4653, this});
    }

    public void finish() {
        NativeBridge.mv(new Object[]{4645, this});
    }

    public void play() {
        NativeBridge.mv(new Object[]{4652, this});
    }

    public void paused() {
        NativeBridge.mv(new Object[]{4651, this});
    }

    public void resume() {
        NativeBridge.mv(new Object[]{4654, this});
    }
}
