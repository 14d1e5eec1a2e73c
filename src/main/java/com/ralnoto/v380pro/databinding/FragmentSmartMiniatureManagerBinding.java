/*
 * Gives typed references to the views of the fragment_smart_miniature_manager layout, including a
 * nested binding for an included top bar. inflate builds the tree from that layout and hands its
 * root to bind. bind looks up twenty-two required ids in a fixed order and stops at the first
 * missing one with a NullPointerException that names it. For layout_top_bar, it wraps the found
 * view through CommonTopBarNew2Binding.bind and stores that binding rather than the raw view.
 * Instances only hold references and are fixed to one inflated tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * All fields are final and set only by the private constructor, so each newly inflated tree needs
 * its own instance.
 */
public final class FragmentSmartMiniatureManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnbindDevice;

  @NonNull
  public final ConstraintLayout clPackageInfo;

  @NonNull
  public final ImageView ivPackageIcon;

  @NonNull
  public final ImageView ivPackageInfoBg;

  @NonNull
  public final ImageView ivPackageInfoBgProjection;

  /**
   * Holds a binding object, not a View, so the included top bar's own children are reached through
   * this field's members.
   */
  @NonNull
  public final CommonTopBarNew2Binding layoutTopBar;

  @NonNull
  public final LinearLayout llCreateScene;

  @NonNull
  public final LinearLayout llTimeBackLayout;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final NestedScrollView nsvMiniatureAndTime;

  @NonNull
  public final RecyclerView rvPresetSceneTemplate;

  @NonNull
  public final RecyclerView rvSavedSceneTemplate;

  @NonNull
  public final TextView tvCreateNewTimeRecording;

  @NonNull
  public final TextView tvPackageExpireDate;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPackageRemainingCapacity;

  @NonNull
  public final TextView tvPackageRemainingCapacityTitle;

  @NonNull
  public final TextView tvPackageRemainingCapacityUnits;

  @NonNull
  public final TextView tvPackageRenew;

  @NonNull
  public final TextView tvPackageUseState;

  @NonNull
  public final TextView tvRefreshTimeData;

  @NonNull
  public final TextView tvViewMyTimeRecording;

  private FragmentSmartMiniatureManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUnbindDevice, @NonNull ConstraintLayout clPackageInfo,
      @NonNull ImageView ivPackageIcon, @NonNull ImageView ivPackageInfoBg,
      @NonNull ImageView ivPackageInfoBgProjection,
      @NonNull CommonTopBarNew2Binding layoutTopBar, @NonNull LinearLayout llCreateScene,
      @NonNull LinearLayout llTimeBackLayout, @NonNull LinearLayout llTopBar,
      @NonNull NestedScrollView nsvMiniatureAndTime,
      @NonNull RecyclerView rvPresetSceneTemplate, @NonNull RecyclerView rvSavedSceneTemplate,
      @NonNull TextView tvCreateNewTimeRecording, @NonNull TextView tvPackageExpireDate,
      @NonNull TextView tvPackageName, @NonNull TextView tvPackageRemainingCapacity,
      @NonNull TextView tvPackageRemainingCapacityTitle,
      @NonNull TextView tvPackageRemainingCapacityUnits, @NonNull TextView tvPackageRenew,
      @NonNull TextView tvPackageUseState, @NonNull TextView tvRefreshTimeData,
      @NonNull TextView tvViewMyTimeRecording) {
    this.rootView = rootView;
    this.btnUnbindDevice = btnUnbindDevice;
    this.clPackageInfo = clPackageInfo;
    this.ivPackageIcon = ivPackageIcon;
    this.ivPackageInfoBg = ivPackageInfoBg;
    this.ivPackageInfoBgProjection = ivPackageInfoBgProjection;
    this.layoutTopBar = layoutTopBar;
    this.llCreateScene = llCreateScene;
    this.llTimeBackLayout = llTimeBackLayout;
    this.llTopBar = llTopBar;
    this.nsvMiniatureAndTime = nsvMiniatureAndTime;
    this.rvPresetSceneTemplate = rvPresetSceneTemplate;
    this.rvSavedSceneTemplate = rvSavedSceneTemplate;
    this.tvCreateNewTimeRecording = tvCreateNewTimeRecording;
    this.tvPackageExpireDate = tvPackageExpireDate;
    this.tvPackageName = tvPackageName;
    this.tvPackageRemainingCapacity = tvPackageRemainingCapacity;
    this.tvPackageRemainingCapacityTitle = tvPackageRemainingCapacityTitle;
    this.tvPackageRemainingCapacityUnits = tvPackageRemainingCapacityUnits;
    this.tvPackageRenew = tvPackageRenew;
    this.tvPackageUseState = tvPackageUseState;
    this.tvRefreshTimeData = tvRefreshTimeData;
    this.tvViewMyTimeRecording = tvViewMyTimeRecording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the exact root passed to bind, so anything done to it affects the displayed tree.
    return rootView;
  }

  @NonNull
  public static FragmentSmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes yield no layout params, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. With true, LayoutInflater would
    // return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_smart_miniature_manager, parent, false);
    // When attachToParent is true, parent must not be null, since addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-view exception from bind is thrown after the root has been added to parent in
    // the attaching case.
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMiniatureManagerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out; its id is reported in the exception.
    int id;
    // The only normal exit is the return inside; a break skips it and leaves id set to the lookup
    // that failed.
    missingId: {
      id = R.id.btn_unbind_device;
      // The search covers the descendants of rootView. The generic result is cast to Button on
      // assignment, so a non-Button with this id throws ClassCastException, not the missing-view
      // error.
      Button btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.cl_package_info;
      ConstraintLayout clPackageInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPackageInfo == null) {
        break missingId;
      }

      id = R.id.iv_package_icon;
      ImageView ivPackageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPackageIcon == null) {
        break missingId;
      }

      id = R.id.iv_package_info_bg;
      ImageView ivPackageInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPackageInfoBg == null) {
        break missingId;
      }

      id = R.id.iv_package_info_bg_projection;
      ImageView ivPackageInfoBgProjection = ViewBindings.findChildViewById(rootView, id);
      if (ivPackageInfoBgProjection == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      // Looked up as a plain View, since only its presence is checked here; its typed children are
      // resolved by the nested binding.
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      // Runs only after the included root was found. If this call throws, the exception leaves the
      // method directly and never reaches the message built below. Its result is what the
      // constructor receives, not the raw layoutTopBar view.
      CommonTopBarNew2Binding binding_layoutTopBar = CommonTopBarNew2Binding.bind(layoutTopBar);

      // Lookups continue in field order after the nested bind. If both layout_top_bar and
      // ll_create_scene were absent, only layout_top_bar would be reported.
      id = R.id.ll_create_scene;
      LinearLayout llCreateScene = ViewBindings.findChildViewById(rootView, id);
      if (llCreateScene == null) {
        break missingId;
      }

      id = R.id.ll_time_back_layout;
      LinearLayout llTimeBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimeBackLayout == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.nsv_miniature_and_time;
      // Declared as NestedScrollView, so the view with this id must be that class or a subclass
      // for the assignment to succeed.
      NestedScrollView nsvMiniatureAndTime = ViewBindings.findChildViewById(rootView, id);
      if (nsvMiniatureAndTime == null) {
        break missingId;
      }

      id = R.id.rv_preset_scene_template;
      RecyclerView rvPresetSceneTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetSceneTemplate == null) {
        break missingId;
      }

      id = R.id.rv_saved_scene_template;
      RecyclerView rvSavedSceneTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedSceneTemplate == null) {
        break missingId;
      }

      id = R.id.tv_create_new_time_recording;
      TextView tvCreateNewTimeRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNewTimeRecording == null) {
        break missingId;
      }

      id = R.id.tv_package_expire_date;
      TextView tvPackageExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_package_remaining_capacity;
      TextView tvPackageRemainingCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRemainingCapacity == null) {
        break missingId;
      }

      id = R.id.tv_package_remaining_capacity_title;
      TextView tvPackageRemainingCapacityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRemainingCapacityTitle == null) {
        break missingId;
      }

      id = R.id.tv_package_remaining_capacity_units;
      TextView tvPackageRemainingCapacityUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRemainingCapacityUnits == null) {
        break missingId;
      }

      id = R.id.tv_package_renew;
      TextView tvPackageRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRenew == null) {
        break missingId;
      }

      id = R.id.tv_package_use_state;
      TextView tvPackageUseState = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageUseState == null) {
        break missingId;
      }

      id = R.id.tv_refresh_time_data;
      TextView tvRefreshTimeData = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTimeData == null) {
        break missingId;
      }

      id = R.id.tv_view_my_time_recording;
      // Final lookup; reaching the return means all twenty-two ids resolved.
      TextView tvViewMyTimeRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMyTimeRecording == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or the cast throws. The arguments must follow the
      // constructor's order exactly; many are TextView, so a swapped pair would compile but bind
      // the wrong views.
      return new FragmentSmartMiniatureManagerBinding((ConstraintLayout) rootView,
          btnUnbindDevice, clPackageInfo, ivPackageIcon, ivPackageInfoBg,
          ivPackageInfoBgProjection, binding_layoutTopBar, llCreateScene, llTimeBackLayout,
          llTopBar, nsvMiniatureAndTime, rvPresetSceneTemplate, rvSavedSceneTemplate,
          tvCreateNewTimeRecording, tvPackageExpireDate, tvPackageName, tvPackageRemainingCapacity,
          tvPackageRemainingCapacityTitle, tvPackageRemainingCapacityUnits, tvPackageRenew,
          tvPackageUseState, tvRefreshTimeData, tvViewMyTimeRecording);
    }
    // Converts the failing id to its package:id/name form. For example, a layout without
    // tv_package_renew passes eighteen lookups, breaks with id equal to R.id.tv_package_renew, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
