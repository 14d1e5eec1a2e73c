package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralnoto.v380pro.R;

/**
 * 高度不超过 maxHeight 的 ScrollView（布局属性 MyScrollView_maxHeight 或 {@link #setMaxHeight(int)}）；
 * maxHeight 不大于 0 时不限制。
 */
public class MaxHeightScrollView extends ScrollView {
    private int mMaxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyScrollView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back as
        // negative constants and so leave the height uncapped.
        mMaxHeight = a.getLayoutDimension(R.styleable.MyScrollView_maxHeight, 0);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        if (mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // With a 500 px cap, an EXACTLY or AT_MOST spec of 800 becomes AT_MOST 500, one of 300
            // becomes AT_MOST 300, and UNSPECIFIED becomes AT_MOST 500. An EXACTLY spec therefore
            // turns into AT_MOST, and the view may end up shorter than that size.
            int limit = mode == MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(size, mMaxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
