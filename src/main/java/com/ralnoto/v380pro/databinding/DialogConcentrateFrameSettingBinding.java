/*
 * Binds the frame-setting dialog layout and exposes seventeen of its child views, plus the root,
 * as final typed fields for the dialog code to fill in and listen on. The single-argument inflate
 * passes no parent to the three-argument one, which inflates the layout and hands the result to
 * bind. bind looks up every child in a fixed order and calls the private constructor only when all
 * of them are present. Any missing id stops the work at once with an exception that names it, so
 * no partly filled binding is ever returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogConcentrateFrameSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFrameCustom;

  @NonNull
  public final ImageView ivAugment;

  @NonNull
  public final ImageView ivDecrease;

  @NonNull
  public final LinearLayout llFrameCustom;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFrame1;

  @NonNull
  public final TextView tvFrame15;

  @NonNull
  public final TextView tvFrame30;

  @NonNull
  public final TextView tvFrameCustom;

  @NonNull
  public final TextView tvFrameCustomTitle;

  @NonNull
  public final TextView tvFramesDefaultUse;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSplitButtonVertical;

  /**
   * Field order here matches the argument order bind uses, and every value has passed a null check
   * before it gets here.
   */
  private DialogConcentrateFrameSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFrameCustom, @NonNull ImageView ivAugment,
      @NonNull ImageView ivDecrease, @NonNull LinearLayout llFrameCustom,
      @NonNull RelativeLayout rlButton, @NonNull ScrollView sv, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvFrame1, @NonNull TextView tvFrame15,
      @NonNull TextView tvFrame30, @NonNull TextView tvFrameCustom,
      @NonNull TextView tvFrameCustomTitle, @NonNull TextView tvFramesDefaultUse,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull View viewSplitButtonVertical) {
    this.rootView = rootView;
    this.clFrameCustom = clFrameCustom;
    this.ivAugment = ivAugment;
    this.ivDecrease = ivDecrease;
    this.llFrameCustom = llFrameCustom;
    this.rlButton = rlButton;
    this.sv = sv;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvFrame1 = tvFrame1;
    this.tvFrame15 = tvFrame15;
    this.tvFrame30 = tvFrame30;
    this.tvFrameCustom = tvFrameCustom;
    this.tvFrameCustomTitle = tvFrameCustomTitle;
    this.tvFramesDefaultUse = tvFramesDefaultUse;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewSplitButtonVertical = viewSplitButtonVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConcentrateFrameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // own layout_ attributes are not turned into params until something adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConcentrateFrameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than passed on, so the inflater returns the layout
    // root itself and never the parent.
    View root = inflater.inflate(R.layout.dialog_concentrate_frame_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConcentrateFrameSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so if several views are missing the error names the first
      // one here; a layout lacking both iv_augment and tv_title reports iv_augment.
      id = R.id.cl_frame_custom;
      ConstraintLayout clFrameCustom = ViewBindings.findChildViewById(rootView, id);
      if (clFrameCustom == null) {
        break missingId;
      }

      id = R.id.iv_augment;
      ImageView ivAugment = ViewBindings.findChildViewById(rootView, id);
      if (ivAugment == null) {
        break missingId;
      }

      id = R.id.iv_decrease;
      ImageView ivDecrease = ViewBindings.findChildViewById(rootView, id);
      if (ivDecrease == null) {
        break missingId;
      }

      id = R.id.ll_frame_custom;
      LinearLayout llFrameCustom = ViewBindings.findChildViewById(rootView, id);
      if (llFrameCustom == null) {
        break missingId;
      }

      id = R.id.rl_button;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.sv;
      // The lookup uses the generic type of the local variable, so a view with this id that is not
      // a ScrollView fails with ClassCastException here and not with the missing-view error.
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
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

      id = R.id.tv_frame_1;
      TextView tvFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame1 == null) {
        break missingId;
      }

      id = R.id.tv_frame_15;
      TextView tvFrame15 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame15 == null) {
        break missingId;
      }

      id = R.id.tv_frame_30;
      TextView tvFrame30 = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame30 == null) {
        break missingId;
      }

      id = R.id.tv_frame_custom;
      TextView tvFrameCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameCustom == null) {
        break missingId;
      }

      id = R.id.tv_frame_custom_title;
      TextView tvFrameCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameCustomTitle == null) {
        break missingId;
      }

      id = R.id.tv_frames_default_use;
      TextView tvFramesDefaultUse = ViewBindings.findChildViewById(rootView, id);
      if (tvFramesDefaultUse == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_split_button_vertical;
      // Declared as plain View, so any view type with this id passes; only its absence triggers
      // the error.
      View viewSplitButtonVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitButtonVertical == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a ConstraintLayout; the child
      // lookups never return the root, and clFrameCustom is a separate view inside it.
      return new DialogConcentrateFrameSettingBinding((ConstraintLayout) rootView, clFrameCustom,
          ivAugment, ivDecrease, llFrameCustom, rlButton, sv, tvCancel, tvConfirm, tvFrame1,
          tvFrame15, tvFrame30, tvFrameCustom, tvFrameCustomTitle, tvFramesDefaultUse, tvSubTitle,
          tvTitle, viewSplitButtonVertical);
    }
    // id still holds the id that failed, and getResourceName throws its own exception if that id
    // is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
