/*
 * Runnable holding an AdController and a view rect; run passes itself to NativeBridge.mv, so the
 * handler reaches both through this object's fields.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.ViewRect;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$3 implements Runnable {
    final ViewRect rect;
    final AdController controller;
    AdController$3(AdController controller, ViewRect rect) {
        this.controller = controller;
        this.rect = rect;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{1332, this});
    }
}
