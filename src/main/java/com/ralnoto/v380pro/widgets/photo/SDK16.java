/*
 * Posts a runnable to run when the given view draws its next animation frame.
 */
package com.ralnoto.v380pro.widgets.photo;

import android.view.View;

public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
