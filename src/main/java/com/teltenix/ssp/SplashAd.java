/*
 * Sets up a boot ad. The seven constructors all reach one ten-argument constructor, which runs the
 * same rejection chain as NativeExpressAD. It then builds an "ADS_BOOT" config with the container,
 * timeout, bidding flag and optional skip and extra views, registers this object as the callback
 * and creates an AdProvider. Later calls, including the onAdListener override, go to NativeBridge
 * with this instance. The static isBidding flag is shared by all instances and is copied into each
 * new config.
 */
package com.teltenix.ssp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.net.bean.CustomBootAdBean;
import com.cyvenor.mi.ad.AdConfigManager;
import com.cyvenor.mi.ad.AdProvider;
import com.cyvenor.mi.ad.AdRequest2;
import com.cyvenor.mi.ad.AdSdkManager2;
import com.cyvenor.mi.ad.AdViewConfig;
import com.cyvenor.mi.ad.AdViewConfigImpl;
import com.cyvenor.mi.ad.BidResult;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are run by id through NativeBridge.
public class SplashAd extends AdPlayerBase {
    /**
     * The eight-argument Context constructor resets this to false only after the chained
     * constructor has already passed it to setBidding, so the reset affects only later
     * constructions.
     */
    public static boolean isBidding = false;

    private SplashADListener mSplashADListener;
	private AdProvider mBootAdsloader;
	private AdViewConfig requestInterface;
	private String appID;
	private String posID;
	private boolean isopenInerBrowser=true;

	public SplashAd(Activity activity, ViewGroup container, View skipView, View extraView, String appId, String posId, SplashADListener listener, int timeout) {
		// An Activity is a Context, so the cast selects the Context overload, which supplies
		// priority -99 and null params.
		this((Context)activity, container, skipView, extraView, appId, posId, listener, timeout);
	}

	public SplashAd(Activity activity, ViewGroup container, View skipView, View extraView, String appId, String posId, SplashADListener listener, int timeout, int priority, TParams params) {
		this((Context)activity, container, skipView, extraView, appId, posId, listener, timeout, priority, params);
	}

	public SplashAd(Context context, ViewGroup container, View skipView, View extraView, String appId, String posId, SplashADListener listener, int timeout) {
		// Callers that give neither priority nor params get -99 and null.
		this(context, container, skipView, extraView, appId, posId, listener, timeout, -99, (TParams)null);
		isBidding = false;
	}

