/*
 * A SwipeToLoadLayout whose refresh and load-more can each be switched off. When a view with id
 * swipe_target_child exists, the layout asks that view whether the content can still scroll.
 * Reporting true from either check tells the base layout that the content can still scroll in that
 * direction.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralnoto.v380pro.R;

/**
 * 自定义SwipeToLoadLayout，可单独禁用下拉刷新和上拉加载，并以swipe_target_child判断能否滚动
 */
public class CustomSwipeToLoadLayout extends SwipeToLoadLayout {

    private static final String TAG = "CustomSwipeToLoadLayout";

    // 是否可刷新
    private boolean mIsRefreshEnable = true;
    // 是否可加载更多
    private boolean mIsLoadMoreEnable = true;
    // swipe_target下的子元素
    private View mSwipeTargetChildView;

    public CustomSwipeToLoadLayout(Context context) {
        super(context);
    }

    public CustomSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshEnable(boolean isRefreshEnable) {
        mIsRefreshEnable = isRefreshEnable;
    }

    public void setLoadMoreEnable(boolean isLoadMoreEnable) {
        mIsLoadMoreEnable = isLoadMoreEnable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View swipeTargetView = findViewById(R.id.swipe_target);
        if (swipeTargetView != null) {
            // Looked up once after inflation, and only inside swipe_target. If either id is absent
            // the field stays null and the base layout's own checks are used.
            mSwipeTargetChildView = swipeTargetView.findViewById(R.id.swipe_target_child);
        }
    }

    @Override
    protected boolean canChildScrollUp() {
        // With refresh disabled, the content is always reported as able to scroll up, whatever it
        // can really do.
        if (!mIsRefreshEnable) {
            return true;
        }
        boolean result;
        if (mSwipeTargetChildView != null) {
            // -1 asks whether the child can scroll toward its top; the matching 1 in
            // canChildScrollDown asks about its bottom.
            result = mSwipeTargetChildView.canScrollVertically(-1);
        } else {
            result = super.canChildScrollUp();
        }
        return result;
    }

    @Override
    protected boolean canChildScrollDown() {
        if (!mIsLoadMoreEnable) {
            return true;
        }
        boolean result;
        if (mSwipeTargetChildView != null) {
            result = mSwipeTargetChildView.canScrollVertically(1);
        } else {
            result = super.canChildScrollDown();
        }
        return result;
    }
}
