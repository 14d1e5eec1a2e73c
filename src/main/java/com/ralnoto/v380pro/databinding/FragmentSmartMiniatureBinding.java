/*
 * Gives typed, ready-found references to the views of the fragment_smart_miniature layout. Both
 * inflate overloads build the view tree from that layout and pass its root to bind. bind looks up
 * eighteen required child views by id in a fixed order. If all are present it builds the binding;
 * otherwise it throws for the first one it cannot find. The private constructor only stores the
 * references, so one instance stays tied to one inflated tree, and callers use the public fields
 * instead of repeated findViewById calls.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

/**
 * Every field is final and set once, so a tree that is inflated again needs a new instance from
 * inflate or bind.
 */
public final class FragmentSmartMiniatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOpenSmartMiniature;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clPackageAndDevice;

  @NonNull
  public final ConstraintLayout clSmartMiniatureLoadFail;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivSmartMiniatureOrder;

  @NonNull
  public final LinearLayout llBottomOpenSmartMiniature;

  @NonNull
  public final LinearLayout llWithoutPackage;

  @NonNull
  public final ProgressBar pbH5Pay;

  @NonNull
  public final RelativeLayout rlSmartMiniatureTitle;

  @NonNull
  public final RecyclerView rvBoundDevice;

  @NonNull
  public final RecyclerView rvUnusedPackage;

  @NonNull
  public final TextView tvBoundDeviceTitle;

  @NonNull
  public final TextView tvLoadFailTitle;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvUnusedPackageTitle;

  @NonNull
  public final View viewStatusBar;

  /**
   * Declared as the app's own LollipopFixedWebView type. The view carrying wv_h5_pay must be that
   * class or a subclass, or the lookup in bind fails with a ClassCastException instead of the
   * missing-view message.
   */
  @NonNull
  public final LollipopFixedWebView wvH5Pay;

  private FragmentSmartMiniatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOpenSmartMiniature, @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clPackageAndDevice,
      @NonNull ConstraintLayout clSmartMiniatureLoadFail, @NonNull ImageView ivNetworkError,
      @NonNull ImageView ivSmartMiniatureOrder, @NonNull LinearLayout llBottomOpenSmartMiniature,
      @NonNull LinearLayout llWithoutPackage, @NonNull ProgressBar pbH5Pay,
      @NonNull RelativeLayout rlSmartMiniatureTitle, @NonNull RecyclerView rvBoundDevice,
      @NonNull RecyclerView rvUnusedPackage, @NonNull TextView tvBoundDeviceTitle,
      @NonNull TextView tvLoadFailTitle, @NonNull TextView tvNetworkError,
      @NonNull TextView tvUnusedPackageTitle, @NonNull View viewStatusBar,
      @NonNull LollipopFixedWebView wvH5Pay) {
    this.rootView = rootView;
    this.btnOpenSmartMiniature = btnOpenSmartMiniature;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clPackageAndDevice = clPackageAndDevice;
    this.clSmartMiniatureLoadFail = clSmartMiniatureLoadFail;
    this.ivNetworkError = ivNetworkError;
    this.ivSmartMiniatureOrder = ivSmartMiniatureOrder;
    this.llBottomOpenSmartMiniature = llBottomOpenSmartMiniature;
    this.llWithoutPackage = llWithoutPackage;
    this.pbH5Pay = pbH5Pay;
    this.rlSmartMiniatureTitle = rlSmartMiniatureTitle;
    this.rvBoundDevice = rvBoundDevice;
    this.rvUnusedPackage = rvUnusedPackage;
    this.tvBoundDeviceTitle = tvBoundDeviceTitle;
    this.tvLoadFailTitle = tvLoadFailTitle;
    this.tvNetworkError = tvNetworkError;
    this.tvUnusedPackageTitle = tvUnusedPackageTitle;
    this.viewStatusBar = viewStatusBar;
    this.wvH5Pay = wvH5Pay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was handed to bind, not a copy, so changes made through it
    // show in the live layout.
    return rootView;
  }

  @NonNull
  public static FragmentSmartMiniatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no layout params, and the
    // result is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMiniatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted. The parent is used only to build the
    // root's layout params, and with true LayoutInflater would return the parent instead of the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_smart_miniature, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view throws while the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMiniatureBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out; its id is reported in the exception.
    int id;
    // The success path returns from inside this block; every break jumps to the error lines after
    // it, with id still holding the id that failed.
    missingId: {
      id = R.id.btn_open_smart_miniature;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to Button at this assignment, so an id on another widget class throws ClassCastException
      // here.
      Button btnOpenSmartMiniature = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSmartMiniature == null) {
        break missingId;
      }

      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_package_and_device;
      ConstraintLayout clPackageAndDevice = ViewBindings.findChildViewById(rootView, id);
      if (clPackageAndDevice == null) {
        break missingId;
      }

      id = R.id.cl_smart_miniature_load_fail;
      ConstraintLayout clSmartMiniatureLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (clSmartMiniatureLoadFail == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_smart_miniature_order;
      ImageView ivSmartMiniatureOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartMiniatureOrder == null) {
        break missingId;
      }

      id = R.id.ll_bottom_open_smart_miniature;
      LinearLayout llBottomOpenSmartMiniature = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOpenSmartMiniature == null) {
        break missingId;
      }

      id = R.id.ll_without_package;
      LinearLayout llWithoutPackage = ViewBindings.findChildViewById(rootView, id);
      if (llWithoutPackage == null) {
        break missingId;
      }

      id = R.id.pb_h5_pay;
      ProgressBar pbH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (pbH5Pay == null) {
        break missingId;
      }

      id = R.id.rl_smart_miniature_title;
      RelativeLayout rlSmartMiniatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartMiniatureTitle == null) {
        break missingId;
      }

      id = R.id.rv_bound_device;
      RecyclerView rvBoundDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvBoundDevice == null) {
        break missingId;
      }

      id = R.id.rv_unused_package;
      RecyclerView rvUnusedPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvUnusedPackage == null) {
        break missingId;
      }

      id = R.id.tv_bound_device_title;
      TextView tvBoundDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_load_fail_title;
      TextView tvLoadFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_unused_package_title;
      TextView tvUnusedPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnusedPackageTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.wv_h5_pay;
      // Last lookup; reaching the return below means all eighteen views were found.
      LollipopFixedWebView wvH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (wvH5Pay == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast throws, even after every child was
      // found. The argument order must match the constructor's parameter order, since several
      // parameters share a type and a swap would still compile.
      return new FragmentSmartMiniatureBinding((ConstraintLayout) rootView, btnOpenSmartMiniature,
          clNetworkErrorLayout, clPackageAndDevice, clSmartMiniatureLoadFail, ivNetworkError,
          ivSmartMiniatureOrder, llBottomOpenSmartMiniature, llWithoutPackage, pbH5Pay,
          rlSmartMiniatureTitle, rvBoundDevice, rvUnusedPackage, tvBoundDeviceTitle,
          tvLoadFailTitle, tvNetworkError, tvUnusedPackageTitle, viewStatusBar, wvH5Pay);
    }
    // Turns the numeric id into its package:id/name form. For example, if tv_load_fail_title is
    // absent, the first thirteen lookups succeed, id is R.id.tv_load_fail_title at the break, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
