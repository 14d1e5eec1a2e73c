/*
 * Holds one integer enable flag, 0 until set, with no parcel support or checks.
 */
package com.ralnoto.sdk.setting;

/**
 * CPE（4G 路由）功能信息。
 */
public class CPEInfo {
    private int enabled;// 是否启用

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
