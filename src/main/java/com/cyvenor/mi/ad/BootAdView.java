/*
 * Boot-screen renderer over BootAdBean data. The no-argument constructor fixes the page id to
 * "boot", and binding, exposure tracking, stop and close each go to NativeBridge.mv with this
 * object and, where given, the view.
 */
package com.cyvenor.mi.ad;

import android.view.View;

import com.teltenix.net.bean.BootAdBean;
import com.cyvenor.nativebridge.NativeBridge;

public class BootAdView extends AdRenderer2<BootAdBean>{

    public BootAdView() {
        this("boot");
    }

    public BootAdView(String pageId) {
        super(pageId);
    }

    public void bindView(View view) {
        NativeBridge.mv(new Object[]{5672, this, view});
    }

    public void trackExposure(View view) {
        NativeBridge.mv(new Object[]{5673, this, view});
    }

    @Override
    public void stop() {
        NativeBridge.mv(new Object[]{5674, this});
    }

    @Override
    public void close() {
        NativeBridge.mv(new Object[]{5675, this});
    }

}
