/*
 * Click listener holding the outer view that passes index 2639, this instance and the clicked view
 * to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$11 implements View.OnClickListener {
    final H5AdView outer;

    H5AdView$11(H5AdView context) {
        this.outer = context;
    }

    @Override
    public void onClick(View view) {
        NativeBridge.mv(new Object[]{2639, this, view});
    }
}
