package com.cyvenor.mi.ad;

/**
 * Reaches the outer callback, and through it the manager, only via this$0.
 */
class AdConfigManager$2$1 implements Runnable {
    final AdConfigManager$2 this$0;

    AdConfigManager$2$1(AdConfigManager$2 callback) {
        this.this$0 = callback;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{6647, this});
    }
}
