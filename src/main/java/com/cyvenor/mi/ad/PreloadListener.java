package com.cyvenor.mi.ad;

import java.io.File;

/**
 * Start and result of preloading an ad file.
 */
public interface PreloadListener {
    default void onStart() {
    }
    default void onLoaded(File file) {
    }
    default void onComplete(File file) {
    }
    default void onSuccess(File file) {
    }
    default void onFailed() {
    }
}
