/*
 * Callback that receives one int index through onSelectedChange.
 */
package com.example.hyfisheyepano;

public interface OnSelectedChangeListener {
    void onSelectedChange(int index);
}
