/*
 * Runnable that captures a VastParser and a ParamList node. run sends only this to NativeBridge,
 * so the native side reaches both through the final fields.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class VastParser$1 implements Runnable {
    final VastParser parser;
    final com.teltenix.model.ParamList node;

    VastParser$1(VastParser outer, com.teltenix.model.ParamList node) {
        this.parser = outer;
        this.node = node;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7035, this});
    }
}
