/*
 * Presenter for floating ads, built with a Ticker, an AdContainer and a
 * CornerAdView.CornerListener. It keeps a list of VASTFloatAd entries, a play count and a finished
 * flag, and forwards loading, attaching, playback events (progress, loop, pause, resume, finish,
 * exposure, close), window and lifecycle callbacks to NativeBridge. load takes a config plus the
 * same state, container, listener, request and ticker types that reloadAd and FloatAdViewListener
 * carry. Two static access$ methods take the view as an explicit first argument so code outside
 * the instance can reach those steps.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.renvivel.mgutil.Ticker;
import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;
import java.util.Map;

// Member bodies run in NativeBridge, selected by the leading method index.
public class FloatAdView extends AdPresenter implements AdViewCallback {
	private Ticker platformView;
	private AdContainer params;
	private CornerAdView.CornerListener callback;
	/**
	 * Not set by the constructor: slotName and adLoader2 start null and visible starts false.
	 */
	private String slotName;
	private CornerAdView adLoader2;
	private boolean visible;
	private List<VASTFloatAd> floatAds;
	/**
	 * Starts at 0 with finished false.
	 */
	private int playCount = 0;
	private boolean finished = false;

	public FloatAdView(Context context, 
			Ticker tableName,
			AdContainer constraintSet,
			CornerAdView.CornerListener listener) {
		// Must come first in the constructor; the three fields are assigned only after AdPresenter
		// is set up.
		super(context);

		this.platformView = tableName;
		this.params = constraintSet;
		this.callback = listener;
	}

	/**
	 * Static, so the view travels as the first array element instead of this.
	 */
	static List access$21500(FloatAdView view, List list) {
		return (List) NativeBridge.mo(new Object[]{124, view, list});
	}

	private void reloadAd(AdViewState s1, AdContainer constraintSet, CornerAdView.CornerListener listener, 
		AdRequest2 request, Ticker tableName) {
		NativeBridge.mv(new Object[]{125, this, s1, constraintSet, listener, request, tableName});
	}

	/**
	 * Mirrors reloadAd's parameters in the same order but uses index 126 rather than 125, so the
	 * two are separate entries at NativeBridge.
	 */
	static void access$22200(FloatAdView view, AdViewState s1, AdContainer constraintSet,
			CornerAdView.CornerListener listener, AdRequest2 request, Ticker tableName) {
		NativeBridge.mv(new Object[]{126, view, s1, constraintSet, listener, request, tableName});
	}

	private void handleAdResult(boolean succ, String errorId, float regionHeight, int fixedHeight, AdPlayerBase player) {
		// regionHeight is boxed to Float and fixedHeight to Integer, and the array keeps the
		// signature's order.
		NativeBridge.mv(new Object[]{127, this, succ, errorId, regionHeight, fixedHeight, player});
	}

	private boolean attachPlayer(ViewGroup parent, AdPlayerBase player) {
		return NativeBridge.mz(new Object[]{128, this, parent, player});
    }

    @Override
    protected Map buildParams(Context context, AdViewConfig config) {
        // The raw Map cast throws ClassCastException on a wrong type and lets null through.
        return (Map) NativeBridge.mo(new Object[]{129, this, context, config});
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{130, this});
    }

    public void setVolume(float volume) {
        // The float arrives at NativeBridge boxed as a Float.
        NativeBridge.mv(new Object[]{131, this, volume});
    }
    @Override
    public void onEvent(int eventType, Object data) {
        NativeBridge.mv(new Object[]{132, this, eventType, data});
    }

    public void setDuration(long duration) {
        // The long arrives boxed as a Long.
        NativeBridge.mv(new Object[]{133, this, duration});
    }

    @Override
    public void attachTo(ViewGroup parent) {
        NativeBridge.mv(new Object[]{134, this, parent});
    }

    public void load(AdViewConfig config, AdViewState adizi, AdContainer container,
                     CornerAdView.CornerListener listener,
                     AdRequest2 request, Ticker tickers) {
        // config comes first, followed by the same five values FloatAdViewListener stores, in the
        // same order.
        NativeBridge.mv(new Object[]{135, this, config, adizi, container, listener, request, tickers});
    }


    @Override
    public void onRequest(String slotId, int triggerType, String requestId) {
        NativeBridge.mv(new Object[]{136, this, slotId, triggerType, requestId});
    }


    /**
     * An instance method, unlike ChannelAdView's static isValidAd.
     */
    public boolean isAdValid(VASTFloatAd ad) {
        return NativeBridge.mz(new Object[]{137, this, ad});
    }


    @Override
    public void onStop() {
        NativeBridge.mv(new Object[]{138, this});
    }


    public void setVisible(boolean visible) {
        NativeBridge.mv(new Object[]{139, this, visible});
    }


    @Override
    protected void onConfigReset(AdViewConfig config) {
        NativeBridge.mv(new Object[]{140, this, config});
    }


    @Override
    public void onAttachedToWindow() {
        NativeBridge.mv(new Object[]{141, this});
    }

    @Override
    public void onDetachedFromWindow() {
        NativeBridge.mv(new Object[]{142, this});
    }

    @Override
    public void onResume2() {
        NativeBridge.mv(new Object[]{143, this});
    }


    @Override
    public void onPause2() {
        NativeBridge.mv(new Object[]{144, this});
    }

    public void onPlayProgress() {
        NativeBridge.mv(new Object[]{145, this});
    }

    public void onPlayLoop() {
        NativeBridge.mv(new Object[]{146, this});
    }

    public void onPlayPaused() {
        NativeBridge.mv(new Object[]{147, this});
    }

    public void onPlayFinished() {
        NativeBridge.mv(new Object[]{148, this});
    }

    public void onExposure() {
        NativeBridge.mv(new Object[]{149, this});
    }

    public void onPlayResumed() {
        NativeBridge.mv(new Object[]{150, this});
    }

    public void onClosed() {
        NativeBridge.mv(new Object[]{151, this});
    }

    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{152, this});
    }

    public void onRelease() {
        NativeBridge.mv(new Object[]{153, this});
    }

    public boolean isFinished() {
        return NativeBridge.mz(new Object[]{154, this});
    }
}
