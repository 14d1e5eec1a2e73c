/*
 * A ViewPager whose swiping can be switched off, whose page-change animation can be suppressed,
 * and whose height comes from its pages rather than its parent. When swiping is off, both touch
 * methods return false before reaching the base pager. The setCurrentItem overloads combine the
 * caller's smooth flag with the stored preference. onMeasure measures pages with unbounded height
 * and passes the result as an exact height: that of the page matching setAdaptiveHeightView's
 * object, or else the tallest child.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AdaptiveHeightNoSwipeViewPager extends ViewPager {

    private static final String TAG = "AdaptiveHeightNoSwipeViewPager";
    private boolean mCanSwipe = true;
    private boolean mIsSmoothScroll = true;
    private View mAdaptiveHeightView = null;
    /**
     * Kept across measure passes. The all-children branch only ever raises it, so the pager does
     * not shrink after a tall page has been measured; if no matching child is found, the previous
     * value is reused.
     */
    private int mMeasuredHeight = 0;

    public AdaptiveHeightNoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    public void setSmoothScroll(boolean useSmoothScroll) {
        mIsSmoothScroll = useSmoothScroll;
    }

    public void setAdaptiveHeightView(View view) {
        mAdaptiveHeightView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When swiping is off, touches are neither consumed nor intercepted and pass on to the
        // pages' children; setCurrentItem still changes pages.
        return mCanSwipe && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // A smooth scroll happens only when both the caller and the stored preference allow it.
        super.setCurrentItem(item, mIsSmoothScroll && smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, mIsSmoothScroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdaptiveHeightView != null && getAdapter() != null) {
            final PagerAdapter adapter = getAdapter();
            View child = null;
            for (int i = 0; i < getChildCount(); i++) {
                View candidate = getChildAt(i);
                // The stored view is treated as the adapter's page object, so a match needs the
                // adapter to accept that same object for the child that holds it.
                if (adapter.isViewFromObject(candidate, mAdaptiveHeightView)) {
                    child = candidate;
                    break;
                }
            }
            if (child != null) {
                // An unspecified height lets the page report its natural height at the pager's
                // width.
                int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthMeasureSpec, measureSpec);
                mMeasuredHeight = child.getMeasuredHeight();
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthMeasureSpec, measureSpec);

                int h = child.getMeasuredHeight();
                if (h > mMeasuredHeight) {
                    mMeasuredHeight = h;
                }
            }
        }
        // The page height is forced as EXACTLY; if nothing has been measured yet, this is 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMeasuredHeight, MeasureSpec.EXACTLY));
    }
}
