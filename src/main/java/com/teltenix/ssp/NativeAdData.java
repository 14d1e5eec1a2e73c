/*
 * Wraps one rendered native ad and its url as a NativeADDataRef. Text, image, click and exposure
 * calls all go through NativeBridge with this instance. The constructor stores the renderer and
 * url unchecked, and hasExpose starts false.
 */
package com.teltenix.ssp;

import android.view.View;

import com.cyvenor.mi.ad.AdRenderer2;
import com.cyvenor.nativebridge.NativeBridge;

public class NativeAdData implements NativeADDataRef {

    private AdRenderer2 mBaseAdView;
    private String url;
    private boolean hasExpose = false;


    public NativeAdData(AdRenderer2 view, String url){
        mBaseAdView = view;
        this.url = url;
    }

    @Override
    public String getDesc() {
        return (String) NativeBridge.mo(new Object[]{8432, this});
    }

    @Override
    public String getImgUrl() {
        return (String) NativeBridge.mo(new Object[]{8433, this});
    }

    @Override
    public String getTitle() {
        return (String) NativeBridge.mo(new Object[]{8434, this});
    }

    @Override
    public void onClicked(View view) {
        NativeBridge.mv(new Object[]{8435, this, view});
    }

    @Override
    public void onExposured(View wrapperView) {
        NativeBridge.mv(new Object[]{8436, this, wrapperView});
    }
}
