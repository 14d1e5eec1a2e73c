package com.cyvenor.mi.ad;

import com.renvivel.netlib.base.JsonCallback;

/**
 * Keeps the enclosing Runnable in this$0 and the string reference captured at construction. Both
 * are final and cannot be replaced later.
 */
class AdConfigManager$2$1$1 extends JsonCallback {
    final AdConfigManager$2$1 this$0;
    final String val$str;

    AdConfigManager$2$1$1(AdConfigManager$2$1 runnable, String str) {
        super();
        this.this$0 = runnable;
        this.val$str = str;
    }

    @Override
    public void onError(int what, int errorCode, String errorInfo, Throwable e, String url) {
        com.cyvenor.g.d.mv(new Object[]{2319, this, what, errorCode, errorInfo, e, url});
    }

    @Override
    public void onSuccess(Object result) {
        com.cyvenor.g.d.mv(new Object[]{2320, this, result});
    }

    public void handleMessage(String result) {
        com.cyvenor.g.d.mv(new Object[]{2321, this, result});
    }
}
