package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 可首尾相接的 ViewPager：开启循环（默认）时，在最后一页继续向左滑回到第一页，在第一页向右滑到最后一页。
 * {@link #setLoop(boolean)} 关闭后与普通 ViewPager 相同。
 */
public class LoopViewPager extends ViewPager {
    private boolean mLoop = true;
    private float mDownX;
    private final int mWrapDistance;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is four times the system touch slop, so short drags at an edge page do not
        // wrap.
        mWrapDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public boolean isLoop() {
        return mLoop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                wrapIfNeeded(ev.getX() - mDownX);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * With five pages and the last page showing, a left swipe (negative dx) longer than the
     * threshold moves to page 0. Posting lets ViewPager finish its own handling of the up event
     * first.
     */
    private void wrapIfNeeded(float dx) {
        if (!mLoop || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getCount();
        // An adapter with one page or none never wraps.
        if (count < 2) {
            return;
        }
        int current = getCurrentItem();
        if (current == count - 1 && dx < -mWrapDistance) {
            post(() -> setCurrentItem(0, true));
        } else if (current == 0 && dx > mWrapDistance) {
            post(() -> setCurrentItem(count - 1, true));
        }
    }
}
