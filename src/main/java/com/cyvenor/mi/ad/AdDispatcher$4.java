/*
 * Callback that captures a BootAdBean alongside its AdDispatcher and URL. Its handlers forward to
 * NativeBridge.mv without any Java logic.
 */
package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.RequestCallback;
import com.teltenix.net.bean.BootAdBean;
import com.cyvenor.nativebridge.NativeBridge;

class AdDispatcher$4 extends RequestCallback {
    final AdDispatcher dispatcher;
    final BootAdBean bean;
    final String url;

    /**
     * Each instance pins one bean and one URL in final fields. They reach the bridge only through
     * this, which every handler passes second.
     */
    AdDispatcher$4(AdDispatcher dispatcher, BootAdBean bean, String url) {
        super();
        this.dispatcher = dispatcher;
        this.bean = bean;
        this.url = url;
    }

    @Override
    public void onFailure(int code, int subCode, String message, Throwable throwable, String detail) {
        NativeBridge.mv(new Object[]{649, this, code, subCode, message, throwable, detail});
    }

    @Override
    protected void onResult(Object result) {
        NativeBridge.mv(new Object[]{650, this, result});
    }

    @Override
    public void onSuccess(Object result) {
        NativeBridge.mv(new Object[]{651, this, result});
    }
}
