/*
 * Binds the top-up screen of the cloud recharge flow, rooted at a ConstraintLayout: three
 * ConstraintLayout panels, for entry, failure and success, a card number EditText with a clear
 * ImageView, confirm, retry and close buttons, a success count text and an included top bar. The
 * two inflate overloads end in bind, which finds each child by id and returns a holder only when
 * all are present; otherwise it throws naming the first missing id. The included top bar is not
 * kept as a plain view: bind hands its root to CommonTopBarNew2Binding.bind and stores the nested
 * binding, so the bar's own children are reached through that object.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCloudServiceRechargeTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRechargeAgain;

  @NonNull
  public final Button btnRechargeConfirm;

  @NonNull
  public final Button btnRechargeFailClose;

  @NonNull
  public final Button btnRechargeSuccessfulClose;

  @NonNull
  public final ConstraintLayout clRechargeFailLayout;

  @NonNull
  public final ConstraintLayout clRechargeLayout;

  @NonNull
  public final ConstraintLayout clRechargeSuccessfulLayout;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final LinearLayout llRechargeFailLayout;

  @NonNull
  public final LinearLayout llRechargeSuccessfulLayout;

  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  @NonNull
  public final TextView tvRechargeSuccessfulCount;

  /**
   * Private, so only bind creates instances, and each argument comes from a lookup that was
   * checked for null first.
   */
  private ActivityCloudServiceRechargeTopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRechargeAgain, @NonNull Button btnRechargeConfirm,
      @NonNull Button btnRechargeFailClose, @NonNull Button btnRechargeSuccessfulClose,
      @NonNull ConstraintLayout clRechargeFailLayout, @NonNull ConstraintLayout clRechargeLayout,
      @NonNull ConstraintLayout clRechargeSuccessfulLayout, @NonNull EditText etCardNumber,
      @NonNull ImageView ivClean, @NonNull LinearLayout llRechargeFailLayout,
      @NonNull LinearLayout llRechargeSuccessfulLayout,
      @NonNull CommonTopBarNew2Binding rlCommonTopBar,
      @NonNull TextView tvRechargeSuccessfulCount) {
    this.rootView = rootView;
    this.btnRechargeAgain = btnRechargeAgain;
    this.btnRechargeConfirm = btnRechargeConfirm;
    this.btnRechargeFailClose = btnRechargeFailClose;
    this.btnRechargeSuccessfulClose = btnRechargeSuccessfulClose;
    this.clRechargeFailLayout = clRechargeFailLayout;
    this.clRechargeLayout = clRechargeLayout;
    this.clRechargeSuccessfulLayout = clRechargeSuccessfulLayout;
    this.etCardNumber = etCardNumber;
    this.ivClean = ivClean;
    this.llRechargeFailLayout = llRechargeFailLayout;
    this.llRechargeSuccessfulLayout = llRechargeSuccessfulLayout;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvRechargeSuccessfulCount = tvRechargeSuccessfulCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceRechargeTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is left unattached for the caller to place, for example via
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceRechargeTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns this layout's root rather than the
    // parent and bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_cloud_service_recharge_top_up, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceRechargeTopUpBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // Lookups run in this fixed order and the first null breaks out, so with both
    // btn_recharge_again and iv_clean absent, only btn_recharge_again is named in the error.
    missingId: {
      id = R.id.btn_recharge_again;
      Button btnRechargeAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnRechargeAgain == null) {
        break missingId;
      }

      id = R.id.btn_recharge_confirm;
      Button btnRechargeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRechargeConfirm == null) {
        break missingId;
      }

      id = R.id.btn_recharge_fail_close;
      Button btnRechargeFailClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRechargeFailClose == null) {
        break missingId;
      }

      id = R.id.btn_recharge_successful_close;
      Button btnRechargeSuccessfulClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRechargeSuccessfulClose == null) {
        break missingId;
      }

      id = R.id.cl_recharge_fail_layout;
      ConstraintLayout clRechargeFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRechargeFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_recharge_layout;
      ConstraintLayout clRechargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRechargeLayout == null) {
        break missingId;
      }

      id = R.id.cl_recharge_successful_layout;
      ConstraintLayout clRechargeSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRechargeSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.et_card_number;
      EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ll_recharge_fail_layout;
      LinearLayout llRechargeFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeFailLayout == null) {
        break missingId;
      }

      id = R.id.ll_recharge_successful_layout;
      LinearLayout llRechargeSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRechargeSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Found as a plain View because the include's root type comes from the other layout; only
      // its presence is checked here.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Anything thrown inside CommonTopBarNew2Binding.bind passes straight out of this method
      // instead of going through the missingId path, and tv_recharge_successful_count has not yet
      // been checked at that point.
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      id = R.id.tv_recharge_successful_count;
      TextView tvRechargeSuccessfulCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeSuccessfulCount == null) {
        break missingId;
      }

      // Every local is non-null by now, because each null check above breaks before reaching this
      // return.
      return new ActivityCloudServiceRechargeTopUpBinding((ConstraintLayout) rootView,
          btnRechargeAgain, btnRechargeConfirm, btnRechargeFailClose, btnRechargeSuccessfulClose,
          clRechargeFailLayout, clRechargeLayout, clRechargeSuccessfulLayout, etCardNumber, ivClean,
          llRechargeFailLayout, llRechargeSuccessfulLayout, binding_rlCommonTopBar,
          tvRechargeSuccessfulCount);
    }
    // id holds the last id assigned, which is always the one whose lookup failed, since each break
    // comes right after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
