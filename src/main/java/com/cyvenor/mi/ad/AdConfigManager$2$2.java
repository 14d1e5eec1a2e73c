package com.cyvenor.mi.ad;

/**
 * onStartFailed receives extra info as a string, not a numeric error code like the JSON callbacks.
 */
class AdConfigManager$2$2 implements Tracker.StartListener {
    final AdConfigManager$2 this$0;

    AdConfigManager$2$2(AdConfigManager$2 callback) {
        this.this$0 = callback;
    }

    @Override
    public void onStart() {
        com.cyvenor.g.d.mv(new Object[]{6750, this});
    }

    @Override
    public void onStartFailed(String extInfo) {
        com.cyvenor.g.d.mv(new Object[]{6751, this, extInfo});
    }
}
