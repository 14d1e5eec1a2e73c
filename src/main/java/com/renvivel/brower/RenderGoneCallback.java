package com.renvivel.brower;

/**
 * Told when the web view's render process is gone.
 */
public interface RenderGoneCallback {
}
