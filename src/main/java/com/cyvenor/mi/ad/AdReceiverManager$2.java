package com.cyvenor.mi.ad;

/**
 * Request params, cache key, pid and extra are fixed at construction. val$slot holds an
 * AdRequestParams2, not an AdTrackingData.
 */
class AdReceiverManager$2 implements Runnable {
    final AdReceiverManager this$0;
    final AdRequestParams2 val$slot;
    final String val$cacheKey;
    final String val$pid;
    final String val$extra;

    AdReceiverManager$2(AdReceiverManager dataManager, AdRequestParams2 params, String str, String str2, String str3) {
        this.this$0 = dataManager;
        this.val$slot = params;
        this.val$cacheKey = str;
        this.val$pid = str2;
        this.val$extra = str3;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{2098, this});
    }
}
