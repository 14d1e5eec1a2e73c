/*
 * Requests native ads for an Activity and pid, optionally as a bid with a starting eCPM. Both
 * constructors lead into init, which passes every argument to NativeBridge. bidSuccess, bidFail
 * and copyInfo report or convert bid outcomes, and loadAd starts a load either by index or by page
 * and count.
 */
package com.teltenix.ssp;

import android.app.Activity;

import com.cyvenor.mi.ad.AdProvider;
import com.cyvenor.mi.ad.AdViewConfig;
import com.cyvenor.mi.ad.BidResult;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAd {


    /**
     * Held as a weak reference, so this object does not keep the Activity reachable.
     */
    private WeakReference<Activity> activityWeakReference;
    private AdProvider mAdsLoaderInterface;
    private AdViewConfig mAdsRequestInterface;
    List<NativeADDataRef> mNativeADDataRefs;
    private NativeAdListener mNativeAdListener;
    private boolean isBidAd = false;//是否出价 默认不出价


    private boolean hasInit;




    public NativeAd(Activity activity, String pid, String versionId, NativeAdListener nativeAdListener, int requestCount, TParams extendParams){
        init(activity, pid, versionId, nativeAdListener, requestCount,extendParams);
    }

    /**
     * 广告出价构建函数
     * @param begCpm  广告出价
     */
    public NativeAd(Activity activity, String pid, String versionId, NativeAdListener nativeAdListener, int requestCount, TParams extendParams, int begCpm){
        // isBidAd is set before init runs. If extendParams is null, begCpm is dropped, yet isBidAd
        // still becomes true.
        isBidAd = true;
        if(extendParams != null){
            extendParams.setEcpm(begCpm);
        }
        init(activity, pid, versionId, nativeAdListener, requestCount,extendParams);
    }

    /**
     * Static accessors that take the ad as a parameter; each passes it to NativeBridge instead of
     * returning mNativeAdListener or isBidAd directly.
     */
    static NativeAdListener access$000(NativeAd ad) {
        return (NativeAdListener) NativeBridge.mo(new Object[]{8468, ad});
    }

    static boolean access$100(NativeAd ad) {
        return NativeBridge.mz(new Object[]{8469, ad});
    }


    private void init(Activity activity, String pid, String versionId, NativeAdListener nativeAdListener, int requestCount, TParams extendParams){
        NativeBridge.mv(new Object[]{8470, this, activity, pid, versionId, nativeAdListener, requestCount, extendParams});
    }


    /**
     * 广告出价失败
     */
    public void bidFail(BidInfo bidInfo){
        NativeBridge.mv(new Object[]{8471, this, bidInfo});
    }


    /**
     * 竞价成功
     */
    public void bidSuccess(BidInfo bidInfo){
        NativeBridge.mv(new Object[]{8472, this, bidInfo});
    }


    /**
     * 出价返回的信息复制
     */
    public BidResult copyInfo(BidInfo bidInfo){
        return (BidResult) com.cyvenor.nativebridge.NativeBridge.mo(new Object[]{8473, this, bidInfo});
    }

    /**
     * 加载默认请求广告
     */
    public void loadAd(int startIndex){
        // Integer.valueOf boxes the argument exactly as autoboxing would before it goes into the
        // Object array.
        NativeBridge.mv(new Object[]{8474, this, Integer.valueOf(startIndex)});
    }


    /**
     * 可以指定页码加载广告
     */
    public void loadAd(int startPage, int count){
        NativeBridge.mv(new Object[]{8475, this, Integer.valueOf(startPage), Integer.valueOf(count)});
    }
}
