/*
 * A ViewPager whose swipe handling is switched off by one flag that both touch overrides read.
 */
package com.ralnoto.v380pro.ui.nearbydevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager（如编辑选择时）。关闭时不处理触摸，setCurrentItem 仍可翻页。
 */
public class NearbyDeviceViewPage extends ViewPager {
    private boolean mCanSlide = true;

    public NearbyDeviceViewPage(Context context) {
        super(context);
    }

    public NearbyDeviceViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlide(boolean canSlide) {
        mCanSlide = canSlide;
    }

    public boolean isCanSlide() {
        return mCanSlide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With sliding off, this returns false and the touch is left to parent views; programmatic
        // page changes still work.
        return mCanSlide && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here stops the pager from stealing drags from its children, so child
        // views keep getting their own touch events while sliding is off.
        return mCanSlide && super.onInterceptTouchEvent(ev);
    }
}
