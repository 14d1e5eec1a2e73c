/*
 * Callback for touch, single tap and double tap at integer coordinates; onTouch is optional.
 */
package com.example.hyfisheyepano;

public interface OnCustomClickListener {
    default void onTouch(final int x, final int y) {
    }
    void onClick(final int x, final int y);
    void onDoubleClick(final int x, final int y);
}
