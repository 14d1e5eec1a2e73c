/*
 * Turns the media player screen's layout into one object that holds typed references to its views.
 * inflate builds the view tree from the layout resource without attaching it, adds it to the
 * parent only when asked, and hands the root to bind. bind looks up the 25 child views by resource
 * id in a fixed order and stops at the first one that is absent, so a binding object is created
 * only when every lookup has succeeded. Callers then reach each view through the public final
 * fields and the root through getRoot.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

/**
 * 播放页面的 ViewBinding。
 * <p>
 * 说明：
 * 1. 该 Binding 绑定自 `activity_media_player.xml`，用于统一访问页面中的关键 View。
 */
public final class ActivityMediaPlayerBinding implements ViewBinding {

    /**
     * Private and exposed only through getRoot, typed as ConstraintLayout because bind casts the
     * root view to that type before storing it.
     */
    private final ConstraintLayout rootView; // 根布局（约束布局）

    /**
     * Every public field is final and set once in the private constructor; since bind is the only
     * caller of that constructor and null-checks each lookup first, none of these references is
     * null once a binding exists.
     */
    public final FrameLayout clPlayerLayout;     // 播放器容器
    public final ConstraintLayout clSkeletonLayout;   // 骨架图整体容器
    public final ConstraintLayout clTabSwitchLayout;  // 实时/回放切换容器
    public final ConstraintLayout clTopBar;     // 页面顶部标题栏
    public final FrameLayout flContainer; // 播放器区域外层容器
    public final Guideline glTitleBar; // 标题栏 Guideline
    public final ImageView ivBack;        // 返回按钮
    public final LottieAnimationView lavConnecting;    // 连接中动画
    public final LinearLayout llBottomSkeleton;    // 底部骨架图容器
    public final LinearLayout llTabSwitch;         // 实时/回放切换容器
    public final TextView tvBatterySignal; // 电量信号
    public final TextView tvTabLive;       // 实时 Tab
    public final TextView tvTabReplay;     // 回放 Tab
    public final TextView tvTitle;         // 标题
    public final TextView tvWifiSignal;    // WiFi 信号
    /**
     * The four top placeholder views and the four bottom ones below use separate ids, and bind
     * checks each of them on its own.
     */
    public final View view11;            // 1:1 骨架图
    public final View view1618;          // 16:18 骨架图
    public final View view169;           // 16:9 骨架图
    public final View view43;            // 4:3 骨架图
    public final View view4gCountDownMask; // 4G 倒计时遮罩
    public final View viewBottom11;        // 底部 1:1 骨架图
    public final View viewBottom1618;      // 底部 16:18 骨架图
    public final View viewBottom169;       // 底部 16:9 骨架图
    public final View viewBottom43;        // 底部 4:3 骨架图
    public final View viewTabSkeleton;    // Tab 骨架图

    /**
     * Private so instances come only from bind, directly or through inflate; it stores the
     * arguments as given and does no checks of its own.
     */
    private ActivityMediaPlayerBinding(
        ConstraintLayout rootView,
        FrameLayout clPlayerLayout,
        ConstraintLayout clSkeletonLayout,
        ConstraintLayout clTabSwitchLayout,
        ConstraintLayout clTopBar,
        FrameLayout flContainer,
        Guideline glTitleBar,
        ImageView ivBack,
        LottieAnimationView lavConnecting,
        LinearLayout llBottomSkeleton,
        LinearLayout llTabSwitch,
        TextView tvBatterySignal,
        TextView tvTabLive,
        TextView tvTabReplay,
        TextView tvTitle,
        TextView tvWifiSignal,
        View view11,
        View view1618,
        View view169,
        View view43,
        View view4gCountDownMask,
        View viewBottom11,
        View viewBottom1618,
        View viewBottom169,
        View viewBottom43,
        View viewTabSkeleton
    ) {
        this.rootView = rootView;
        this.clPlayerLayout = clPlayerLayout;
        this.clSkeletonLayout = clSkeletonLayout;
        this.clTabSwitchLayout = clTabSwitchLayout;
        this.clTopBar = clTopBar;
        this.flContainer = flContainer;
        this.glTitleBar = glTitleBar;
        this.ivBack = ivBack;
        this.lavConnecting = lavConnecting;
        this.llBottomSkeleton = llBottomSkeleton;
        this.llTabSwitch = llTabSwitch;
        this.tvBatterySignal = tvBatterySignal;
        this.tvTabLive = tvTabLive;
        this.tvTabReplay = tvTabReplay;
        this.tvTitle = tvTitle;
        this.tvWifiSignal = tvWifiSignal;
        this.view11 = view11;
        this.view1618 = view1618;
        this.view169 = view169;
        this.view43 = view43;
        this.view4gCountDownMask = view4gCountDownMask;
        this.viewBottom11 = viewBottom11;
        this.viewBottom1618 = viewBottom1618;
        this.viewBottom169 = viewBottom169;
        this.viewBottom43 = viewBottom43;
        this.viewTabSkeleton = viewTabSkeleton;
    }

