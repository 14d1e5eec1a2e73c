package com.cyvenor.mi.ad;

/**
 * 开关
 */
public class AdSwitch2 {

    /**
     * Defaults to false, and this class has no setter for it.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return com.cyvenor.g.d.mz(new Object[]{7680, this});
    }
}
