/*
 * Preload callback like VastParser$2 but also capturing a NameValuePair2. onFailed and onSuccess
 * forward this (onSuccess adds the File) to NativeBridge, which reaches parser and pair through
 * the final fields.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

class VastParser$3 implements PreloadListener {
    final VastParser parser;
    final com.teltenix.model.NameValuePair2 pair;

    VastParser$3(VastParser outer, com.teltenix.model.NameValuePair2 pair) {
        this.parser = outer;
        this.pair = pair;
    }

    @Override
    public void onFailed() {
        NativeBridge.mv(new Object[]{6618, this});
    }

    @Override
    public void onSuccess(File file) {
        NativeBridge.mv(new Object[]{6619, this, file});
    }
}
