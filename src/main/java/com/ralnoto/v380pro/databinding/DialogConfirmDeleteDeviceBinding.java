/*
 * Gives typed access to the views of the dialog_confirm_delete_device layout. inflate builds the
 * view tree from that layout and passes it to bind. bind looks up each required child by id and
 * either returns a binding or throws an exception naming the id it could not find. Callers that
 * inflated the tree themselves can call bind directly. A binding holds fixed references to the
 * root ConstraintLayout and 26 child views, and getRoot hands that root to the caller.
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

public final class DialogConfirmDeleteDeviceBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts it to ConstraintLayout, so the layout's
   * outermost element must be that type or bind fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like each public view field below, this is final and set once by the constructor from a lookup
   * in bind. It is never null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clConfirmDeleteCommon;

  @NonNull
  public final ConstraintLayout clResetStep2;

  @NonNull
  public final ImageView ivBackCommon;

  @NonNull
  public final ImageView ivConfirmDeleteCommon;

  @NonNull
  public final ImageView ivNoStep1;

  @NonNull
  public final ImageView ivResetStep2;

  @NonNull
  public final ImageView ivYesStep1;

  @NonNull
  public final LinearLayout llDeleteDeviceTipsLayoutNewPlatform;

  @NonNull
  public final LinearLayout llNoLayoutStep1;

  @NonNull
  public final LinearLayout llPageCommon;

  @NonNull
  public final LinearLayout llPageStep1;

  @NonNull
  public final LinearLayout llPageStep2;

  @NonNull
  public final LinearLayout llPageStep3;

  @NonNull
  public final LinearLayout llYesLayoutStep1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelStep1;

  @NonNull
  public final TextView tvCancelStep2;

  @NonNull
  public final TextView tvCancelStep3;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConfirmStep3;

  @NonNull
  public final TextView tvConfirmTipsCommon;

  @NonNull
  public final TextView tvDeleteDeviceTipsCommon;

  @NonNull
  public final TextView tvNextStep1;

  @NonNull
  public final TextView tvNextStep2;

  @NonNull
  public final TextView tvNoStep1;

  @NonNull
  public final TextView tvYesStep1;

  /**
   * Private, so bind is the only way to get an instance. bind has already checked every argument
   * for null, and the constructor only stores them.
   */
  private DialogConfirmDeleteDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirmDeleteCommon, @NonNull ConstraintLayout clResetStep2,
      @NonNull ImageView ivBackCommon, @NonNull ImageView ivConfirmDeleteCommon,
      @NonNull ImageView ivNoStep1, @NonNull ImageView ivResetStep2, @NonNull ImageView ivYesStep1,
      @NonNull LinearLayout llDeleteDeviceTipsLayoutNewPlatform,
      @NonNull LinearLayout llNoLayoutStep1, @NonNull LinearLayout llPageCommon,
      @NonNull LinearLayout llPageStep1, @NonNull LinearLayout llPageStep2,
      @NonNull LinearLayout llPageStep3, @NonNull LinearLayout llYesLayoutStep1,
      @NonNull TextView tvCancel, @NonNull TextView tvCancelStep1, @NonNull TextView tvCancelStep2,
      @NonNull TextView tvCancelStep3, @NonNull TextView tvConfirm,
      @NonNull TextView tvConfirmStep3, @NonNull TextView tvConfirmTipsCommon,
      @NonNull TextView tvDeleteDeviceTipsCommon, @NonNull TextView tvNextStep1,
      @NonNull TextView tvNextStep2, @NonNull TextView tvNoStep1, @NonNull TextView tvYesStep1) {
    this.rootView = rootView;
    this.clConfirmDeleteCommon = clConfirmDeleteCommon;
    this.clResetStep2 = clResetStep2;
    this.ivBackCommon = ivBackCommon;
    this.ivConfirmDeleteCommon = ivConfirmDeleteCommon;
    this.ivNoStep1 = ivNoStep1;
    this.ivResetStep2 = ivResetStep2;
    this.ivYesStep1 = ivYesStep1;
    this.llDeleteDeviceTipsLayoutNewPlatform = llDeleteDeviceTipsLayoutNewPlatform;
    this.llNoLayoutStep1 = llNoLayoutStep1;
    this.llPageCommon = llPageCommon;
    this.llPageStep1 = llPageStep1;
    this.llPageStep2 = llPageStep2;
    this.llPageStep3 = llPageStep3;
    this.llYesLayoutStep1 = llYesLayoutStep1;
    this.tvCancel = tvCancel;
    this.tvCancelStep1 = tvCancelStep1;
    this.tvCancelStep2 = tvCancelStep2;
    this.tvCancelStep3 = tvCancelStep3;
    this.tvConfirm = tvConfirm;
    this.tvConfirmStep3 = tvConfirmStep3;
    this.tvConfirmTipsCommon = tvConfirmTipsCommon;
    this.tvDeleteDeviceTipsCommon = tvDeleteDeviceTipsCommon;
    this.tvNextStep1 = tvNextStep1;
    this.tvNextStep2 = tvNextStep2;
    this.tvNoStep1 = tvNoStep1;
    this.tvYesStep1 = tvYesStep1;
  }

  /**
   * Returns the same root instance on every call. The child fields all sit inside this view's
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. The caller must
   * supply those when adding the view somewhere.
   */
  @NonNull
  public static DialogConfirmDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static DialogConfirmDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the inflated layout's own root rather than
    // the parent. bind needs that root, and the parent, when given, still supplies layout params.
    // Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.dialog_confirm_delete_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, however it was inflated. The lookups run in the
   * order of the fields. For example, if both tv_cancel and tv_confirm are absent, the exception
   * names only tv_cancel.
   */
  @NonNull
  public static DialogConfirmDeleteDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // The labelled block lets every failed lookup jump to the same throw with one break. The only
    // normal exit is the return at its end, so reaching the code after the block means some lookup
    // returned null.
    missingId: {
      id = R.id.cl_confirm_delete_common;
      // findChildViewById searches under rootView, so an id such as R.id.tv_confirm, which other
      // bindings also look up, matches only views in this inflated tree.
      ConstraintLayout clConfirmDeleteCommon = ViewBindings.findChildViewById(rootView, id);
      if (clConfirmDeleteCommon == null) {
        break missingId;
      }

      id = R.id.cl_reset_step2;
      ConstraintLayout clResetStep2 = ViewBindings.findChildViewById(rootView, id);
      if (clResetStep2 == null) {
        break missingId;
      }

      id = R.id.iv_back_common;
      ImageView ivBackCommon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackCommon == null) {
        break missingId;
      }

      id = R.id.iv_confirm_delete_common;
      ImageView ivConfirmDeleteCommon = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmDeleteCommon == null) {
        break missingId;
      }

      id = R.id.iv_no_step1;
      ImageView ivNoStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivNoStep1 == null) {
        break missingId;
      }

      id = R.id.iv_reset_step2;
      ImageView ivResetStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivResetStep2 == null) {
        break missingId;
      }

      id = R.id.iv_yes_step1;
      ImageView ivYesStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivYesStep1 == null) {
        break missingId;
      }

      id = R.id.ll_delete_device_tips_layout_new_platform;
      LinearLayout llDeleteDeviceTipsLayoutNewPlatform = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteDeviceTipsLayoutNewPlatform == null) {
        break missingId;
      }

      id = R.id.ll_no_layout_step1;
      LinearLayout llNoLayoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llNoLayoutStep1 == null) {
        break missingId;
      }

      id = R.id.ll_page_common;
      LinearLayout llPageCommon = ViewBindings.findChildViewById(rootView, id);
      if (llPageCommon == null) {
        break missingId;
      }

      id = R.id.ll_page_step1;
      LinearLayout llPageStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llPageStep1 == null) {
        break missingId;
      }

      id = R.id.ll_page_step2;
      LinearLayout llPageStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llPageStep2 == null) {
        break missingId;
      }

      id = R.id.ll_page_step3;
      LinearLayout llPageStep3 = ViewBindings.findChildViewById(rootView, id);
      if (llPageStep3 == null) {
        break missingId;
      }

      id = R.id.ll_yes_layout_step1;
      LinearLayout llYesLayoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llYesLayoutStep1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_step1;
      TextView tvCancelStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelStep1 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_step2;
      TextView tvCancelStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelStep2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_step3;
      TextView tvCancelStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelStep3 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm_step3;
      TextView tvConfirmStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmStep3 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_tips_common;
      TextView tvConfirmTipsCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTipsCommon == null) {
        break missingId;
      }

      id = R.id.tv_delete_device_tips_common;
      TextView tvDeleteDeviceTipsCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDeviceTipsCommon == null) {
        break missingId;
      }

      id = R.id.tv_next_step1;
      TextView tvNextStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep1 == null) {
        break missingId;
      }

      id = R.id.tv_next_step2;
      TextView tvNextStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep2 == null) {
        break missingId;
      }

      id = R.id.tv_no_step1;
      TextView tvNoStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStep1 == null) {
        break missingId;
      }

      id = R.id.tv_yes_step1;
      TextView tvYesStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvYesStep1 == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed. The root cast is not checked beforehand.
      return new DialogConfirmDeleteDeviceBinding((ConstraintLayout) rootView,
          clConfirmDeleteCommon, clResetStep2, ivBackCommon, ivConfirmDeleteCommon, ivNoStep1,
          ivResetStep2, ivYesStep1, llDeleteDeviceTipsLayoutNewPlatform, llNoLayoutStep1,
          llPageCommon, llPageStep1, llPageStep2, llPageStep3, llYesLayoutStep1, tvCancel,
          tvCancelStep1, tvCancelStep2, tvCancelStep3, tvConfirm, tvConfirmStep3,
          tvConfirmTipsCommon, tvDeleteDeviceTipsCommon, tvNextStep1, tvNextStep2, tvNoStep1,
          tvYesStep1);
    }
    // id still holds the last id tried, which is the one whose lookup failed. getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended, rather
    // than by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
