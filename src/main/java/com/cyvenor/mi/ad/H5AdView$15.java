/*
 * Tap listener bound to one AdData that forwards the tapped view and all six float values, boxed
 * as Float, to NativeBridge.mv along with this instance, which carries the outer view and the ad
 * data.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.teltenix.ads.api.render.MySimpleDraweeView;
import com.teltenix.model.AdData;
import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$15 implements MySimpleDraweeView.TapListener {
    final AdData val$adData;
    final H5AdView this$0;

    H5AdView$15(final H5AdView adView, final AdData val$adData) {
        this.this$0 = adView;
        this.val$adData = val$adData;
    }

    @Override
    public void onTap(final View view, final float n, final float n2, final float n3, final float n4, final float n5, final float n6) {
        NativeBridge.mv(new Object[]{1975, this, view, n, n2, n3, n4, n5, n6});
    }
}
