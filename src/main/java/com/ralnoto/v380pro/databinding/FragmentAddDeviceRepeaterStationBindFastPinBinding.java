/*
 * Binds the fragment_add_device_repeater_station_bind_fast_pin layout to typed fields. The inflate
 * overloads create the tree and pass it to bind. bind resolves six ids in order, wraps the view
 * under common_top_bar in a nested CommonTopBarWithoutDividerBinding, and hands everything, with
 * the ConstraintLayout root, to the private constructor. The first missing id ends bind with a
 * NullPointerException naming that resource.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceRepeaterStationBindFastPinBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFastPinBind;

  @NonNull
  public final ConstraintLayout clFastPinBindFail;

  /**
   * Holds a binding object, not a View, built in bind from the view found under common_top_bar.
   */
  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvBindFailTitle;

  @NonNull
  public final TextView tvTry;

  private FragmentAddDeviceRepeaterStationBindFastPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFastPinBind, @NonNull ConstraintLayout clFastPinBindFail,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar, @NonNull LinearLayout llBottom,
      @NonNull TextView tvBindFailTitle, @NonNull TextView tvTry) {
    this.rootView = rootView;
    this.clFastPinBind = clFastPinBind;
    this.clFastPinBindFail = clFastPinBindFail;
    this.commonTopBar = commonTopBar;
    this.llBottom = llBottom;
    this.tvBindFailTitle = tvBindFailTitle;
    this.tvTry = tvTry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindFastPinBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindFastPinBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches afterwards only on request, so parent only shapes
    // layout params here. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_bind_fast_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationBindFastPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup. If cl_fast_pin_bind_fail is absent, the block exits with id
    // equal to R.id.cl_fast_pin_bind_fail, and that name ends the exception message.
    missingId: {
      id = R.id.cl_fast_pin_bind;
      ConstraintLayout clFastPinBind = ViewBindings.findChildViewById(rootView, id);
      if (clFastPinBind == null) {
        break missingId;
      }

      id = R.id.cl_fast_pin_bind_fail;
      ConstraintLayout clFastPinBindFail = ViewBindings.findChildViewById(rootView, id);
      if (clFastPinBindFail == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Found as a plain View and then handed to the nested binding class, which receives this
      // subtree rather than rootView.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // ll_bottom, tv_bind_fail_title or tv_try are checked.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_bind_fail_title;
      TextView tvBindFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentAddDeviceRepeaterStationBindFastPinBinding((ConstraintLayout) rootView,
          clFastPinBind, clFastPinBindFail, binding_commonTopBar, llBottom, tvBindFailTitle, tvTry
          );
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
