package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;

/**
 * One ad creative that can be rendered into a view.
 */
public interface AdLoader2<T> {
    void setListener(AdCallback listener);
    void setVisible(boolean visible);
    boolean checkUrl(String url);
    View getView();
    void render();
    boolean isReady();
    void onShow();
    void onHide();
    void onClick();
    void onRelease();

    /** the creative is given its context; each creative takes it through the one of these it implements */
    default void init(Context context) {
    }

    default void setup(Context context) {
    }

    default void attach(Context context) {
    }
}
