package com.cyvenor.mi.ad;

/**
 * Reaches the manager only through this$0.this$0.
 */
class AdConfigManager$3$1 implements Runnable {
    final AdConfigManager$3 this$0;

    AdConfigManager$3$1(AdConfigManager$3 runnable) {
        this.this$0 = runnable;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{8296, this});
    }
}
