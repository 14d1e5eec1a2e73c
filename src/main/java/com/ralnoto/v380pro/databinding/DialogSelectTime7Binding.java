/*
 * Binds the views of the dialog_select_time_7 layout to typed final fields: two WheelView widgets,
 * cancel, confirm and title texts, an energy-consumption row and its level text, and three
 * separator views. inflate builds the tree from the layout and hands its root to bind. bind finds
 * each child by ID in a fixed order and builds the instance only when all are present. Otherwise
 * it throws a NullPointerException that names the first missing ID. The root ConstraintLayout is
 * held as rootView, which getRoot returns, and again as clSelect.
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
import com.ralnoto.v380pro.ui.WheelView;

public final class DialogSelectTime7Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final LinearLayout llEnergyConsumptionAssessment;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEnergyConsumptionLevel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSplitTimeBottom;

  @NonNull
  public final View viewSplitTimeTop;

  @NonNull
  public final View viewSplitVertical;

  /**
   * Private so that instances exist only after bind has checked that every child is present.
   */
  private DialogSelectTime7Binding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2,
      @NonNull ConstraintLayout clSelect, @NonNull LinearLayout llEnergyConsumptionAssessment,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvEnergyConsumptionLevel, @NonNull TextView tvTitle,
      @NonNull View viewSplitTimeBottom, @NonNull View viewSplitTimeTop,
      @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.clSelect = clSelect;
    this.llEnergyConsumptionAssessment = llEnergyConsumptionAssessment;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEnergyConsumptionLevel = tvEnergyConsumptionLevel;
    this.tvTitle = tvTitle;
    this.viewSplitTimeBottom = viewSplitTimeBottom;
    this.viewSplitTimeTop = viewSplitTimeTop;
    this.viewSplitVertical = viewSplitVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTime7Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not applied and the
    // caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTime7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching even when parent is given. Attaching is done below,
    // so the value passed to bind is always the layout's root.
    View root = inflater.inflate(R.layout.dialog_select_time_7, parent, false);
    // Calls addView on parent directly, so a true flag with a null parent cannot succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casting the root to ConstraintLayout, and each found child to its field's type, throws
   * ClassCastException on a class mismatch before any missing-view check can report it.
   */
  @NonNull
  public static DialogSelectTime7Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // For example, if the wheels and ll_energy_consumption_assessment are found but tv_cancel is
    // not, the break leaves id = R.id.tv_cancel, and none of the six later views is looked up.
    missingId: {
      id = R.id.WheelView1;
      WheelView WheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.WheelView2;
      WheelView WheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView2 == null) {
        break missingId;
      }

      // The root stands in for a lookup here, which is why no null check follows.
      ConstraintLayout clSelect = (ConstraintLayout) rootView;

      id = R.id.ll_energy_consumption_assessment;
      LinearLayout llEnergyConsumptionAssessment = ViewBindings.findChildViewById(rootView, id);
      if (llEnergyConsumptionAssessment == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_energy_consumption_level;
      TextView tvEnergyConsumptionLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergyConsumptionLevel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_split_time_bottom;
      View viewSplitTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTimeBottom == null) {
        break missingId;
      }

      id = R.id.view_split_time_top;
      View viewSplitTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTimeTop == null) {
        break missingId;
      }

      id = R.id.view_split_vertical;
      View viewSplitVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitVertical == null) {
        break missingId;
      }

      // Reached only after all ten child lookups succeeded.
      return new DialogSelectTime7Binding((ConstraintLayout) rootView, WheelView1, WheelView2,
          clSelect, llEnergyConsumptionAssessment, tvCancel, tvConfirm, tvEnergyConsumptionLevel,
          tvTitle, viewSplitTimeBottom, viewSplitTimeTop, viewSplitVertical);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with this message replaces a null return, so callers of bind never
    // receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
