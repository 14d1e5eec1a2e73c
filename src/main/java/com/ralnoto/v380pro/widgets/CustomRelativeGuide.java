/*
 * A RelativeGuide from the hubert guide library that lets a caller hook in after the guide's
 * layout is inflated. The override runs the library's own handling first, then the optional
 * listener with the same view and controller.
 */
package com.ralnoto.v380pro.widgets;

import android.view.View;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.RelativeGuide;

public class CustomRelativeGuide extends RelativeGuide {

    private OnLayoutInflatedListener onLayoutInflatedListener;

    public CustomRelativeGuide(int layoutResID, int highlight) {
        super(layoutResID, highlight);
    }

    public CustomRelativeGuide(int layoutResID, int highlight, int direction) {
        super(layoutResID, highlight, direction);
    }

    @Override
    protected void onLayoutInflated(View view, Controller controller) {
        super.onLayoutInflated(view, controller);
        if (onLayoutInflatedListener != null) {
            onLayoutInflatedListener.onLayoutInflated(view, controller);
        }
    }

    /**
     * Returns this so the call can be chained onto construction; passing null removes the hook.
     */
    public CustomRelativeGuide setOnLayoutInflatedListener(OnLayoutInflatedListener onLayoutInflatedListener) {
        this.onLayoutInflatedListener = onLayoutInflatedListener;
        return this;
    }
}
