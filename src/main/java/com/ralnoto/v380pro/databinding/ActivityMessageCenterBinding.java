/*
 * Turns the message center layout, whose root is a vertical LinearLayout, into typed fields.
 * inflate builds the tree from the layout resource, attaches it only on request and passes the
 * root to bind. bind checks the required ids in order and throws at the first absent one. The two
 * included layouts, the top bar and the loading-failure layout, are wrapped in their own binding
 * classes built from the found view rather than stored as raw views.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * 消息中心的 ViewBinding。
 * <p>
 * 说明：
 * 1. 该 Binding 绑定自 `activity_message_center.xml`，用于统一访问消息列表页中的关键 View。
 */
public final class ActivityMessageCenterBinding implements ViewBinding {

    private final LinearLayout rootView; // 根布局（垂直线性布局）

    /**
     * Only bind constructs this class, and it does so after every lookup below has returned a
     * non-null view.
     */
    public final ConstraintLayout clMessageEmptyLayout; // 空态布局容器
    public final CommonTopBarNew2Binding commonTopBar;   // 顶部公共导航栏 Binding
    public final CommonLoadingFailureLayoutBinding loadingFailureLayout; // 加载失败提示布局
    public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView; // 消息列表 RecyclerView
    public final AlarmPicHeaderView swipeRefreshHeader; // 下拉刷新头部视图
    public final RelativeLayout swipeTarget;             // SwipeToLoadLayout 的内容容器
    public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadMessageLayout; // 下拉刷新布局

    private ActivityMessageCenterBinding(
        LinearLayout rootView,
        ConstraintLayout clMessageEmptyLayout,
        CommonTopBarNew2Binding commonTopBar,
        CommonLoadingFailureLayoutBinding loadingFailureLayout,
        RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
        AlarmPicHeaderView swipeRefreshHeader,
        RelativeLayout swipeTarget,
        SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadMessageLayout
    ) {
        this.rootView = rootView;
        this.clMessageEmptyLayout = clMessageEmptyLayout;
        this.commonTopBar = commonTopBar;
        this.loadingFailureLayout = loadingFailureLayout;
        this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadMessageLayout = swipeToLoadMessageLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMessageCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMessageCenterBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout root rather than the parent;
        // a non-null parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_message_center, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMessageCenterBinding bind(View rootView) {
        int id;

        // A break jumps past the return to the throw, and id then names the lookup that failed.
        missingId: {
            id = R.id.cl_message_empty_layout;
            ConstraintLayout clMessageEmptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clMessageEmptyLayout == null) {
                break missingId;
            }

            // 顶部导航栏为 include 布局，通过其自身的 Binding 绑定。
            id = R.id.common_top_bar;
            View commonTopBarView = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBarView == null) {
                break missingId;
            }
            // Built only after the null check, so the nested binding is never asked to bind a null
            // view.
            CommonTopBarNew2Binding commonTopBar = CommonTopBarNew2Binding.bind(commonTopBarView);

            id = R.id.loading_failure_layout;
            View loadingFailureView = ViewBindings.findChildViewById(rootView, id);
            if (loadingFailureView == null) {
                break missingId;
            }
            // Same pattern as the top bar: find the included root by its id first, then wrap it.
            CommonLoadingFailureLayoutBinding loadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(loadingFailureView);

            id = R.id.recycler_empty_support_recycler_view;
            RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = (RecyclerViewEmptySupport) ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmptySupportRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_header;
            AlarmPicHeaderView swipeRefreshHeader = (AlarmPicHeaderView) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshHeader == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            RelativeLayout swipeTarget = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.swipe_to_load_message_layout;
            SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadMessageLayout = (SwipeToLoadLayoutRecyclerEmptyViewSupport) ViewBindings.findChildViewById(rootView, id);
            if (swipeToLoadMessageLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout last, so a root of another type throws
            // ClassCastException even after all lookups succeed.
            return new ActivityMessageCenterBinding(
                (LinearLayout) rootView,
                clMessageEmptyLayout,
                commonTopBar,
                loadingFailureLayout,
                recyclerEmptySupportRecyclerView,
                swipeRefreshHeader,
                swipeTarget,
                swipeToLoadMessageLayout
            );
        }
        // Example: if swipe_target is missing, the six lookups before it succeed, id holds
        // R.id.swipe_target, and the message ends with id/swipe_target.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
