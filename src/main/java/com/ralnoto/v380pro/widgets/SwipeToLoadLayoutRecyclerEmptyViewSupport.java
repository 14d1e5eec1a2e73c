/*
 * Connects a SwipeToLoadLayout to a RecyclerViewEmptySupport inside its swipe_target child, so
 * pull gestures follow the list's own scroll limits. After inflation, onFinishInflate looks up the
 * recycler and an optional empty view by id, registers this layout and the empty view with the
 * recycler, and stores both. The scroll-direction overrides then query the stored recycler, and
 * fall back to the library behaviour when none was found.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralnoto.v380pro.R;

public class SwipeToLoadLayoutRecyclerEmptyViewSupport extends SwipeToLoadLayout {
    private View mRecyclerView;
    private View mEmptyView;

    /**
     * Null unless onFinishInflate found a RecyclerViewEmptySupport under swipe_target.
     */
    public View getmRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Can stay null even when the recycler was found, because the empty view is optional.
     */
    public View getmEmptyView() {
        return mEmptyView;
    }

    public SwipeToLoadLayoutRecyclerEmptyViewSupport(Context context) {
        super(context);
    }

    public SwipeToLoadLayoutRecyclerEmptyViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayoutRecyclerEmptyViewSupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View swipeTarget = findViewById(R.id.swipe_target);

        if (swipeTarget != null) {
            // 找到空 View
            View emptyView = swipeTarget.findViewById(R.id.recycler_empty_support_empty_view);
            // 找到 RecyclerView
            View recyclerView = swipeTarget.findViewById(R.id.recycler_empty_support_recycler_view);
            // 检测 View 是否符合要求
            if (recyclerView == null || (!(recyclerView instanceof RecyclerViewEmptySupport))) {
                // Both fields stay null here, so the scroll checks below use the superclass logic.
                return;
            }

            mRecyclerView = recyclerView;
            mEmptyView = emptyView;
            RecyclerViewEmptySupport recyclerViewEmptySupport = (RecyclerViewEmptySupport) recyclerView;
            recyclerViewEmptySupport.setSwipeToLoadLayout(this);
            if (emptyView != null) {
                // The empty view starts hidden before it is handed to the recycler.
                emptyView.setVisibility(View.GONE);
                recyclerViewEmptySupport.setEmptyView(emptyView);
            }
        }
    }

    @Override
    protected boolean canChildScrollUp() {
        if (mRecyclerView == null) {
            return super.canChildScrollUp();
        }
        if (mRecyclerView instanceof RecyclerView) {
            // Direction −1 asks whether the list can still scroll toward its top, meaning its
            // first row is not fully in view yet.
            return ((RecyclerView) mRecyclerView).canScrollVertically(-1);
        }

        return super.canChildScrollUp();

    }

    @Override
    protected boolean canChildScrollDown() {
        if (mRecyclerView == null) {
            return super.canChildScrollDown();
        }
        if (mRecyclerView instanceof RecyclerView) {
            // Direction 1 asks whether the list can still scroll toward its end.
            return ((RecyclerView) mRecyclerView).canScrollVertically(1);
        }
        return super.canChildScrollDown();
    }
}
