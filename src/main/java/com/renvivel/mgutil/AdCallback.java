package com.renvivel.mgutil;

/**
 * Told when an ad finished playing or was skipped.
 */
public interface AdCallback {
    void playComplete();

    void skip();
}
