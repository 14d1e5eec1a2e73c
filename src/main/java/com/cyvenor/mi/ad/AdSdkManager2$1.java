package com.cyvenor.mi.ad;

import android.app.Application;

/**
 * Holds the Application, which lives as long as the process, so keeping it here retains no
 * Activity.
 */
class AdSdkManager2$1 implements Runnable {
    final AdSdkManager2 this$0;
    final Application val$application;
    final String val$serverHost;

    AdSdkManager2$1(AdSdkManager2 manager, Application application, String str) {
        this.this$0 = manager;
        this.val$application = application;
        this.val$serverHost = str;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{7545, this});
    }
}
