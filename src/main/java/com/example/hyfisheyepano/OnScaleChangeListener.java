/*
 * Callback that receives one float value through onScaleChange.
 */
package com.example.hyfisheyepano;

public interface OnScaleChangeListener {
    void onScaleChange(float value);
}
