/*
 * A singleton-style toggle whose instance lookup, setter and getter all go through NativeBridge;
 * the enabled field starts false on the Java side.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class AdSwitch {
    private static AdSwitch instance;
    private boolean enabled = false;

    public static AdSwitch getInstance() { return (AdSwitch) NativeBridge.mo(new Object[]{783}); }

    public void setEnabled(boolean enabled) { NativeBridge.mv(new Object[]{784, this, enabled}); }
    public boolean isEnabled() { return NativeBridge.mz(new Object[]{785, this}); }
}
