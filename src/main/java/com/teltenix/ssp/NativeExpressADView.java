/*
 * Wraps an AdRenderer2, held as a ChannelAdView2, and hands its tag, video flag, View and eCPM
 * queries to NativeBridge by id.
 */
package com.teltenix.ssp;

import android.view.View;

import com.cyvenor.mi.ad.AdRenderer2;
import com.cyvenor.mi.ad.ChannelAdView2;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are run by id through NativeBridge.
public class NativeExpressADView {
    private ChannelAdView2 mBaseAdView;

    public NativeExpressADView(AdRenderer2 renderer) {
        // The cast throws ClassCastException for a renderer that is not a ChannelAdView2.
        this.mBaseAdView = (ChannelAdView2)renderer;
    }

    public String getValueTag() {
        return (String) NativeBridge.mo(new Object[]{7000, this});
    }

    public boolean isVideoType() {
        return NativeBridge.mz(new Object[]{7002, this});
    }

    public View getView() {
        return (View) NativeBridge.mo(new Object[]{7001, this});
    }

    public float getECPM() {
        return NativeBridge.mf(new Object[]{6999, this});
    }
}
