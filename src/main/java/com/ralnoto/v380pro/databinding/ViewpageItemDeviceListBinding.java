/*
 * Binds the viewpage_item_device_list layout to typed references for its root LinearLayout and
 * seven required child views. Control runs from either inflate overload into bind, which checks
 * each child in a fixed order and hands all of them to the private constructor. If a lookup fails,
 * bind throws an exception naming the first missing id, and no binding is made.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * Immutable after construction: the seven child fields are public final, and the root is exposed
 * only through getRoot.
 */
public final class ViewpageItemDeviceListBinding implements ViewBinding {
  /**
   * Narrowed from the View passed to bind, so getRoot returns the root with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceListNoDevice;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final LinearLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList;

  @NonNull
  public final TextView tvGroupManagement;

  @NonNull
  public final TextView tvGroupNoDeviceTips;

  /**
   * Only bind calls this, after confirming that none of the lookups returned null.
   */
  private ViewpageItemDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceListNoDevice,
      @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull LinearLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList,
      @NonNull TextView tvGroupManagement, @NonNull TextView tvGroupNoDeviceTips) {
    this.rootView = rootView;
    this.ivDeviceListNoDevice = ivDeviceListNoDevice;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutDeviceList = swipeToLoadLayoutDeviceList;
    this.tvGroupManagement = tvGroupManagement;
    this.tvGroupNoDeviceTips = tvGroupNoDeviceTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpageItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpageItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deliberately left off here and done by addView below, so the same bind path
    // runs whether or not a parent is given.
    View root = inflater.inflate(R.layout.viewpage_item_device_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpageItemDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    // The order of the checks below decides which id is reported when several views are absent,
    // because the first null breaks out at once.
    missingId: {
      id = R.id.iv_device_list_no_device;
      ImageView ivDeviceListNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListNoDevice == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      // findChildViewById is generic, so the view found is cast to the declared widget type at
      // this assignment; a view of another class under this id throws ClassCastException.
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      LinearLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_device_list;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayoutDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_group_management;
      TextView tvGroupManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupManagement == null) {
        break missingId;
      }

      id = R.id.tv_group_no_device_tips;
      TextView tvGroupNoDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNoDeviceTips == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout.
      return new ViewpageItemDeviceListBinding((LinearLayout) rootView, ivDeviceListNoDevice,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeTarget,
          swipeToLoadLayoutDeviceList, tvGroupManagement, tvGroupNoDeviceTips);
    }
    // Example: with every view present except tv_group_no_device_tips, id ends as
    // R.id.tv_group_no_device_tips and the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
