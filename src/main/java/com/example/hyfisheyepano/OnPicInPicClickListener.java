/*
 * Callback for picture-in-picture taps; the move-end notification is optional.
 */
package com.example.hyfisheyepano;

public interface OnPicInPicClickListener {
    default void onPicInPicMoveEnd() {
    }

    void onPicInPicClick(final int panoType);
}
