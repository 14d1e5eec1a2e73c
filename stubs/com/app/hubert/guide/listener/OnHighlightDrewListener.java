// Stand-in for com.app.hubert.guide.listener.OnHighlightDrewListener (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Draws over a highlight after it was cut out. */
public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
