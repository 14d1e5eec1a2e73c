package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.net.bean.SdkConfigData;
import com.renvivel.netlib.base.JsonCallback;

/**
 * Context, listener and string are final and fixed at construction, so each config request needs
 * its own callback instance.
 */
class AdConfigManager$2 extends JsonCallback {
    final AdConfigManager this$0;
    final Context val$context;
    final AdLoadListener val$listener;
    final String val$str;

    AdConfigManager$2(AdConfigManager adConfigManager, Context context, AdLoadListener adLoadListener, String str) {
        super();
        this.this$0 = adConfigManager;
        this.val$context = context;
        this.val$listener = adLoadListener;
        this.val$str = str;
    }

    @Override
    public void onError(int what, int errorCode, String errorInfo, Throwable e, String url) {
        com.cyvenor.g.d.mv(new Object[]{3652, this, what, errorCode, errorInfo, e, url});
    }

    public void handleConfig(SdkConfigData configData) {
        com.cyvenor.g.d.mv(new Object[]{3653, this, configData});
    }

    @Override
    public void onSuccess(Object result) {
        com.cyvenor.g.d.mv(new Object[]{3654, this, result});
    }
}
