package com.cyvenor.mi.ad;

import android.content.Context;

/**
 * Holds strong references to the manager, context and listener until this Runnable is dropped, so
 * an Activity context passed in stays alive that long.
 */
class AdConfigManager$1 implements Runnable {
    final AdConfigManager this$0;
    final Context context;
    final AdLoadListener listener;

    AdConfigManager$1(AdConfigManager adConfigManager, Context context, AdLoadListener adLoadListener) {
        this.this$0 = adConfigManager;
        this.context = context;
        this.listener = adLoadListener;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{3605, this});
    }
}
