/*
 * Runnable holding the outer view, a URL and an int state. run passes only this instance to
 * NativeBridge.mv, so those fields travel with it.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$31 implements Runnable {

    final int state;
    final String url;
    final H5AdView this$0;

    H5AdView$31(H5AdView adView, final String url, final int state) {
        this.this$0 = adView;

        this.url = url;
        this.state = state;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7406, this});
    }
}
