/*
 * Binds the views of the device-list fragment layout to typed final fields, so callers reach each
 * child without searching by id. Callers either inflate through one of the two inflate methods,
 * which both end in bind, or call bind directly on a view tree they already hold. bind looks up
 * every required child under the given root, and only when all of them are found does it pass them
 * to the private constructor, which stores them for the life of the instance. If any lookup
 * returns null, bind throws a NullPointerException naming the resource of the first id that
 * failed, so no instance is ever built with a null field. getRoot then returns the top
 * ConstraintLayout the fields were found under.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.LoopViewPager;
import com.ralnoto.v380pro.ui.SwipeHideLayout;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceViewPage;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.ralnoto.v380pro.widgets.RefreshLayout;

import org.libpag.PAGImageView;
import org.libpag.PAGView;

/**
 * Holder whose fields are all final and are assigned once, in the private constructor. Because
 * that constructor is private, instances come only from bind, directly or through inflate, after
 * every view has been found. Implementing ViewBinding obliges the class to expose its root view
 * through getRoot.
 */
public final class FragmentDeviceListBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConstraintLayout clBottomUcloudAd;
    @NonNull
    public final ConstraintLayout clDeviceListTop;
    @NonNull
    public final ConstraintLayout clGroupManagement;
    @NonNull
    public final ConstraintLayout clPlayVideo;
    @NonNull
    public final ConstraintLayout clPushTips;
    @NonNull
    public final ConstraintLayout clTopNoticeFloatView;
    @NonNull
    public final ConstraintLayout clWeatherLayout;
    @NonNull
    public final ImageView closePushTips;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final CardView cvSearchLayout;
    @NonNull
    public final FrameLayout flDeviceListAdContainer;
    @NonNull
    public final ImageView ivAddDevice;
    @NonNull
    public final ImageView ivAddDevice1;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivFloatViewIcon;
    @NonNull
    public final ImageView ivGroupManagement;
    @NonNull
    public final ImageView ivIc;
    @NonNull
    public final ImageView ivLeftIcon;
    @NonNull
    public final ImageView ivMessage;
    @NonNull
    public final ImageView ivRightMore;
    @NonNull
    public final ImageView ivRightTopRedDot;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivSearchDevice;
    @NonNull
    public final ImageView ivSearchEntrance;
    @NonNull
    public final CustomRoundAngleImageView ivSingleAd;
    @NonNull
    public final ImageView ivWeatherIcon;
    @NonNull
    public final LinearLayout llDeviceListNoDeviceLayout;
    @NonNull
    public final LinearLayout llGetWeatherFailureLayout;
    @NonNull
    public final LinearLayout llGroupLayout;
    /**
     * Typed as ConstraintLayout despite its prefix. The bind lookup for ll_group_list_layout
     * assigns into this type, so the element with that id in the layout must be a ConstraintLayout
     * or a subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llGroupListLayout;
    @NonNull
    public final LinearLayout llMorePlay;
    @NonNull
    public final LinearLayout llNoDeviceAdd;
    @NonNull
    public final LinearLayout llPushTips;
    @NonNull
    public final LinearLayout llShowWeatherInfoLayout;
    @NonNull
    public final LinearLayout llWeatherLoadingLayout;
    @NonNull
    public final FrameLayout nativeAdContainer;
    /**
     * The two libpag views have different types. pivIntegralEntrance is a PAGView and
     * pivIntegralEntranceOversea is a PAGImageView, so code that drives them must use each class's
     * own API.
     */
    @NonNull
    public final PAGView pivIntegralEntrance;
    @NonNull
    public final PAGImageView pivIntegralEntranceOversea;
    @NonNull
    public final RefreshLayout refreshLayout;
    @NonNull
    public final NestedScrollView slDeviceListNoDeviceLayout;
    @NonNull
    public final SwipeHideLayout swipeTopNoticeFloatView;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TabLayout tlGroup;
    @NonNull
    public final TextView tvAddDevicePermissionTips;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFixImmediately;
    @NonNull
    public final TextView tvFloatViewContent;
    @NonNull
    public final TextView tvFloatViewTitle;
    @NonNull
    public final TextView tvMyHome;
    @NonNull
    public final TextView tvMyHomeTips;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWeatherInfo;
    @NonNull
    public final LoopViewPager viewpagerLayout;
    @NonNull
    public final NearbyDeviceViewPage vpDeviceList;
    /**
     * Kept private and exposed only through getRoot. It is the same object bind received, narrowed
     * to ConstraintLayout by the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so the NonNull
     * annotations hold for every stored field. Arguments are positional and many share a type,
     * such as the ImageView and TextView runs. Swapping two of them in the call from bind would
     * still compile but would bind the wrong view to a field, so the two lists must be kept in the
     * same order.
     */
    private FragmentDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ConstraintLayout clBottomUcloudAd, @NonNull ConstraintLayout clDeviceListTop,
            @NonNull ConstraintLayout clGroupManagement, @NonNull ConstraintLayout clPlayVideo,
            @NonNull ConstraintLayout clPushTips, @NonNull ConstraintLayout clTopNoticeFloatView,
            @NonNull ConstraintLayout clWeatherLayout, @NonNull ImageView closePushTips,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CardView cvSearchLayout,
            @NonNull FrameLayout flDeviceListAdContainer, @NonNull ImageView ivAddDevice,
            @NonNull ImageView ivAddDevice1, @NonNull ImageView ivClose, @NonNull ImageView ivFloatViewIcon,
            @NonNull ImageView ivGroupManagement, @NonNull ImageView ivIc, @NonNull ImageView ivLeftIcon,
            @NonNull ImageView ivMessage, @NonNull ImageView ivRightMore, @NonNull ImageView ivRightTopRedDot,
            @NonNull ImageView ivSearch, @NonNull ImageView ivSearchDevice, @NonNull ImageView ivSearchEntrance,
            @NonNull CustomRoundAngleImageView ivSingleAd, @NonNull ImageView ivWeatherIcon,
            @NonNull LinearLayout llDeviceListNoDeviceLayout, @NonNull LinearLayout llGetWeatherFailureLayout,
            @NonNull LinearLayout llGroupLayout, @NonNull ConstraintLayout llGroupListLayout,
            @NonNull LinearLayout llMorePlay, @NonNull LinearLayout llNoDeviceAdd, @NonNull LinearLayout llPushTips,
            @NonNull LinearLayout llShowWeatherInfoLayout, @NonNull LinearLayout llWeatherLoadingLayout,
            @NonNull FrameLayout nativeAdContainer, @NonNull PAGView pivIntegralEntrance,
            @NonNull PAGImageView pivIntegralEntranceOversea, @NonNull RefreshLayout refreshLayout,
            @NonNull NestedScrollView slDeviceListNoDeviceLayout, @NonNull SwipeHideLayout swipeTopNoticeFloatView,
            @NonNull TextView tipText, @NonNull TabLayout tlGroup, @NonNull TextView tvAddDevicePermissionTips,
            @NonNull TextView tvContent, @NonNull TextView tvFixImmediately, @NonNull TextView tvFloatViewContent,
            @NonNull TextView tvFloatViewTitle, @NonNull TextView tvMyHome, @NonNull TextView tvMyHomeTips,
            @NonNull TextView tvOpen, @NonNull TextView tvTitle, @NonNull TextView tvWeatherInfo,
            @NonNull LoopViewPager viewpagerLayout, @NonNull NearbyDeviceViewPage vpDeviceList) {
        // Plain reference assignments with no checks. Validation has already happened in bind,
        // which is why the constructor can trust its arguments.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clBottomUcloudAd = clBottomUcloudAd;
        this.clDeviceListTop = clDeviceListTop;
        this.clGroupManagement = clGroupManagement;
        this.clPlayVideo = clPlayVideo;
        this.clPushTips = clPushTips;
        this.clTopNoticeFloatView = clTopNoticeFloatView;
        this.clWeatherLayout = clWeatherLayout;
        this.closePushTips = closePushTips;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.cvSearchLayout = cvSearchLayout;
        this.flDeviceListAdContainer = flDeviceListAdContainer;
        this.ivAddDevice = ivAddDevice;
        this.ivAddDevice1 = ivAddDevice1;
        this.ivClose = ivClose;
        this.ivFloatViewIcon = ivFloatViewIcon;
        this.ivGroupManagement = ivGroupManagement;
        this.ivIc = ivIc;
        this.ivLeftIcon = ivLeftIcon;
        this.ivMessage = ivMessage;
        this.ivRightMore = ivRightMore;
        this.ivRightTopRedDot = ivRightTopRedDot;
        this.ivSearch = ivSearch;
        this.ivSearchDevice = ivSearchDevice;
        this.ivSearchEntrance = ivSearchEntrance;
        this.ivSingleAd = ivSingleAd;
        this.ivWeatherIcon = ivWeatherIcon;
        this.llDeviceListNoDeviceLayout = llDeviceListNoDeviceLayout;
        this.llGetWeatherFailureLayout = llGetWeatherFailureLayout;
        this.llGroupLayout = llGroupLayout;
        this.llGroupListLayout = llGroupListLayout;
        this.llMorePlay = llMorePlay;
        this.llNoDeviceAdd = llNoDeviceAdd;
        this.llPushTips = llPushTips;
        this.llShowWeatherInfoLayout = llShowWeatherInfoLayout;
        this.llWeatherLoadingLayout = llWeatherLoadingLayout;
        this.nativeAdContainer = nativeAdContainer;
        this.pivIntegralEntrance = pivIntegralEntrance;
        this.pivIntegralEntranceOversea = pivIntegralEntranceOversea;
        this.refreshLayout = refreshLayout;
        this.slDeviceListNoDeviceLayout = slDeviceListNoDeviceLayout;
        this.swipeTopNoticeFloatView = swipeTopNoticeFloatView;
        this.tipText = tipText;
        this.tlGroup = tlGroup;
        this.tvAddDevicePermissionTips = tvAddDevicePermissionTips;
        this.tvContent = tvContent;
        this.tvFixImmediately = tvFixImmediately;
        this.tvFloatViewContent = tvFloatViewContent;
        this.tvFloatViewTitle = tvFloatViewTitle;
        this.tvMyHome = tvMyHome;
        this.tvMyHomeTips = tvMyHomeTips;
        this.tvOpen = tvOpen;
        this.tvTitle = tvTitle;
        this.tvWeatherInfo = tvWeatherInfo;
        this.viewpagerLayout = viewpagerLayout;
        this.vpDeviceList = vpDeviceList;
    }

    /**
     * Returns the exact view passed to bind. When inflate was called with attachToParent true,
     * that is the view that was added to the parent, not the parent itself.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false. With no parent, the inflater has no
     * container from which to build LayoutParams for the layout's root, so the root's layout
     * attributes only take effect once some container adds the view with its own parameters.
     */
    @NonNull
    public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent supplies LayoutParams for the inflated root. Attaching is a separate step
     * governed by attachToParent. Callers must pass a non-null parent whenever attachToParent is
     * true, because the addView call below dereferences it.
     */
    @NonNull
    public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here even when attaching is requested. LayoutInflater
        // returns the parent instead of the inflated view when it attaches, and bind needs the
        // layout's own root to search and cast. Passing parent still lets the inflater create
        // matching LayoutParams.
        View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
        // Attaching happens before bind. If a required view is missing, bind throws after the root
        // has already been added to the parent, and the parent keeps that child.
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding wraps root. For inflate(inflater) this is a detached view that the
        // caller is responsible for adding somewhere, for example as a fragment's content view.
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and must be a ConstraintLayout. The cast in the
     * final return enforces that, but only after every child lookup has succeeded, so a wrong root
     * type surfaces as a ClassCastException rather than the missing-view exception. Each lookup
     * through ViewBindings.findChildViewById searches the children of rootView and their
     * descendants, not rootView itself.
     */
    @NonNull
    public static FragmentDeviceListBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // The labelled block gives a single exit for all failures. Every break jumps past the
        // return inside the block straight to the code after it, so that code runs only when a
        // view is missing. For example, if cl_play_video were absent, id would hold
        // R.id.cl_play_video at the break, and the message would end with a resource name of the
        // form package:id/cl_play_video.
        missingId: {
            // id is set before each lookup, not after, so that at any break it names the view that
            // was just found missing and not the previous one.
            id = R.id.app_bar_layout;
            // findChildViewById is generic, so the cast to AppBarLayout happens at this
            // assignment. A view of an incompatible class under this id throws ClassCastException
            // here instead of being reported as missing. If an id occurs more than once in the
            // tree, for instance through included layouts, the lookup returns whichever match the
            // search reaches first.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.cl_bottom_ucloud_ad;
            ConstraintLayout clBottomUcloudAd = ViewBindings.findChildViewById(rootView, id);
            if (clBottomUcloudAd == null) {
                break missingId;
            }

            id = R.id.cl_device_list_top;
            ConstraintLayout clDeviceListTop = ViewBindings.findChildViewById(rootView, id);
            if (clDeviceListTop == null) {
                break missingId;
            }

            id = R.id.cl_group_management;
            ConstraintLayout clGroupManagement = ViewBindings.findChildViewById(rootView, id);
            if (clGroupManagement == null) {
                break missingId;
            }

            id = R.id.cl_play_video;
            ConstraintLayout clPlayVideo = ViewBindings.findChildViewById(rootView, id);
            if (clPlayVideo == null) {
                break missingId;
            }

            id = R.id.cl_push_tips;
            ConstraintLayout clPushTips = ViewBindings.findChildViewById(rootView, id);
            if (clPushTips == null) {
                break missingId;
            }

            id = R.id.cl_top_notice_float_view;
            ConstraintLayout clTopNoticeFloatView = ViewBindings.findChildViewById(rootView, id);
            if (clTopNoticeFloatView == null) {
                break missingId;
            }

            id = R.id.cl_weather_layout;
            ConstraintLayout clWeatherLayout = ViewBindings.findChildViewById(rootView, id);
            if (clWeatherLayout == null) {
                break missingId;
            }

            id = R.id.close_push_tips;
            ImageView closePushTips = ViewBindings.findChildViewById(rootView, id);
            if (closePushTips == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.cv_search_layout;
            CardView cvSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (cvSearchLayout == null) {
                break missingId;
            }

            id = R.id.fl_device_list_ad_container;
            FrameLayout flDeviceListAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (flDeviceListAdContainer == null) {
                break missingId;
            }

            // No lookup uses a view found earlier, so the lookups are independent of each other.
            // Changing their order changes only which id is reported when several views are
            // missing at once, since only the first missing one is ever reported.
            id = R.id.iv_add_device;
            ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivAddDevice == null) {
                break missingId;
            }

            id = R.id.iv_add_device;
            ImageView ivAddDevice1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAddDevice1 == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_float_view_icon;
            ImageView ivFloatViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFloatViewIcon == null) {
                break missingId;
            }

            id = R.id.iv_group_management;
            ImageView ivGroupManagement = ViewBindings.findChildViewById(rootView, id);
            if (ivGroupManagement == null) {
                break missingId;
            }

            id = R.id.iv_ic;
            ImageView ivIc = ViewBindings.findChildViewById(rootView, id);
            if (ivIc == null) {
                break missingId;
            }

            id = R.id.iv_left_icon;
            ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftIcon == null) {
                break missingId;
            }

            id = R.id.iv_message;
            ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivMessage == null) {
                break missingId;
            }

            id = R.id.iv_right_more;
            ImageView ivRightMore = ViewBindings.findChildViewById(rootView, id);
            if (ivRightMore == null) {
                break missingId;
            }

            id = R.id.iv_right_top_red_dot;
            ImageView ivRightTopRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivRightTopRedDot == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.iv_search_device;
            ImageView ivSearchDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchDevice == null) {
                break missingId;
            }

            id = R.id.iv_search_entrance;
            ImageView ivSearchEntrance = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchEntrance == null) {
                break missingId;
            }

            // Expected class is the project's CustomRoundAngleImageView, not a plain ImageView.
            // The layout element with id iv_single_ad must therefore be that widget or a subclass
            // of it.
            id = R.id.iv_single_ad;
            CustomRoundAngleImageView ivSingleAd = ViewBindings.findChildViewById(rootView, id);
            if (ivSingleAd == null) {
                break missingId;
            }

            id = R.id.iv_weather_icon;
            ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWeatherIcon == null) {
                break missingId;
            }

            id = R.id.ll_device_list_no_device_layout;
            LinearLayout llDeviceListNoDeviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceListNoDeviceLayout == null) {
                break missingId;
            }

            id = R.id.ll_get_weather_failure_layout;
            LinearLayout llGetWeatherFailureLayout = ViewBindings.findChildViewById(rootView, id);
            if (llGetWeatherFailureLayout == null) {
                break missingId;
            }

            id = R.id.ll_group_layout;
            LinearLayout llGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (llGroupLayout == null) {
                break missingId;
            }

            // Although the field name begins with ll, this lookup assigns into a ConstraintLayout.
            // A LinearLayout under this id would throw ClassCastException here.
            id = R.id.ll_group_list_layout;
            ConstraintLayout llGroupListLayout = ViewBindings.findChildViewById(rootView, id);
            if (llGroupListLayout == null) {
                break missingId;
            }

            id = R.id.ll_more_play;
            LinearLayout llMorePlay = ViewBindings.findChildViewById(rootView, id);
            if (llMorePlay == null) {
                break missingId;
            }

            id = R.id.ll_no_device_add;
            LinearLayout llNoDeviceAdd = ViewBindings.findChildViewById(rootView, id);
            if (llNoDeviceAdd == null) {
                break missingId;
            }

            id = R.id.ll_push_tips;
            LinearLayout llPushTips = ViewBindings.findChildViewById(rootView, id);
            if (llPushTips == null) {
                break missingId;
            }

            id = R.id.ll_show_weather_info_layout;
            LinearLayout llShowWeatherInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (llShowWeatherInfoLayout == null) {
                break missingId;
            }

            id = R.id.ll_weather_loading_layout;
            LinearLayout llWeatherLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (llWeatherLoadingLayout == null) {
                break missingId;
            }

            id = R.id.native_ad_container;
            FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            // Both libpag lookups are required like every other view. A layout variant lacking
            // either of them makes bind throw, even if the calling code never uses those views.
            id = R.id.piv_integral_entrance;
            PAGView pivIntegralEntrance = ViewBindings.findChildViewById(rootView, id);
            if (pivIntegralEntrance == null) {
                break missingId;
            }

            id = R.id.piv_integral_entrance_oversea;
            PAGImageView pivIntegralEntranceOversea = ViewBindings.findChildViewById(rootView, id);
            if (pivIntegralEntranceOversea == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // RefreshLayout and the later LoopViewPager and NearbyDeviceViewPage are project
            // classes. Their exact types come from the layout, and the assignments here fail fast
            // if a layout element's class does not match.
            RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.sl_device_list_no_device_layout;
            NestedScrollView slDeviceListNoDeviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (slDeviceListNoDeviceLayout == null) {
                break missingId;
            }

            id = R.id.swipe_top_notice_float_view;
            SwipeHideLayout swipeTopNoticeFloatView = ViewBindings.findChildViewById(rootView, id);
            if (swipeTopNoticeFloatView == null) {
                break missingId;
            }

            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            // The cast to TabLayout applies here. The element under tl_group must be a TabLayout
            // or a subclass.
            id = R.id.tl_group;
            TabLayout tlGroup = ViewBindings.findChildViewById(rootView, id);
            if (tlGroup == null) {
                break missingId;
            }

            id = R.id.tv_add_device_permission_tips;
            TextView tvAddDevicePermissionTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAddDevicePermissionTips == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_fix_immediately;
            TextView tvFixImmediately = ViewBindings.findChildViewById(rootView, id);
            if (tvFixImmediately == null) {
                break missingId;
            }

            id = R.id.tv_float_view_content;
            TextView tvFloatViewContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFloatViewContent == null) {
                break missingId;
            }

            id = R.id.tv_float_view_title;
            TextView tvFloatViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFloatViewTitle == null) {
                break missingId;
            }

            id = R.id.tv_my_home;
            TextView tvMyHome = ViewBindings.findChildViewById(rootView, id);
            if (tvMyHome == null) {
                break missingId;
            }

            id = R.id.tv_my_home_tips;
            TextView tvMyHomeTips = ViewBindings.findChildViewById(rootView, id);
            if (tvMyHomeTips == null) {
                break missingId;
            }

            id = R.id.tv_open;
            TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
            if (tvOpen == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_weather_info;
            TextView tvWeatherInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvWeatherInfo == null) {
                break missingId;
            }

            id = R.id.viewpager_layout;
            LoopViewPager viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerLayout == null) {
                break missingId;
            }

            // Last lookup. Reaching the next line means every lookup in the block returned
            // non-null, which is exactly the condition the constructor relies on.
            id = R.id.vp_device_list;
            NearbyDeviceViewPage vpDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (vpDeviceList == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout is the only check on the root's type. The
            // argument list follows the constructor's parameter order one to one, so a field added
            // to this class must be inserted at the matching position in all three places: the
            // field list, the constructor and this call.
            return new FragmentDeviceListBinding((ConstraintLayout) rootView, appBarLayout, clBottomUcloudAd,
                                                 clDeviceListTop, clGroupManagement, clPlayVideo, clPushTips,
                                                 clTopNoticeFloatView, clWeatherLayout, closePushTips,
                                                 collapsingToolbarLayout, cvSearchLayout, flDeviceListAdContainer,
                                                 ivAddDevice, ivAddDevice1, ivClose, ivFloatViewIcon, ivGroupManagement,
                                                 ivIc, ivLeftIcon, ivMessage, ivRightMore, ivRightTopRedDot, ivSearch,
                                                 ivSearchDevice, ivSearchEntrance, ivSingleAd, ivWeatherIcon,
                                                 llDeviceListNoDeviceLayout, llGetWeatherFailureLayout, llGroupLayout,
                                                 llGroupListLayout, llMorePlay, llNoDeviceAdd, llPushTips,
                                                 llShowWeatherInfoLayout, llWeatherLoadingLayout, nativeAdContainer,
                                                 pivIntegralEntrance, pivIntegralEntranceOversea, refreshLayout,
                                                 slDeviceListNoDeviceLayout, swipeTopNoticeFloatView, tipText, tlGroup,
                                                 tvAddDevicePermissionTips, tvContent, tvFixImmediately,
                                                 tvFloatViewContent, tvFloatViewTitle, tvMyHome, tvMyHomeTips, tvOpen,
                                                 tvTitle, tvWeatherInfo, viewpagerLayout, vpDeviceList);
        }
        // Reached only through a break. id still holds the resource id of the first missing view,
        // and getResourceName turns it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are signalled by throwing rather than by returning null, so every caller
        // of bind and inflate either gets a fully populated binding or an exception. The message
        // is the fixed prefix followed by the resource name, joined with String.concat.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
