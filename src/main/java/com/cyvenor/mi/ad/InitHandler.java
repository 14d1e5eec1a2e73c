/*
 * Takes a CInitInfo through load() and passes it on for scheduling and notification. Each method
 * forwards its handler and info to NativeBridge, and the static runInit exposes that step to other
 * classes in the package.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.CInitInfo;
import com.cyvenor.nativebridge.NativeBridge;

public class InitHandler {
    /**
     * Static so a task object such as InitTask can drive a handler it holds.
     */
    static void runInit(InitHandler handler, CInitInfo initInfo) {
        NativeBridge.mv(new Object[]{7548, handler, initInfo});
    }

    private void scheduleInit(CInitInfo initInfo) {
        NativeBridge.mv(new Object[]{7549, this, initInfo});
    }

    private void notifyInit(CInitInfo initInfo) {
        NativeBridge.mv(new Object[]{7550, this, initInfo});
    }

    public void load(CInitInfo initInfo) {
        NativeBridge.mv(new Object[]{7551, this, initInfo});
    }
}
