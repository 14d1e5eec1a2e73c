package com.cyvenor.mi.ad;

import java.io.File;

/**
 * Result of a load: a code and message, or the loaded file, or a failure.
 */
public interface AdLoadListener {
    default void onResult(int code, String message) {
    }
    default void onLoaded(String path, File file) {
    }
    default void onLoadFailed() {
    }
}
