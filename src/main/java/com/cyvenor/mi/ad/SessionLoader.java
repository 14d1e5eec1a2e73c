/*
 * A Runnable that holds a CInitInfo and handles session and unit information. Its init, run, apply
 * and save steps all forward to NativeBridge, and static applySessionFor and saveSessionFor let
 * SessionCallback drive a given loader.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.CInitInfo;
import com.teltenix.model.CSessionInfo;
import com.teltenix.model.CUnitInfo;
import com.cyvenor.nativebridge.NativeBridge;

public class SessionLoader implements Runnable {

    private CInitInfo initInfo;

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7455, this});
    }

    private void applySession(CSessionInfo sessionInfo) {
        NativeBridge.mv(new Object[]{7449, this, sessionInfo});
    }

    /**
     * Static so the response callback can apply a session to the loader it holds.
     */
    static void applySessionFor(SessionLoader loader, CSessionInfo sessionInfo) {
        NativeBridge.mv(new Object[]{7451, loader, sessionInfo});
    }

    private void applyUnit(CUnitInfo unitInfo) {
        NativeBridge.mv(new Object[]{7450, this, unitInfo});
    }

    private void saveSession(CSessionInfo sessionInfo) {
        NativeBridge.mv(new Object[]{7452, this, sessionInfo});
    }

    /**
     * Static counterpart for saving, called after applySessionFor in the response path.
     */
    static void saveSessionFor(SessionLoader loader, CSessionInfo sessionInfo) {
        NativeBridge.mv(new Object[]{7453, loader, sessionInfo});
    }

    public void init(CInitInfo initInfo) {
        NativeBridge.mv(new Object[]{7454, this, initInfo});
    }
}
