/*
 * Control overlay contract: supplies its View and can be shown, hidden or released.
 */
package com.renvivel.media;

import android.view.View;

public interface PlayerControls {
    View getView();

    void hide();

    void release();

    void show();
}
