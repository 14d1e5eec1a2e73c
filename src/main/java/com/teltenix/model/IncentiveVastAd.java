/*
 * VASTAd subclass that adds a private reward URL and reward text, each set only through a setter
 * forwarded to NativeBridge; no getters are declared here.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 激励广告类
 */
public class IncentiveVastAd extends VASTAd{

	private String rewardUrl;

	private String rewardText;

	public void setRewardUrl(String str) {
		NativeBridge.invokeVoid(new Object[]{1429, this, str});
	}

	public void setRewardText(String str) {
		NativeBridge.invokeVoid(new Object[]{1430, this, str});
	}

}
