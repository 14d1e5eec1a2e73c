/*
 * Gives typed, non-null access to the views of the fragment_add_device_repeater_station_bind_wps
 * layout. A caller either inflates the layout through one of the two inflate factories, both of
 * which end in bind, or passes an existing view tree straight to bind. bind looks up each required
 * child by id in a fixed order and wraps the included top bar in its own binding. Only when every
 * lookup succeeds does it hand the references to the private constructor; the first missing id
 * stops the build with an exception.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

/**
 * Every field is final and set once by the private constructor, so an instance cannot change after
 * it is built and can only come from inflate or bind.
 */
public final class FragmentAddDeviceRepeaterStationBindWpsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWpsBind;

  @NonNull
  public final ConstraintLayout clWpsBindTimeout;

  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  @NonNull
  public final ImageView ivTimeout;

  @NonNull
  public final PAGImageView pivWpsBind;

  @NonNull
  public final TextView tvTimeout;

  @NonNull
  public final TextView tvTimeoutReasonTitle;

  @NonNull
  public final TextView tvTimeoutTips1;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTry;

  private FragmentAddDeviceRepeaterStationBindWpsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWpsBind, @NonNull ConstraintLayout clWpsBindTimeout,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar, @NonNull ImageView ivTimeout,
      @NonNull PAGImageView pivWpsBind, @NonNull TextView tvTimeout,
      @NonNull TextView tvTimeoutReasonTitle, @NonNull TextView tvTimeoutTips1,
      @NonNull TextView tvTips, @NonNull TextView tvTry) {
    this.rootView = rootView;
    this.clWpsBind = clWpsBind;
    this.clWpsBindTimeout = clWpsBindTimeout;
    this.commonTopBar = commonTopBar;
    this.ivTimeout = ivTimeout;
    this.pivWpsBind = pivWpsBind;
    this.tvTimeout = tvTimeout;
    this.tvTimeoutReasonTitle = tvTimeoutReasonTitle;
    this.tvTimeoutTips1 = tvTimeoutTips1;
    this.tvTips = tvTips;
    this.tvTry = tvTry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindWpsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindWpsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only supplies layout parameters. Attaching
    // is done separately below, so bind always receives the layout's own root and not the parent.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_bind_wps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindWpsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each break leaves this labeled block early and skips the constructor call. It falls through
    // to the error path with id still naming the view that was not found.
    missingId: {
      id = R.id.cl_wps_bind;
      ConstraintLayout clWpsBind = ViewBindings.findChildViewById(rootView, id);
      if (clWpsBind == null) {
        break missingId;
      }

      id = R.id.cl_wps_bind_timeout;
      ConstraintLayout clWpsBindTimeout = ViewBindings.findChildViewById(rootView, id);
      if (clWpsBindTimeout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The include is bound only after its root view was found, so a missing include is reported
      // under common_top_bar.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.iv_timeout;
      ImageView ivTimeout = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeout == null) {
        break missingId;
      }

      id = R.id.piv_wps_bind;
      PAGImageView pivWpsBind = ViewBindings.findChildViewById(rootView, id);
      if (pivWpsBind == null) {
        break missingId;
      }

      id = R.id.tv_timeout;
      TextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      id = R.id.tv_timeout_reason_title;
      TextView tvTimeoutReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeoutReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_timeout_tips1;
      TextView tvTimeoutTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeoutTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentAddDeviceRepeaterStationBindWpsBinding((ConstraintLayout) rootView,
          clWpsBind, clWpsBindTimeout, binding_commonTopBar, ivTimeout, pivWpsBind, tvTimeout,
          tvTimeoutReasonTitle, tvTimeoutTips1, tvTips, tvTry);
    }
    // For example, if cl_wps_bind is found but cl_wps_bind_timeout is not, id still holds
    // R.id.cl_wps_bind_timeout here. The message then carries that entry's full package:id/name
    // string, and the eight later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
