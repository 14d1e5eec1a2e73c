package com.cyvenor.mi.ad;

/**
 * Captures only the manager, with no context or listener.
 */
class AdConfigManager$3 implements Runnable {
    final AdConfigManager this$0;

    AdConfigManager$3(AdConfigManager adConfigManager) {
        this.this$0 = adConfigManager;
    }

    @Override
    public void run() {
        com.cyvenor.g.d.mv(new Object[]{3672, this});
    }
}
