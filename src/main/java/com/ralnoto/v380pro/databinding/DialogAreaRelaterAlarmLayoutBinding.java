/*
 * Binds the dialog_area_relater_alarm_layout layout to typed fields. The fields fall into four
 * name groups (car, human, moving and pet), each with a ConstraintLayout, three image views, a
 * label view and a tips view, plus cancel and confirm views. inflate produces the view tree and
 * hands it to bind, which looks up 26 required ids in a fixed order and passes the found views
 * with the root to the private constructor. The first id not found stops binding with a
 * NullPointerException naming it, so an instance either has every field set or is never built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogAreaRelaterAlarmLayoutBinding implements ViewBinding {
  /**
   * Outermost view of the layout: the view given to bind, cast to LinearLayout, and the value
   * getRoot returns.
   */
  private final LinearLayout rootView;

  /**
   * One ConstraintLayout per group; because the lookup result is cast to the field type, the
   * element with this id must be a ConstraintLayout or subclass, else bind throws
   * ClassCastException.
   */
  public final ConstraintLayout clCar;

  public final ConstraintLayout clHuman;

  public final ConstraintLayout clMoving;

  public final ConstraintLayout clPet;

  /**
   * Each group has three ImageViews, named plain, Check and Close, and bind requires all twelve.
   */
  public final ImageView ivCar;

  public final ImageView ivCarCheck;

  public final ImageView ivCarClose;

  public final ImageView ivHuman;

  public final ImageView ivHumanCheck;

  public final ImageView ivHumanClose;

  public final ImageView ivMoving;

  public final ImageView ivMovingCheck;

  public final ImageView ivMovingClose;

  public final ImageView ivPet;

  public final ImageView ivPetCheck;

  public final ImageView ivPetClose;

  /**
   * One label TextView per group, looked up after all twelve image views.
   */
  public final TextView textCar;

  public final TextView textHuman;

  public final TextView textMoving;

  public final TextView textPet;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  /**
   * One tips view per group; these are the last four lookups in bind.
   */
  public final TextView tvOpenCarTips;

  public final TextView tvOpenHumanTips;

  public final TextView tvOpenMovingTips;

  public final TextView tvOpenPetTips;

  /**
   * Takes 27 views in the order bind passes them. Many share a type, so swapping two ImageView or
   * TextView arguments here or at the call in bind still compiles but wires the wrong view to a
   * field; keep both lists in the same order.
   */
  private DialogAreaRelaterAlarmLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCar, @NonNull ConstraintLayout clHuman,
      @NonNull ConstraintLayout clMoving, @NonNull ConstraintLayout clPet,
      @NonNull ImageView ivCar, @NonNull ImageView ivCarCheck, @NonNull ImageView ivCarClose,
      @NonNull ImageView ivHuman, @NonNull ImageView ivHumanCheck, @NonNull ImageView ivHumanClose,
      @NonNull ImageView ivMoving, @NonNull ImageView ivMovingCheck,
      @NonNull ImageView ivMovingClose, @NonNull ImageView ivPet, @NonNull ImageView ivPetCheck,
      @NonNull ImageView ivPetClose, @NonNull TextView textCar, @NonNull TextView textHuman,
      @NonNull TextView textMoving, @NonNull TextView textPet, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvOpenCarTips,
      @NonNull TextView tvOpenHumanTips, @NonNull TextView tvOpenMovingTips,
      @NonNull TextView tvOpenPetTips) {
    this.rootView = rootView;
    this.clCar = clCar;
    this.clHuman = clHuman;
    this.clMoving = clMoving;
    this.clPet = clPet;
    this.ivCar = ivCar;
    this.ivCarCheck = ivCarCheck;
    this.ivCarClose = ivCarClose;
    this.ivHuman = ivHuman;
    this.ivHumanCheck = ivHumanCheck;
    this.ivHumanClose = ivHumanClose;
    this.ivMoving = ivMoving;
    this.ivMovingCheck = ivMovingCheck;
    this.ivMovingClose = ivMovingClose;
    this.ivPet = ivPet;
    this.ivPetCheck = ivPetCheck;
    this.ivPetClose = ivPetClose;
    this.textCar = textCar;
    this.textHuman = textHuman;
    this.textMoving = textMoving;
    this.textPet = textPet;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvOpenCarTips = tvOpenCarTips;
    this.tvOpenHumanTips = tvOpenHumanTips;
    this.tvOpenMovingTips = tvOpenMovingTips;
    this.tvOpenPetTips = tvOpenPetTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreaRelaterAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreaRelaterAlarmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning this layout's root rather than the parent; the parent, if
    // given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_area_relater_alarm_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here; a non-null parent
      // gets the root appended as its last child before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreaRelaterAlarmLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out with id naming it, so only one
    // missing view is ever reported: if both iv_pet and tv_cancel are absent, the message names
    // iv_pet and tv_cancel is never checked.
    missingId: {
      id = R.id.cl_car;
      ConstraintLayout clCar = ViewBindings.findChildViewById(rootView, id);
      if (clCar == null) {
        break missingId;
      }

      id = R.id.cl_human;
      ConstraintLayout clHuman = ViewBindings.findChildViewById(rootView, id);
      if (clHuman == null) {
        break missingId;
      }

      id = R.id.cl_moving;
      ConstraintLayout clMoving = ViewBindings.findChildViewById(rootView, id);
      if (clMoving == null) {
        break missingId;
      }

      id = R.id.cl_pet;
      ConstraintLayout clPet = ViewBindings.findChildViewById(rootView, id);
      if (clPet == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_car_check;
      ImageView ivCarCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCarCheck == null) {
        break missingId;
      }

      id = R.id.iv_car_close;
      ImageView ivCarClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCarClose == null) {
        break missingId;
      }

      id = R.id.iv_human;
      ImageView ivHuman = ViewBindings.findChildViewById(rootView, id);
      if (ivHuman == null) {
        break missingId;
      }

      id = R.id.iv_human_check;
      ImageView ivHumanCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivHumanCheck == null) {
        break missingId;
      }

      id = R.id.iv_human_close;
      ImageView ivHumanClose = ViewBindings.findChildViewById(rootView, id);
      if (ivHumanClose == null) {
        break missingId;
      }

      id = R.id.iv_moving;
      ImageView ivMoving = ViewBindings.findChildViewById(rootView, id);
      if (ivMoving == null) {
        break missingId;
      }

      id = R.id.iv_moving_check;
      ImageView ivMovingCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMovingCheck == null) {
        break missingId;
      }

      id = R.id.iv_moving_close;
      ImageView ivMovingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMovingClose == null) {
        break missingId;
      }

      id = R.id.iv_pet;
      ImageView ivPet = ViewBindings.findChildViewById(rootView, id);
      if (ivPet == null) {
        break missingId;
      }

      id = R.id.iv_pet_check;
      ImageView ivPetCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPetCheck == null) {
        break missingId;
      }

      id = R.id.iv_pet_close;
      ImageView ivPetClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPetClose == null) {
        break missingId;
      }

      id = R.id.text_car;
      TextView textCar = ViewBindings.findChildViewById(rootView, id);
      if (textCar == null) {
        break missingId;
      }

      id = R.id.text_human;
      TextView textHuman = ViewBindings.findChildViewById(rootView, id);
      if (textHuman == null) {
        break missingId;
      }

      id = R.id.text_moving;
      TextView textMoving = ViewBindings.findChildViewById(rootView, id);
      if (textMoving == null) {
        break missingId;
      }

      id = R.id.text_pet;
      TextView textPet = ViewBindings.findChildViewById(rootView, id);
      if (textPet == null) {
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

      id = R.id.tv_open_car_tips;
      TextView tvOpenCarTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCarTips == null) {
        break missingId;
      }

      id = R.id.tv_open_human_tips;
      TextView tvOpenHumanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenHumanTips == null) {
        break missingId;
      }

      id = R.id.tv_open_moving_tips;
      TextView tvOpenMovingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMovingTips == null) {
        break missingId;
      }

      id = R.id.tv_open_pet_tips;
      TextView tvOpenPetTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPetTips == null) {
        break missingId;
      }

      // Reached only after all 26 lookups returned a view; the cast then needs the root to be a
      // LinearLayout, else ClassCastException.
      return new DialogAreaRelaterAlarmLayoutBinding((LinearLayout) rootView, clCar, clHuman,
          clMoving, clPet, ivCar, ivCarCheck, ivCarClose, ivHuman, ivHumanCheck, ivHumanClose,
          ivMoving, ivMovingCheck, ivMovingClose, ivPet, ivPetCheck, ivPetClose, textCar, textHuman,
          textMoving, textPet, tvCancel, tvConfirm, tvOpenCarTips, tvOpenHumanTips,
          tvOpenMovingTips, tvOpenPetTips);
    }
    // Example: with tv_open_pet_tips, the last lookup, absent, the other 25 views are found first
    // and id ends as R.id.tv_open_pet_tips; getResourceName turns it into
    // package:id/tv_open_pet_tips for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
