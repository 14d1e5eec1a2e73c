/*
 * Lays out children left to right and starts a new row when the next child, margins included,
 * would pass the available width. onMeasure measures every child, then compute walks them in
 * order. It stores each child's final rectangle as a Rect in that child's tag and returns the
 * content width and height. onLayout only reads those tags back, so it relies on onMeasure having
 * run since the last change to the children. Anything else kept in a child's tag is overwritten.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Children from XML or added without layout params get MarginLayoutParams, which compute casts
    // to.
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    // 对所有的子view进行测量,再测量自己
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 对所有的子view进行测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // MeasureSpec中有specSize specMode
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The available width is the spec size minus right padding. With an UNSPECIFIED spec of
        // size 0, every child wider than zero wraps, so each one gets its own row.
        Map<String, Integer> map = compute(width - getPaddingRight());
        // EXACTLY keeps the spec size. AT_MOST and UNSPECIFIED both take the computed size, which
        // is not clamped to an AT_MOST limit.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = width;
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            width = map.get("allChildWidth");
        } else {
            width = map.get("allChildWidth");
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = height;
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            height = map.get("allChildHeight");
        } else {
            height = map.get("allChildHeight");
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 布局才需要左上右下,每个子View的l,t,r,b
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast depends on compute having tagged this child during the last measure.
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    // 根据宽度和所有的子view计算每个子view的rect
    private Map<String, Integer> compute(int parentWidth) {
        // 每个子View的l,t,r,b
        int left, top, right, bottom;
        left = getPaddingLeft();
        top = getPaddingTop();
        int maxHeight = 0;
        // Acts as a flag: it stays 1 while every child fits in the first row and becomes 0 after
        // any wrap.
        int parentLineWidth = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // 根据每个布局的子view的宽度和高度 计算自己宽度和高度
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            int childWidth = width + params.leftMargin + params.rightMargin;
            int childHeight = height + params.topMargin + params.bottomMargin;
            // maxHeight holds the tallest child in the current row. On a wrap, that height is
            // added to top and maxHeight restarts at the new child's height.
            // 判断是否换行 = 宽越界
            if (left + childWidth > parentWidth) {
                left = getPaddingLeft();
                top = top + maxHeight;
                maxHeight = childHeight;// 换行后的高
                parentLineWidth = 0;
            }
            maxHeight = Math.max(maxHeight, childHeight);
            left += childWidth;// 加上本次的宽
            right = left;
            bottom = top + childHeight;
            // The stored rectangle is the child's own box with its margins removed: the left edge
            // is the row position plus leftMargin, and the right edge is the running left minus
            // rightMargin.
            view.setTag(new Rect(right - childWidth + params.leftMargin, top + params.topMargin, right - params.rightMargin, bottom - params.bottomMargin));
        }
        Map<String, Integer> map = new HashMap<>();
        if (parentLineWidth != 0) {
            map.put("allChildWidth", left);
        } else {
            map.put("allChildWidth", parentWidth);
        }
        // Height is the last row's top (which began at paddingTop) plus that row's tallest child
        // plus bottom padding. With no children it is just top plus bottom padding, and the width
        // is paddingLeft.
        map.put("allChildHeight", top + maxHeight + getPaddingBottom());
        return map;
    }
}
