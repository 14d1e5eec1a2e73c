/*
 * Gives typed access to the views of the fragment_add_device_repeater_station_connect layout. Two
 * included sub-layouts are exposed as their own bindings rather than as plain views. Either
 * inflate factory inflates the layout and passes its root to bind, which can also be called
 * directly on an existing tree. bind resolves ten ids one after another and stops at the first one
 * it cannot find, reporting it in an exception. Otherwise it hands every reference to the private
 * constructor, and the instance never changes after that.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceRepeaterStationConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  @NonNull
  public final ImageView ivListTitle;

  /**
   * Binding for the included step layout, created from the include's root view by
   * LayoutRepeaterStationAddStepBinding.bind.
   */
  @NonNull
  public final LayoutRepeaterStationAddStepBinding layoutStep;

  /**
   * Typed as ConstraintLayout, and the lookup result is cast to that type on assignment, so the
   * view with id ll_list_title must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llListTitle;

  @NonNull
  public final RecyclerView rvDevSuitList;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSuitNumber;

  /**
   * Held as a plain View, so a view of any type with id view_split_vertical satisfies the lookup.
   */
  @NonNull
  public final View viewSplitVertical;

  private FragmentAddDeviceRepeaterStationConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clList, @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull ImageView ivListTitle, @NonNull LayoutRepeaterStationAddStepBinding layoutStep,
      @NonNull ConstraintLayout llListTitle, @NonNull RecyclerView rvDevSuitList,
      @NonNull TextView tvNext, @NonNull TextView tvNickname, @NonNull TextView tvSuitNumber,
      @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.clList = clList;
    this.commonTopBar = commonTopBar;
    this.ivListTitle = ivListTitle;
    this.layoutStep = layoutStep;
    this.llListTitle = llListTitle;
    this.rvDevSuitList = rvDevSuitList;
    this.tvNext = tvNext;
    this.tvNickname = tvNickname;
    this.tvSuitNumber = tvSuitNumber;
    this.viewSplitVertical = viewSplitVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationConnectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationConnectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses the parent for layout parameters. The
    // optional attach happens next, and bind therefore always gets the layout's own root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A break from this labeled block skips the constructor and leaves id set to the first view
    // that was not found.
    missingId: {
      id = R.id.cl_list;
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.iv_list_title;
      ImageView ivListTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivListTitle == null) {
        break missingId;
      }

      id = R.id.layout_step;
      View layoutStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep == null) {
        break missingId;
      }
      // Each include is checked as a view first and only then bound. A missing include is
      // therefore reported under its own id, common_top_bar or layout_step.
      LayoutRepeaterStationAddStepBinding binding_layoutStep = LayoutRepeaterStationAddStepBinding.bind(layoutStep);

      id = R.id.ll_list_title;
      ConstraintLayout llListTitle = ViewBindings.findChildViewById(rootView, id);
      if (llListTitle == null) {
        break missingId;
      }

      id = R.id.rv_dev_suit_list;
      RecyclerView rvDevSuitList = ViewBindings.findChildViewById(rootView, id);
      if (rvDevSuitList == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_suit_number;
      TextView tvSuitNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSuitNumber == null) {
        break missingId;
      }

      id = R.id.view_split_vertical;
      View viewSplitVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitVertical == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The cast requires a LinearLayout root.
      return new FragmentAddDeviceRepeaterStationConnectBinding((LinearLayout) rootView, clList,
          binding_commonTopBar, ivListTitle, binding_layoutStep, llListTitle, rvDevSuitList,
          tvNext, tvNickname, tvSuitNumber, viewSplitVertical);
    }
    // For example, if every view is present except tv_nickname, id ends as R.id.tv_nickname.
    // tv_suit_number and view_split_vertical are never searched, and the exception message holds
    // the full resource name of tv_nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
