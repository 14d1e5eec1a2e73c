/*
 * Singleton that measures exposure for an AdViewState and its AdSessionState through NativeBridge,
 * with clear() forwarded the same way. InstanceHolder creates one ExposureTracker when that class
 * is first initialized.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;

public class ExposureTracker {

    /**
     * Keys compare with Float.equals, so 0.0f and -0.0f are different keys, while NaN matches NaN.
     */
    private HashMap<Float, com.teltenix.model.StarAdItem> rateCache = new HashMap<>();

    /**
     * 获取实例
     */
    public static ExposureTracker getInstance() {
        return (ExposureTracker) NativeBridge.mo(new Object[]{6989});
    }

    public void measure(com.teltenix.platform.view.AdViewState adViewState, com.teltenix.model.AdSessionState adLoader) {
        NativeBridge.mv(new Object[]{6990, this, adViewState, adLoader});
    }

    private static class InstanceHolder {

        public static final ExposureTracker INSTANCE = new ExposureTracker();
    }

    public void clear() {
        NativeBridge.mv(new Object[]{6991, this});
    }
}
