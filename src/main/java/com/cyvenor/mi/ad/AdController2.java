/*
 * Declares what a caller can do with one ad view's controller: read its count and state, push
 * keyed values and data, attach and measure views, set it active, and release it.
 */
package com.cyvenor.mi.ad;

import android.graphics.Bitmap;
import android.view.View;

import com.renvivel.mgutil.ViewRect;

/**
 * Controls one ad view: its data, state and visibility.
 */
public interface AdController2 {
    int getCount();
    Bitmap createBitmap(int width, int height);
    void setValue(int key, Object value);
    void attachView(View view);
    void onViewVisible(View view, ViewRect rect);
    void setData(Object data);
    void setActive(boolean active);
    int getState();
    void release();
}
