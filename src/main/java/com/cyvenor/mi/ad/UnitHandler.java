/*
 * Holds one CUnitInfo set up through load() and cleared through clear(); each step forwards to
 * NativeBridge, and clearUnit is a static entry for package code.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.CUnitInfo;
import com.cyvenor.nativebridge.NativeBridge;

public class UnitHandler {
    private CUnitInfo unitInfo;

    private void clear() {
        NativeBridge.mv(new Object[]{7534, this});
    }

    /**
     * Static so a runnable holding the handler, such as UnitRunnable, can clear it.
     */
    static void clearUnit(UnitHandler handler) {
        NativeBridge.mv(new Object[]{7535, handler});
    }

    public void load(CUnitInfo info) {
        NativeBridge.mv(new Object[]{7536, this, info});
    }
}
