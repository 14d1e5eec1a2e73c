/*
 * Binds the dialog_aov_shooting_frame_rate resource, which pairs two WheelViewWithConner pickers
 * with a title, an intro image, an energy consumption group and cancel and confirm text actions.
 * inflate produces the view tree and passes its root to bind, which looks up all eight children by
 * id and only then calls the private constructor. The view set is the same as in the video
 * interval dialog binding, but each class inflates its own layout, so the two cannot be
 * interchanged.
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

public final class DialogAovShootingFrameRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the capitalised WheelView1 and WheelView2 form of their ids; the two wheels
   * are distinct views, told apart only by id.
   */
  @NonNull
  public final WheelViewWithConner WheelView1;

  @NonNull
  public final WheelViewWithConner WheelView2;

  @NonNull
  public final ImageView ivIntroduce;

  /**
   * A nested LinearLayout looked up by id, separate from the root LinearLayout returned by
   * getRoot.
   */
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

  private DialogAovShootingFrameRateBinding(@NonNull LinearLayout rootView,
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
  public static DialogAovShootingFrameRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAovShootingFrameRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false returns the layout root, which bind casts to LinearLayout; the parent
    // still contributes layout params, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_aov_shooting_frame_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAovShootingFrameRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run from WheelView1 first to tv_title last; e.g. if only tv_energy_consumption_level
    // is missing, six lookups succeed, the seventh breaks out and tv_title is never looked up.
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

      // Reached only when all eight lookups returned non-null views; the cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new DialogAovShootingFrameRateBinding((LinearLayout) rootView, WheelView1, WheelView2,
          ivIntroduce, llEnergyConsumptionAssessment, tvCancel, tvConfirm, tvEnergyConsumptionLevel,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
