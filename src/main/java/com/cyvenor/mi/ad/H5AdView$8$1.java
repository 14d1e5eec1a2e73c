/*
 * Runnable holding an H5AdView$8 handler and an ADEventBean. run passes only this instance to
 * NativeBridge.mv, so the bean and the handler travel with it.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.ADEventBean;
import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$8$1 implements Runnable {
    final ADEventBean val$bean;
    final H5AdView$8 this$1;

    H5AdView$8$1(H5AdView$8 handler, final ADEventBean bean) {
        this.this$1 = handler;
        this.val$bean = bean;
    }


    @Override
    public void run() {
        NativeBridge.mv(new Object[]{2583, this});
    }
}
