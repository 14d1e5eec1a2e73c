/*
 * Turns the my-message screen's layout into typed fields, holding the included top bar as its own
 * binding. inflate creates the tree from the layout resource, adds it to the parent only on
 * request, and passes the root to bind. bind looks up six required ids in order, stops at the
 * first missing one and reports it through a NullPointerException. When all six are found, it
 * builds the binding with the root cast to LinearLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * “我的消息”页面 ViewBinding。
 * <p>
 * 说明：
 * 1. 该页面包含：
 *    - 公共顶部栏
 *    - 列表容器
 *    - 空态布局
 * </p>
 */
public final class ActivityMyMessageBinding implements ViewBinding {

    private final LinearLayout rootView; // 根视图（线性布局）

    public final CommonTopBarNewBinding commonTopBar;                // 页面顶部返回栏
    /**
     * Looked up as a LinearLayout, so a view of another class under this id makes bind throw
     * ClassCastException.
     */
    public final LinearLayout recyclerEmptySupportEmptyView;         // 列表为空时显示的空态布局
    public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView; // 消息列表
    public final AlarmPicHeaderView swipeRefreshHeader;              // 下拉刷新头部
    public final RelativeLayout swipeTarget;                         // SwipeToLoadLayout 的内容容器
    public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutMyMessage; // 下拉刷新布局

    private ActivityMyMessageBinding(
        LinearLayout rootView,
        CommonTopBarNewBinding commonTopBar,
        LinearLayout recyclerEmptySupportEmptyView,
        RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
        AlarmPicHeaderView swipeRefreshHeader,
        RelativeLayout swipeTarget,
        SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutMyMessage
    ) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
        this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeToLoadLayoutMyMessage = swipeToLoadLayoutMyMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 使用 {@link LayoutInflater} 填充当前布局。
     *
     * @param inflater LayoutInflater
     * @return 当前 binding
     */
    public static ActivityMyMessageBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so no parent layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * 填充布局并按需挂载到父容器。
     *
     * @param inflater    LayoutInflater
     * @param parent      父容器
     * @param attachToParent 是否添加到 parent
     * @return 当前 binding
     */
    public static ActivityMyMessageBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here; attaching through LayoutInflater would make it return
        // the parent instead of the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_my_message, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将现有视图树绑定为当前页面 binding。
     *
     * @param rootView 根视图
     * @return 当前 binding
     */
    public static ActivityMyMessageBinding bind(View rootView) {
        // Set before each lookup so that, after a break, it names the missing view.
        int id;

        missingId: {
            id = R.id.common_top_bar;
            View commonTopBarView = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBarView == null) {
                break missingId;
            }
            // The included root is found first and only then wrapped, so the nested binding never
            // receives null.
            CommonTopBarNewBinding commonTopBar = CommonTopBarNewBinding.bind(commonTopBarView);

            id = R.id.recycler_empty_support_empty_view;
            // A null result breaks out at once and later ids are not looked up, so only the first
            // missing view is reported.
            LinearLayout recyclerEmptySupportEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (recyclerEmptySupportEmptyView == null) {
                break missingId;
            }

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

            id = R.id.swipe_to_load_layout_my_message;
            SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutMyMessage = (SwipeToLoadLayoutRecyclerEmptyViewSupport) ViewBindings.findChildViewById(rootView, id);
            if (swipeToLoadLayoutMyMessage == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the LinearLayout cast of the root can
            // still throw ClassCastException.
            return new ActivityMyMessageBinding(
                (LinearLayout) rootView,
                commonTopBar,
                recyclerEmptySupportEmptyView,
                recyclerEmptySupportRecyclerView,
                swipeRefreshHeader,
                swipeTarget,
                swipeToLoadLayoutMyMessage
            );
        }
        // Example: a layout without swipe_refresh_header stops after three successful lookups, and
        // the message names that id's resource.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
