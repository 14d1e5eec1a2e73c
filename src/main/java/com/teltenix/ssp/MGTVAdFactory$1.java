/*
 * Load listener built from a factory and an init listener; onResult passes itself, with the code
 * and message, to NativeBridge.mv, so both stored references travel with the call.
 */
package com.teltenix.ssp;

import com.cyvenor.mi.ad.AdLoadListener;
import com.cyvenor.nativebridge.NativeBridge;

class MGTVAdFactory$1 implements AdLoadListener {
    final MGTVAdFactory factory;

    final MgmiSdkInitListener listener;

    MGTVAdFactory$1(MGTVAdFactory factory, MgmiSdkInitListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, String message) {
        NativeBridge.mv(new Object[]{6216, this, code, message});
    }
}
