/*
 * A Runnable that captures a SplashAd, a Context and an ad slot string in final fields. Its run
 * passes itself to NativeBridge.mv, so the captured values travel with that object.
 */
package com.teltenix.ssp;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

class SplashAd$1 implements Runnable {
    final SplashAd splashAd;
    final Context context;
    final String adSlot;

    SplashAd$1(final SplashAd splashAd, final Context context, final String adSlot) {
        this.splashAd = splashAd;
        this.context = context;
        this.adSlot = adSlot;
    }
    
    @Override
    public void run() {
        NativeBridge.mv(new Object[]{924, this});
	}

	
}
