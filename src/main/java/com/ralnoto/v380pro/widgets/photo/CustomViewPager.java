/*
 * Wraps ViewPager touch handling so that an IllegalArgumentException thrown during interception or
 * touch handling is caught rather than propagated.
 */
package com.ralnoto.v380pro.widgets.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看图用的 ViewPager：多指缩放 {@link PhotoView} 时 ViewPager 可能抛出 “pointerIndex out of range”，
 * 这里吞掉该异常。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A caught exception makes this event count as not intercepted; later events of the
            // gesture still reach the pager.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Reports the event as unhandled instead of failing.
            return false;
        }
    }
}