    /**
     * Returns the same view that bind received, already narrowed to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no layout parameters from a parent and is not attached
     * anywhere.
     */
    public static ActivityMediaPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMediaPlayerBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Always inflates with attachToRoot false: with true, LayoutInflater would return the
        // parent instead of the layout root, and bind needs the layout root. A non-null parent
        // still supplies layout parameters for the root.
        View root = inflater.inflate(R.layout.activity_media_player, parent, false);
        // Attaching is done by hand afterwards; a true flag with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so when a view is missing the root has already been added to
        // the parent before the exception is thrown.
        return bind(root);
    }

    /**
     * Each failed check breaks out of the labeled block to the throw below, and only a full pass
     * reaches the constructor call. Example: if tv_title is absent, the first 13 lookups succeed,
     * id holds R.id.tv_title, and the error names that id, not any later absent one.
     */
    public static ActivityMediaPlayerBinding bind(View rootView) {
        // Declared outside the block and set just before each lookup, so after a break it still
        // holds the id that was not found.
        int id;

        missingId: {
            id = R.id.cl_player_layout;
            // findChildViewById searches the views below rootView and returns null when none has
            // this id; a null result passes through the cast unchanged, while a view of another
            // class under this id throws ClassCastException.
            FrameLayout clPlayerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPlayerLayout == null) {
                break missingId;
            }

            id = R.id.cl_skeleton_layout;
            ConstraintLayout clSkeletonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clSkeletonLayout == null) {
                break missingId;
            }

            id = R.id.cl_tab_switch_layout;
            ConstraintLayout clTabSwitchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTabSwitchLayout == null) {
                break missingId;
            }

            id = R.id.cl_top_bar;
            ConstraintLayout clTopBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTopBar == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.gl_title_bar;
            Guideline glTitleBar = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glTitleBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.lav_connecting;
            LottieAnimationView lavConnecting = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (lavConnecting == null) {
                break missingId;
            }

            id = R.id.ll_bottom_skeleton;
            LinearLayout llBottomSkeleton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBottomSkeleton == null) {
                break missingId;
            }

            id = R.id.ll_tab_switch;
            LinearLayout llTabSwitch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTabSwitch == null) {
                break missingId;
            }

            id = R.id.tv_battery_signal;
            TextView tvBatterySignal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBatterySignal == null) {
                break missingId;
            }

            id = R.id.tv_tab_live;
            TextView tvTabLive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabLive == null) {
                break missingId;
            }

            id = R.id.tv_tab_replay;
            TextView tvTabReplay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTabReplay == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_wifi_signal;
            TextView tvWifiSignal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSignal == null) {
                break missingId;
            }

            id = R.id.view_1_1;
            // The placeholder views need no cast because their fields are plain View.
            View view11 = ViewBindings.findChildViewById(rootView, id);
            if (view11 == null) {
                break missingId;
            }

            id = R.id.view_16_18;
            View view1618 = ViewBindings.findChildViewById(rootView, id);
            if (view1618 == null) {
                break missingId;
            }

            id = R.id.view_16_9;
            View view169 = ViewBindings.findChildViewById(rootView, id);
            if (view169 == null) {
                break missingId;
            }

            id = R.id.view_4_3;
            View view43 = ViewBindings.findChildViewById(rootView, id);
            if (view43 == null) {
                break missingId;
            }

            // This view is required like the rest, so a layout without this id makes bind throw
            // even when every placeholder view above was found.
            id = R.id.view_4g_count_down_mask;
            View view4gCountDownMask = ViewBindings.findChildViewById(rootView, id);
            if (view4gCountDownMask == null) {
                break missingId;
            }

            id = R.id.view_bottom_1_1;
            View viewBottom11 = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom11 == null) {
                break missingId;
            }

            id = R.id.view_bottom_16_18;
            View viewBottom1618 = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom1618 == null) {
                break missingId;
            }

            id = R.id.view_bottom_16_9;
            View viewBottom169 = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom169 == null) {
                break missingId;
            }

            id = R.id.view_bottom_4_3;
            View viewBottom43 = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom43 == null) {
                break missingId;
            }

            id = R.id.view_tab_skeleton;
            View viewTabSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (viewTabSkeleton == null) {
                break missingId;
            }

            // Reached only after all 25 checks pass; the root is cast here, so a root that is not
            // a ConstraintLayout throws ClassCastException even when every child is present.
            return new ActivityMediaPlayerBinding(
                (ConstraintLayout) rootView,
                clPlayerLayout,
                clSkeletonLayout,
                clTabSwitchLayout,
                clTopBar,
                flContainer,
                glTitleBar,
                ivBack,
                lavConnecting,
                llBottomSkeleton,
                llTabSwitch,
                tvBatterySignal,
                tvTabLive,
                tvTabReplay,
                tvTitle,
                tvWifiSignal,
                view11,
                view1618,
                view169,
                view43,
                view4gCountDownMask,
                viewBottom11,
                viewBottom1618,
                viewBottom169,
                viewBottom43,
                viewTabSkeleton
            );
        }
        // Reached only through a break. getResourceName gives the package:type/name form, so a
        // missing player container reads "Missing required view with ID:
        // com.ralnoto.v380pro:id/cl_player_layout".
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
