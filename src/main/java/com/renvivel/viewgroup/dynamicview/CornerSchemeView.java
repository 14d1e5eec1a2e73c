package com.renvivel.viewgroup.dynamicview;

import android.view.View;

/**
 * A corner view that shows its items in turn: the corner view itself, plus the view it shows and the
 * start and stop of its turning.
 */
public interface CornerSchemeView extends CornerViewImp {
    View getSchemeView();

    void startTurning();

    void stopTurning();
}
