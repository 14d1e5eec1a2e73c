/*
 * Binds the views of the dialog_select_time_7_new layout to typed final fields: two
 * WheelViewWithConner widgets, an ImageView, an energy-consumption row with its level text, and
 * cancel, confirm and title texts. inflate builds the tree and passes its root to bind, which
 * finds each child by ID in a fixed order before calling the private constructor. The first
 * missing child stops binding with a NullPointerException that names its ID. Unlike the other
 * bindings, no field other than rootView refers to the root.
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
import com.ralnoto.v380pro.ui.WheelViewWithConner;

public final class DialogSelectTime7NewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelViewWithConner WheelView1;

  @NonNull
  public final WheelViewWithConner WheelView2;

  @NonNull
  public final ImageView ivIntroduce;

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

  /**
   * Only bind calls this, after every child has been found.
   */
  private DialogSelectTime7NewBinding(@NonNull LinearLayout rootView,
      @NonNull WheelViewWithConner WheelView1, @NonNull WheelViewWithConner WheelView2,
      @NonNull ImageView ivIntroduce, @NonNull LinearLayout llEnergyConsumptionAssessment,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvEnergyConsumptionLevel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.ivIntroduce = ivIntroduce;
    this.llEnergyConsumptionAssessment = llEnergyConsumptionAssessment;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEnergyConsumptionLevel = tvEnergyConsumptionLevel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTime7NewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are dropped and the
    // view is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTime7NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned view is the layout's root even when
    // a parent is given.
    View root = inflater.inflate(R.layout.dialog_select_time_7_new, parent, false);
    // The parent must not be null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is assigned to a variable of its field's type, so a view of another class
   * under that ID fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static DialogSelectTime7NewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // id keeps the ID being searched at each step. For example, a missing iv_introduce leaves id =
    // R.id.iv_introduce after the break, and the five later children are not searched.
    missingId: {
      id = R.id.WheelView1;
      WheelViewWithConner WheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.WheelView2;
      WheelViewWithConner WheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView2 == null) {
        break missingId;
      }

      id = R.id.iv_introduce;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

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

      // Reached only when all eight child lookups returned a view.
      return new DialogSelectTime7NewBinding((LinearLayout) rootView, WheelView1, WheelView2,
          ivIntroduce, llEnergyConsumptionAssessment, tvCancel, tvConfirm, tvEnergyConsumptionLevel,
          tvTitle);
    }
    // getResourceName expands the numeric ID into its package:type/entry name, so the exception
    // names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
