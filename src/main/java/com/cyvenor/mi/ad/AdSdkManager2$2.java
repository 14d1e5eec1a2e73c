package com.cyvenor.mi.ad;

/**
 * Captures only the manager and one server address string.
 */
class AdSdkManager2$2 implements Runnable {
    final AdSdkManager2 this$0;
    final String val$serverAddress;

    AdSdkManager2$2(AdSdkManager2 manager, String str) {
        this.this$0 = manager;
        this.val$serverAddress = str;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{7594, this});
    }
}
