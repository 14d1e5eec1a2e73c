/*
 * Gives callers typed references to the 25 children of R.layout.fragment_device_list_old plus its
 * root, which covers the list, pager, ad, expiry and empty-state views. Data flows one way:
 * inflate builds the layout, bind resolves each child by ID into a local, and the private
 * constructor copies those locals into public final fields. bind succeeds only if every child is
 * present and of the declared class. Otherwise it stops at the first missing ID in lookup order
 * and throws with that ID's resource name. The result holds no state beyond these references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.LoopViewPager;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public final class FragmentDeviceListOldBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomUcloudAd;

  /**
   * A nested binding built from the view under common_top_bar, so the top bar's children are
   * reached through it rather than through this class.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final FrameLayout flAdBannerContainerCardMode;

  @NonNull
  public final FrameLayout flDeviceListAdContainer;

  @NonNull
  public final FrameLayout flEmptyView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeviceListAdClose;

  @NonNull
  public final ImageView ivDeviceListNoDevice;

  @NonNull
  public final ImageView ivExpireClose;

  @NonNull
  public final ImageView ivLeftIcon;

  /**
   * This is one of three separately bound image views, ivViewpageIndicator1 to
   * ivViewpageIndicator3. Each has its own ID, and all three must be present for bind to succeed.
   */
  @NonNull
  public final ImageView ivViewpageIndicator1;

  @NonNull
  public final ImageView ivViewpageIndicator2;

  @NonNull
  public final ImageView ivViewpageIndicator3;

  @NonNull
  public final LinearLayout llExpire;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  /**
   * Must be a RecyclerViewEmptySupport or a subclass in the layout, since the lookup assigns it to
   * that type.
   */
  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final IndefinitePagerIndicator recyclerviewPagerIndicator;

  /**
   * As with the other fields typed to app classes, the layout element must be an
   * AlarmPicHeaderView, or bind fails with ClassCastException.
   */
  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final LinearLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LoopViewPager viewpagerLayout;

  /**
   * Takes 26 views in a fixed positional order that the call at the end of bind must match
   * exactly. Several parameters share a type (ImageView, FrameLayout, LinearLayout, TextView), so
   * a swapped pair compiles silently and binds the wrong fields.
   */
  private FragmentDeviceListOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomUcloudAd, @NonNull CommonTopBarNewBinding commonTopBar,
      @NonNull FrameLayout flAdBannerContainerCardMode,
      @NonNull FrameLayout flDeviceListAdContainer, @NonNull FrameLayout flEmptyView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDeviceListAdClose,
      @NonNull ImageView ivDeviceListNoDevice, @NonNull ImageView ivExpireClose,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivViewpageIndicator1,
      @NonNull ImageView ivViewpageIndicator2, @NonNull ImageView ivViewpageIndicator3,
      @NonNull LinearLayout llExpire, @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull IndefinitePagerIndicator recyclerviewPagerIndicator,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull LinearLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList,
      @NonNull TextView tvContent, @NonNull TextView tvExpire, @NonNull TextView tvOpen,
      @NonNull TextView tvTitle, @NonNull LoopViewPager viewpagerLayout) {
    this.rootView = rootView;
    this.clBottomUcloudAd = clBottomUcloudAd;
    this.commonTopBar = commonTopBar;
    this.flAdBannerContainerCardMode = flAdBannerContainerCardMode;
    this.flDeviceListAdContainer = flDeviceListAdContainer;
    this.flEmptyView = flEmptyView;
    this.ivClose = ivClose;
    this.ivDeviceListAdClose = ivDeviceListAdClose;
    this.ivDeviceListNoDevice = ivDeviceListNoDevice;
    this.ivExpireClose = ivExpireClose;
    this.ivLeftIcon = ivLeftIcon;
    this.ivViewpageIndicator1 = ivViewpageIndicator1;
    this.ivViewpageIndicator2 = ivViewpageIndicator2;
    this.ivViewpageIndicator3 = ivViewpageIndicator3;
    this.llExpire = llExpire;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.recyclerviewPagerIndicator = recyclerviewPagerIndicator;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutDeviceList = swipeToLoadLayoutDeviceList;
    this.tvContent = tvContent;
    this.tvExpire = tvExpire;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params here,
    // and attaching happens explicitly below before bind runs.
    View root = inflater.inflate(R.layout.fragment_device_list_old, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListOldBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which ID is reported when several
      // children are missing at once. Reordering these blocks changes the error message but not
      // the success case.
      id = R.id.cl_bottom_ucloud_ad;
      ConstraintLayout clBottomUcloudAd = ViewBindings.findChildViewById(rootView, id);
      if (clBottomUcloudAd == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View, because it is wrapped in its own binding on the next line
      // instead of being stored directly.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // any later ID here is checked.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.fl_ad_banner_container_card_mode;
      FrameLayout flAdBannerContainerCardMode = ViewBindings.findChildViewById(rootView, id);
      if (flAdBannerContainerCardMode == null) {
        break missingId;
      }

      id = R.id.fl_device_list_ad_container;
      FrameLayout flDeviceListAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceListAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_empty_view;
      FrameLayout flEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_device_list_ad_close;
      ImageView ivDeviceListAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListAdClose == null) {
        break missingId;
      }

      id = R.id.iv_device_list_no_device;
      ImageView ivDeviceListNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListNoDevice == null) {
        break missingId;
      }

      id = R.id.iv_expire_close;
      ImageView ivExpireClose = ViewBindings.findChildViewById(rootView, id);
      if (ivExpireClose == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_viewpage_indicator_1;
      // Each indicator is checked on its own. If indicators 1 and 2 exist but 3 does not, id ends
      // as R.id.iv_viewpage_indicator_3, and that is the name reported.
      ImageView ivViewpageIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (ivViewpageIndicator1 == null) {
        break missingId;
      }

      id = R.id.iv_viewpage_indicator_2;
      ImageView ivViewpageIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (ivViewpageIndicator2 == null) {
        break missingId;
      }

      id = R.id.iv_viewpage_indicator_3;
      ImageView ivViewpageIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (ivViewpageIndicator3 == null) {
        break missingId;
      }

      id = R.id.ll_expire;
      LinearLayout llExpire = ViewBindings.findChildViewById(rootView, id);
      if (llExpire == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      // The generic lookup casts on assignment. If the layout holds a plain RecyclerView here,
      // this line throws ClassCastException instead of taking the missing-view path.
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerview_pager_indicator;
      IndefinitePagerIndicator recyclerviewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      LinearLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_device_list;
      // Like the other app-specific types in this method, a mismatch between the layout element
      // and the declared class fails at this assignment, not at the null check.
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayoutDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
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

      id = R.id.viewpager_layout;
      // The last lookup. Reaching the return below means all 25 children were found with their
      // declared classes.
      LoopViewPager viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // A ConstraintLayout root is required by this cast. A layout whose top element is any other
      // class throws ClassCastException here, even though every child was found.
      return new FragmentDeviceListOldBinding((ConstraintLayout) rootView, clBottomUcloudAd,
          binding_commonTopBar, flAdBannerContainerCardMode, flDeviceListAdContainer, flEmptyView,
          ivClose, ivDeviceListAdClose, ivDeviceListNoDevice, ivExpireClose, ivLeftIcon,
          ivViewpageIndicator1, ivViewpageIndicator2, ivViewpageIndicator3, llExpire,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView,
          recyclerviewPagerIndicator, swipeRefreshHeader, swipeTarget, swipeToLoadLayoutDeviceList,
          tvContent, tvExpire, tvOpen, tvTitle, viewpagerLayout);
    }
    // The only way to reach this line is a break, so id is always the first missing child's ID.
    // For example, if tv_open and tv_title are both absent, the name ends in ":id/tv_open".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
