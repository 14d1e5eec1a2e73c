// Stand-in for com.app.hubert.guide.model.RelativeGuide (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;

/** A layout placed beside a highlight: above, below, left or right of it (Gravity), padding apart. */
public class RelativeGuide {

    private final int layoutRes;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layoutResID, int gravity) {
        this(layoutResID, gravity, 0);
    }

    public RelativeGuide(int layoutResID, int gravity, int padding) {
        this.layoutRes = layoutResID;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout into the guide layout, placed beside the highlight's rect. */
    public View getGuideView(ViewGroup guideLayout, RectF highlight, Controller controller) {
        View view = LayoutInflater.from(guideLayout.getContext()).inflate(layoutRes, guideLayout, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams());
        switch (gravity) {
            case Gravity.TOP:
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = (int) (guideLayout.getHeight() - highlight.top + padding);
                params.leftMargin = (int) highlight.left;
                break;
            case Gravity.BOTTOM:
                params.topMargin = (int) (highlight.bottom + padding);
                params.leftMargin = (int) highlight.left;
                break;
            case Gravity.LEFT:
                params.gravity = Gravity.END;
                params.rightMargin = (int) (guideLayout.getWidth() - highlight.left + padding);
                params.topMargin = (int) highlight.top;
                break;
            default:
                params.leftMargin = (int) (highlight.right + padding);
                params.topMargin = (int) highlight.top;
                break;
        }
        view.setLayoutParams(params);
        onLayoutInflated(view, controller);
        return view;
    }

    protected void onLayoutInflated(View view, Controller controller) {
    }
}
