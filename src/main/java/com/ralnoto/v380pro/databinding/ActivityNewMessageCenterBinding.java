/*
 * Gives the message-center screen typed fields for nineteen children found under its root, plus
 * main, which is the root itself. One of the nineteen, the top bar, is stored as a nested
 * CommonTopBarNew2Binding rather than a view. Both inflate methods build the tree from
 * activity_new_message_center and pass it to bind. bind looks up each child in a fixed order,
 * wraps the top bar, and only then constructs the object. A missing child ends binding with a
 * NullPointerException that names the first absent ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicFooterView;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.MessageCenterSwipeToLoadLayout;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;

public final class ActivityNewMessageCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivDropdownArrow;

  @NonNull
  public final ImageView ivNoMessageTip;

  @NonNull
  public final ImageView ivSearchClean;

  @NonNull
  public final LinearLayout llAllDropdown;

  @NonNull
  public final LinearLayout llFailureLayout;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTabContainer;

  /**
   * Never looked up: bind fills it by casting rootView, so it is the very object getRoot returns
   * and can never cause a missing-view failure.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  /**
   * Holds a nested binding, not a View, so callers reach the top bar's own children through this
   * object.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  @NonNull
  public final AlarmPicFooterView swipeLoadMoreFooter;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final FrameLayout swipeTarget;

  @NonNull
  public final MessageCenterSwipeToLoadLayout swipeToLoadLayoutMessage;

  @NonNull
  public final TabLayout tlLayoutMessage;

  @NonNull
  public final TextView tvDataEmptyTip;

  @NonNull
  public final TextView tvFailure;

  @NonNull
  public final TextView tvReload;

  /**
   * Private; bind is its only caller and passes the root twice, once as rootView and once as main.
   */
  private ActivityNewMessageCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivDropdownArrow,
      @NonNull ImageView ivNoMessageTip, @NonNull ImageView ivSearchClean,
      @NonNull LinearLayout llAllDropdown, @NonNull LinearLayout llFailureLayout,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llTabContainer,
      @NonNull ConstraintLayout main, @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull CommonTopBarNew2Binding rlCommonTopBar,
      @NonNull AlarmPicFooterView swipeLoadMoreFooter,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull FrameLayout swipeTarget,
      @NonNull MessageCenterSwipeToLoadLayout swipeToLoadLayoutMessage,
      @NonNull TabLayout tlLayoutMessage, @NonNull TextView tvDataEmptyTip,
      @NonNull TextView tvFailure, @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivDropdownArrow = ivDropdownArrow;
    this.ivNoMessageTip = ivNoMessageTip;
    this.ivSearchClean = ivSearchClean;
    this.llAllDropdown = llAllDropdown;
    this.llFailureLayout = llFailureLayout;
    this.llSearch = llSearch;
    this.llTabContainer = llTabContainer;
    this.main = main;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.rlCommonTopBar = rlCommonTopBar;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutMessage = swipeToLoadLayoutMessage;
    this.tlLayoutMessage = tlLayoutMessage;
    this.tvDataEmptyTip = tvDataEmptyTip;
    this.tvFailure = tvFailure;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false even when a parent is given; the parent only shapes the root's
    // layout params, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_new_message_center, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and landing on
    // the throw after it.
    missingId: {
      // Assigning id before the lookup means a later break leaves it holding this ID, which the
      // error message reports.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_dropdown_arrow;
      ImageView ivDropdownArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDropdownArrow == null) {
        break missingId;
      }

      id = R.id.iv_no_message_tip;
      ImageView ivNoMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMessageTip == null) {
        break missingId;
      }

      id = R.id.iv_search_clean;
      ImageView ivSearchClean = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClean == null) {
        break missingId;
      }

      id = R.id.ll_all_dropdown;
      LinearLayout llAllDropdown = ViewBindings.findChildViewById(rootView, id);
      if (llAllDropdown == null) {
        break missingId;
      }

      id = R.id.ll_failure_layout;
      LinearLayout llFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFailureLayout == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      // The root needs neither a lookup nor a null check, so this step leaves id untouched; it
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed straight to CommonTopBarNew2Binding.bind, and
      // only the resulting binding is kept.
      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so anything it throws surfaces ahead
      // of a later missing view in this method.
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      id = R.id.swipe_load_more_footer;
      AlarmPicFooterView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      FrameLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_message;
      MessageCenterSwipeToLoadLayout swipeToLoadLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayoutMessage == null) {
        break missingId;
      }

      id = R.id.tl_layout_message;
      TabLayout tlLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (tlLayoutMessage == null) {
        break missingId;
      }

      id = R.id.tv_data_empty_tip;
      TextView tvDataEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_failure;
      TextView tvFailure = ViewBindings.findChildViewById(rootView, id);
      if (tvFailure == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if tv_failure and tv_reload were both absent,
      // the break at tv_failure fires first and the message names tv_failure.
      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; the top-bar binding built above
      // is passed in place of the raw View.
      return new ActivityNewMessageCenterBinding((ConstraintLayout) rootView, etSearch,
          ivDropdownArrow, ivNoMessageTip, ivSearchClean, llAllDropdown, llFailureLayout, llSearch,
          llTabContainer, main, recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView,
          binding_rlCommonTopBar, swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget,
          swipeToLoadLayoutMessage, tlLayoutMessage, tvDataEmptyTip, tvFailure, tvReload);
    }
    // getResourceName converts the int ID held at the break into its resource name, which is
    // appended to the message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
