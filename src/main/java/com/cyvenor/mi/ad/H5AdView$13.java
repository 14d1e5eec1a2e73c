/*
 * Media callback that captures the outer view and a final ad URL. onSuccess and onFailure each
 * pass only this instance to NativeBridge.mv, under indices 2463 and 2464.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$13 implements AdMediaCallback {
    final H5AdView outer;
    final String val$finalAdUrl;

    H5AdView$13(final H5AdView adView, final String val$finalAdUrl) {
        this.outer = adView;
        this.val$finalAdUrl = val$finalAdUrl;
    }

    @Override
    public void onSuccess() {
        NativeBridge.mv(new Object[]{2463, this});
    }

    @Override
    public void onFailure() {
        NativeBridge.mv(new Object[]{2464, this});
    }
}
