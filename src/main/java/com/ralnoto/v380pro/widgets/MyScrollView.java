/*
 * A ScrollView whose height can be capped by the maxHeight XML attribute. With a cap of zero or
 * less, measuring is unchanged.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralnoto.v380pro.R;

public class MyScrollView extends ScrollView {

	private int mMaxHeight;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initialize(context, attrs);
	}

	private void initialize(Context ctx, AttributeSet attrs) {
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.MyScrollView);

		// When the attribute is absent, the current value 0 is kept. match_parent and wrap_content
		// map to negative values, so they also leave the cap off.
		mMaxHeight = a.getLayoutDimension(R.styleable.MyScrollView_maxHeight, mMaxHeight);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureSpec = heightMeasureSpec;

		// if a max height is set, limit our height to at most that value
		if (mMaxHeight > 0) {
			// AT_MOST lets the view be shorter than the cap when the content is smaller. Example:
			// a 300 px cap with 500 px of content measures 300 and scrolls. This replaces the
			// parent's height spec entirely.
			measureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, measureSpec);
	}
}
