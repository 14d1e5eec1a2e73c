// Stand-in for com.app.hubert.guide.model.HighLight (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.util.ViewUtils;

/** A view to cut out of the guide's background. */
public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    /** The view's bounds in the guide layout, grown by the padding. */
    public RectF getRectF(View guideLayout) {
        Rect rect = ViewUtils.getLocationInView(guideLayout, view);
        return new RectF(rect.left - padding, rect.top - padding, rect.right + padding, rect.bottom + padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
