// Stand-in for com.app.hubert.guide.core.Controller (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.ViewGroup;

/** Shows the pages of one guide in turn over android.R.id.content and removes the guide. */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private GuideLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, 0);
        if (builder.pages.isEmpty() || (!builder.alwaysShow && builder.label != null && prefs.getInt(builder.label, 0) > 0)) {
            return;
        }
        if (builder.label != null) {
            prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
        }
        pageIndex = 0;
        showPage();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage() {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        current = new GuideLayout(builder.activity, builder.pages.get(pageIndex), this);
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 布局完成后再放入页面布局，引导的位置依赖引导层的尺寸
        current.post(current::inflatePage);
    }

    /** The next page, or the end of the guide after the last one. */
    void showNextPage() {
        if (pageIndex + 1 >= builder.pages.size()) {
            remove();
            return;
        }
        detachCurrent();
        pageIndex++;
        showPage();
    }

    private void detachCurrent() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Takes the guide off the screen; nothing happens when it is not shown. */
    public void remove() {
        if (current == null) {
            return;
        }
        detachCurrent();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
