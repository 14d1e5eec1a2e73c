/*
 * Media callback holding the outer view and a final ad URL. onSuccess and onFailure each pass only
 * this instance to NativeBridge.mv, under indices 1761 and 1762.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$16 implements AdMediaCallback {
    final H5AdView this$0;
    final String val$finalAdUrl;

    H5AdView$16(final H5AdView adView, final String val$finalAdUrl) {
        this.this$0 = adView;
        this.val$finalAdUrl = val$finalAdUrl;
    }

    @Override
    public void onSuccess() {
        NativeBridge.mv(new Object[]{1761, this});
    }

    @Override
    public void onFailure() {
        NativeBridge.mv(new Object[]{1762, this});
    }
}
