/*
 * A singleton-style registry of ScreenModeListener objects with two mode string constants; adding,
 * removing and setting the mode are each forwarded to NativeBridge with this.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;

public class ScreenModeManager {
    private static ScreenModeManager instance;
    public static String FULL_SCREEN = "FULLSCREEN";
    public static String HALF_SCREEN = "HARLFSCREEN";
    private ArrayList<ScreenModeListener> listeners;

    public interface ScreenModeListener {
        void onScreenModeChanged(String mode);
    }

    /**
     * Creates the empty listener list; because the constructor is private, code outside this class
     * gets instances through getInstance.
     */
    private ScreenModeManager() {
        listeners = new ArrayList<>();
    }

    public static ScreenModeManager getInstance() { return (ScreenModeManager) NativeBridge.mo(new Object[]{1694}); }

    public void addListener(ScreenModeListener listener) { NativeBridge.mv(new Object[]{1695, this, listener}); }
    public void setScreenMode(String mode) { NativeBridge.mv(new Object[]{1696, this, mode}); }
    public void removeListener(ScreenModeListener listener) { NativeBridge.mv(new Object[]{1697, this, listener}); }
}
