/*
 * Binds the dialog_aov_video_interval resource: two WheelViewWithConner pickers, a title, an intro
 * image, a nested energy consumption group and cancel and confirm text actions. Both inflate
 * overloads go through bind, which resolves each of the eight children by id in a fixed order and
 * builds the binding only if none is missing. Its fields match the shooting frame rate binding one
 * for one, but each class binds only its own layout.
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

public final class DialogAovVideoIntervalBinding implements ViewBinding {
  /**
   * Root view searched by bind and returned by getRoot; its LinearLayout type comes from the cast
   * in bind.
   */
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

  private DialogAovVideoIntervalBinding(@NonNull LinearLayout rootView,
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
  public static DialogAovVideoIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAovVideoIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout root for bind; attaching happens through
    // addView only when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_aov_video_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAovVideoIntervalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The shared id variable lets one error path serve all eight checks: e.g. with WheelView2
    // missing, WheelView1 passes, id becomes the WheelView2 resource, and the break jumps straight
    // to the message below.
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

      return new DialogAovVideoIntervalBinding((LinearLayout) rootView, WheelView1, WheelView2,
          ivIntroduce, llEnergyConsumptionAssessment, tvCancel, tvConfirm, tvEnergyConsumptionLevel,
          tvTitle);
    }
    // getResourceName turns the held id into its package:type/entry form, so the message names the
    // missing view; the exception type is NullPointerException for every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
