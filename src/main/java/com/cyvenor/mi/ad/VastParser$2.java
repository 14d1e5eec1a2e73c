/*
 * Preload callback bound to one VastParser. onFailed sends this alone, and onSuccess adds the File
 * it receives, each to NativeBridge under its own id.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

class VastParser$2 implements PreloadListener {
    final VastParser parser;

    VastParser$2(VastParser outer) {
        this.parser = outer;
    }

    @Override
    public void onFailed() {
        NativeBridge.mv(new Object[]{6651, this});
    }

    @Override
    public void onSuccess(File file) {
        NativeBridge.mv(new Object[]{6652, this, file});
    }
}
