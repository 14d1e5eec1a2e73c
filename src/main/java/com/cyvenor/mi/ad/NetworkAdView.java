/*
 * Presenter that holds a VastAdPresenter, created in its constructor from the same Context and
 * kept in netClient. Status, result, config, request, refresh and lifecycle calls are forwarded to
 * NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.ads.api.AdStatus;
import com.teltenix.model.AdSessionState;
import com.teltenix.net.bean.AdResourceInfo;
import com.cyvenor.nativebridge.NativeBridge;

// Member bodies run in NativeBridge, selected by the leading method index.
public class NetworkAdView extends AdPresenter {
	/**
	 * Protected, so subclasses use the same instance.
	 */
	protected VastAdPresenter netClient;
	/**
	 * Not set by the constructor, so it starts null.
	 */
	private AdResourceInfo adInfo;
	public NetworkAdView(Context context) {
		super(context);
		// Created right after super, so netClient is non-null before any forwarded callback; the
		// constructor never replaces it.
		this.netClient = new VastAdPresenter(context);
	}

	private void showAd(Context context, AdSessionState mi) {
		NativeBridge.mv(new Object[]{652, this, context, mi});
	}

	private void bindAd(AdRequest2 request, AdViewConfig config) {
		NativeBridge.mv(new Object[]{653, this, request, config});
	}

	private void onData(AdViewConfig cw) {
		NativeBridge.mv(new Object[]{654, this, cw});
	}

	private void release() {
		NativeBridge.mv(new Object[]{655, this});
	}

	@Override
	public void onStart() {
		NativeBridge.mv(new Object[]{656, this});
	}

	@Override
	public void onStatusChanged(AdStatus state, String errMsg) {
		NativeBridge.mv(new Object[]{657, this, state, errMsg});
	}

	@Override
	protected  void onAdReady(AdSessionState mi) {
		NativeBridge.mv(new Object[]{658, this, mi});
	}

	@Override
	public void onConfigSet(AdViewConfig config) {
		NativeBridge.mv(new Object[]{659, this, config});
	}

	/**
	 * Protected, like refresh, so subclasses can start a request directly.
	 */
	protected void requestAds(AdRequest2 request) {
		NativeBridge.mv(new Object[]{660, this, request});
	}

	@Override
	protected void onResult(boolean success, int errorCode) {
		NativeBridge.mv(new Object[]{661, this, success, errorCode});
	}

	@Override
	public void onStop() {
		NativeBridge.mv(new Object[]{662, this});
	}

	@Override
	public void onDestroy() {
		NativeBridge.mv(new Object[]{663, this});
	}

	@Override
	protected void onConfigRemoved(AdViewConfig config) {
		NativeBridge.mv(new Object[]{664, this, config});
	}

	protected void refresh() {
		NativeBridge.mv(new Object[]{665, this});
	}
}
