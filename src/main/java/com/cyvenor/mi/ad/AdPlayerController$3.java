/*
 * PrepareAdView subclass that keeps its AdPlayerController: context, viewGroup and s go to
 * PrepareAdView first, and controller is set after super returns, so it is still null while
 * PrepareAdView's constructor runs; onCountdownEnd forwards to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvenor.nativebridge.NativeBridge;

class AdPlayerController$3 extends PrepareAdView {
    final AdPlayerController controller;

    AdPlayerController$3(final AdPlayerController controller, final Context context, final ViewGroup viewGroup, final String s) {
        super(context, viewGroup, s);
        this.controller = controller;
    }

    @Override
    public void onCountdownEnd() {
        NativeBridge.mv(new Object[]{1986, this});
    }
}
