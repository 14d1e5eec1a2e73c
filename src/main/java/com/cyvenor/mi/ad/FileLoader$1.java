/*
 * Preload listener tied to one FileLoader: onStart forwards only itself, and onLoaded forwards
 * itself and the loaded File to NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

class FileLoader$1 implements PreloadListener {
    final FileLoader loader;

    FileLoader$1(final FileLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(File file) {
        NativeBridge.mv(new Object[]{2336, this, file});
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{2335, this});
    }
}