	public SplashAd(Context context, ViewGroup container, View skipView, View extraView, String appID, String posID, SplashADListener mSplashADListener, int timeout, int priority, TParams params) {
    	Log.i("MangoSDK", "new SplashAd ");

		// On this path the listener is never stored; on every later path it is.
		if(context == null) {
			if(mSplashADListener != null) {
				mSplashADListener.onNoAd(new AdError(5001, "context is null"));
			}

		} else {
			// A null listener is only logged; construction continues, and every later failure is
			// then silent.
			if(mSplashADListener == null) {
				Log.i("MangoSDK", "splash listener is null");
			}

			this.mSplashADListener = mSplashADListener;
			if(!AdConfigManager.getInstance().isReady()) {
				if(mSplashADListener != null) {
					mSplashADListener.onNoAd(new AdError(5008, "媒体黑名单"));
				}

			} else if(!AdConfigManager.getInstance().checkUrl(posID)) {
				if(mSplashADListener != null) {
					mSplashADListener.onNoAd(new AdError(5007, "广告位黑名单"));
				}

			} else {
				// The package check, updateResource and the provider all get the application
				// context when there is one, or the passed context when getApplicationContext
				// returns null.
				Context applicationContext = context.getApplicationContext();
				Context appContext;
				if(applicationContext != null) {
					appContext = applicationContext;
				} else {
					appContext = context;
				}

				if(AdConfigManager.getInstance().isAllowed(appContext, appContext.getPackageName())) {
					Log.i("MangoSDK", "create ");
					this.appID = appID;
					this.posID = posID;
					// appContext is declared as Context, so the Context overload of updateResource
					// is chosen even when the object is an Activity.
					this.updateResource(appContext, posID);
					AdRequest2 request = new AdRequest2(appID, posID);
					// getH and getW are the only TParams values the splash request uses.
					if(params != null) {
						request.setMaxAge(params.getH());
						request.setTimeout(params.getW());
					}

					// Priority is applied unconditionally, so -99 reaches the request when the
					// short constructors are used.
					request.withPriority(priority);
					this.requestInterface = (new AdViewConfigImpl()).setUrl("ADS_BOOT").setAdSourceBackup(request);
					this.requestInterface.setContainer(container);
					this.requestInterface.setTimeout(timeout);
					// This object, an AdPlayerBase, is registered as the callback.
					this.requestInterface.setCallback(this);
					this.requestInterface.setBidding(isBidding);
					// The listener supplies skip view layout params only when both a skip view and
					// a listener exist.
					if(skipView != null) {
						this.requestInterface.setSkipView(skipView);
						if(mSplashADListener != null) {
							this.requestInterface.setSkipViewLayoutParams(mSplashADListener.setSkipViewLayoutParams());
						}
					}

					if(extraView != null) {
						this.requestInterface.setExtraView(extraView);
					}

					this.mBootAdsloader = AdSdkManager2.getInstance().createAdProvider(appContext, this.requestInterface);
					Log.i("MangoSDK", "splash init");
				} else if(mSplashADListener != null) {
					Log.i("MangoSDK", "check Fail ");
					mSplashADListener.onNoAd(new AdError(5006, "包名校验错误，当前APP包名与官网注册媒体是填写的包名不一致，无法使用SDK"));
				}

			}
		}
	}

	public void setIsopenInerBrowser(boolean open) {
		NativeBridge.mv(new Object[]{5696, this, open});
	}

	public void loadAd() {
		NativeBridge.mv(new Object[]{5691, this});
	}

	public void loadAd(int timeout) {
		NativeBridge.mv(new Object[]{5692, this, timeout});
	}

	/**
	 * The three showAd overloads take a container, a BidInfo or both, and pass them to the bridge
	 * in parameter order.
	 */
	public void showAd(ViewGroup container) {
		NativeBridge.mv(new Object[]{5697, this, container});
	}

	public void showAd(BidInfo info, ViewGroup container) {
		NativeBridge.mv(new Object[]{5699, this, info, container});
	}

	public void pause() {
		NativeBridge.mv(new Object[]{5694, this});
	}

	public void resume() {
		NativeBridge.mv(new Object[]{5695, this});
	}

	/**
	 * The bridge result is cast to BidResult, so a value of another type throws
	 * ClassCastException.
	 */
	public BidResult copyInfo(BidInfo info) {
		return (BidResult) NativeBridge.mo(new Object[]{5689, this, info});
	}

	public void biddingFail(BidInfo info) {
		NativeBridge.mv(new Object[]{5688, this, info});
	}

	public void showAd(BidInfo info) {
		NativeBridge.mv(new Object[]{5698, this, info});
	}

	public void finish() {
		NativeBridge.mv(new Object[]{5690, this});
	}

	/**
	 * The two updateResource overloads use different bridge ids; Java picks one by the declared
	 * type of the first argument.
	 */
	public void updateResource(Context context, String posId) {
		NativeBridge.mv(new Object[]{5702, this, context, posId});
	}

	public void updateResource(Activity activity, String posId) {
		NativeBridge.mv(new Object[]{5701, this, activity, posId});
	}

	@Override
	public void onAdListener(AdPlayerBase.AdEvent event, CustomBootAdBean bean) {
		NativeBridge.mv(new Object[]{5693, this, event, bean});
	}

	/**
	 * Private; the bridge result is cast to String.
	 */
	private String getJumpUrl(CustomBootAdBean bean) {
		return (String) NativeBridge.mo(new Object[]{5687, this, bean});
	}

	public void splashAdOpen(Context context, String url, String from, CustomBootAdBean bean) {
		NativeBridge.mv(new Object[]{5700, this, context, url, from, bean});
	}

}
