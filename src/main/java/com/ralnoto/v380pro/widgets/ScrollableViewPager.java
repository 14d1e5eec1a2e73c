/*
 * View pager whose swiping can be turned off with setScrollable.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollableViewPager extends ViewPager {
	private boolean mIsScrollable = true;

	public ScrollableViewPager(Context context) {
		super(context);
	}

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isScrollable() {
		return mIsScrollable;
	}

	public void setScrollable(boolean scrollable) {
		this.mIsScrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Because of the short-circuit, the pager's own touch handling does not run while it is
		// not scrollable, so drags are neither intercepted nor handled; setCurrentItem is not
		// affected by this flag.
		return this.mIsScrollable && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return this.mIsScrollable && super.onInterceptTouchEvent(ev);
	}

}
