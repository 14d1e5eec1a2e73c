/*
 * Wraps the LAN device list screen layout: the shared top bar, a swipe-to-load container with its
 * target, a custom recycler view, an empty-state container with an image and tip text, and an
 * add-device text. bind resolves all eight children in a fixed order, wraps the top bar in its own
 * binding and passes everything to the private constructor. A usable instance therefore exists
 * only when the whole layout matches, and any absent child stops the process with a
 * NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * Holds references only; it attaches no listeners, adapters or state, so these views are
 * configured by whoever owns the binding.
 */
public final class FragmentLanDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final ImageView ivLanDeviceListNoDevice;

  @NonNull
  public final ConstraintLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final LinearLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutLanDeviceList;

  @NonNull
  public final TextView tvAddLanDevice;

  @NonNull
  public final TextView tvNoLanDeviceTips;

  private FragmentLanDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull ImageView ivLanDeviceListNoDevice,
      @NonNull ConstraintLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull LinearLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutLanDeviceList,
      @NonNull TextView tvAddLanDevice, @NonNull TextView tvNoLanDeviceTips) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.ivLanDeviceListNoDevice = ivLanDeviceListNoDevice;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutLanDeviceList = swipeToLoadLayoutLanDeviceList;
    this.tvAddLanDevice = tvAddLanDevice;
    this.tvNoLanDeviceTips = tvNoLanDeviceTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while keeping the inflated root as the return value that bind expects.
    View root = inflater.inflate(R.layout.fragment_lan_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the child that failed. For
    // example, with common_top_bar and iv_lan_device_list_no_device present but
    // recycler_empty_support_empty_view absent, the error names that third lookup and the
    // remaining five are never searched.
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.iv_lan_device_list_no_device;
      ImageView ivLanDeviceListNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivLanDeviceListNoDevice == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      ConstraintLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      // findChildViewById is generic, so the cast to the custom widget type happens at this
      // assignment. A view with this id but another class would throw ClassCastException here
      // rather than breaking out to the missing-view message.
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      LinearLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_lan_device_list;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutLanDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayoutLanDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_add_lan_device;
      TextView tvAddLanDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLanDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_lan_device_tips;
      TextView tvNoLanDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLanDeviceTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; all children are resolved
      // before the root type is ever checked.
      return new FragmentLanDeviceListBinding((ConstraintLayout) rootView, binding_commonTopBar,
          ivLanDeviceListNoDevice, recyclerEmptySupportEmptyView,
          recyclerEmptySupportRecyclerView, swipeTarget, swipeToLoadLayoutLanDeviceList,
          tvAddLanDevice, tvNoLanDeviceTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
