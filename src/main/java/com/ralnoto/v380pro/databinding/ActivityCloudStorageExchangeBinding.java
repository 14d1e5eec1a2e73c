/*
 * Gives typed access to the views of the activity_cloud_storage_exchange layout. inflate creates
 * the view tree and defers to bind, which finds each required child in a fixed order and wraps the
 * top bar include in a CommonTopBarNew2Binding. The first missing id makes bind throw
 * NullPointerException with that id's resource name, so a returned instance has all sixteen fields
 * filled.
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

/**
 * The root must be a ConstraintLayout, because bind casts it before calling the private
 * constructor.
 */
public final class ActivityCloudStorageExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExchange;

  @NonNull
  public final Button btnExchangeFailureConfirm;

  @NonNull
  public final Button btnExchangeSuccessfulConfirm;

  @NonNull
  public final ConstraintLayout clExchangeFailureLayout;

  @NonNull
  public final ConstraintLayout clExchangeInputLayout;

  @NonNull
  public final ConstraintLayout clExchangeSuccessfulLayout;

  /**
   * Typed as EditText, so callers can read and change the entered text through this field. bind
   * itself leaves the text as inflated.
   */
  @NonNull
  public final EditText etExchange;

  /**
   * An ImageView. bind attaches no click handling to it.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llPlanDetailLayout;

  /**
   * The only nested binding in this class. It holds the included top bar's views and is built from
   * the view under rl_common_top_bar.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  @NonNull
  public final TextView tvPlanEffectiveTime;

  @NonNull
  public final TextView tvPlanExplain1;

  @NonNull
  public final TextView tvPlanExplain2;

  @NonNull
  public final TextView tvPlanExplain3;

  @NonNull
  public final TextView tvPlanExplain4;

  @NonNull
  public final TextView tvPlanName;

  /**
   * Only bind calls this, and only after each view lookup has returned non-null.
   */
  private ActivityCloudStorageExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExchange, @NonNull Button btnExchangeFailureConfirm,
      @NonNull Button btnExchangeSuccessfulConfirm,
      @NonNull ConstraintLayout clExchangeFailureLayout,
      @NonNull ConstraintLayout clExchangeInputLayout,
      @NonNull ConstraintLayout clExchangeSuccessfulLayout, @NonNull EditText etExchange,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llPlanDetailLayout,
      @NonNull CommonTopBarNew2Binding rlCommonTopBar, @NonNull TextView tvPlanEffectiveTime,
      @NonNull TextView tvPlanExplain1, @NonNull TextView tvPlanExplain2,
      @NonNull TextView tvPlanExplain3, @NonNull TextView tvPlanExplain4,
      @NonNull TextView tvPlanName) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.btnExchangeFailureConfirm = btnExchangeFailureConfirm;
    this.btnExchangeSuccessfulConfirm = btnExchangeSuccessfulConfirm;
    this.clExchangeFailureLayout = clExchangeFailureLayout;
    this.clExchangeInputLayout = clExchangeInputLayout;
    this.clExchangeSuccessfulLayout = clExchangeSuccessfulLayout;
    this.etExchange = etExchange;
    this.ivDelete = ivDelete;
    this.llPlanDetailLayout = llPlanDetailLayout;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvPlanEffectiveTime = tvPlanEffectiveTime;
    this.tvPlanExplain1 = tvPlanExplain1;
    this.tvPlanExplain2 = tvPlanExplain2;
    this.tvPlanExplain3 = tvPlanExplain3;
    this.tvPlanExplain4 = tvPlanExplain4;
    this.tvPlanName = tvPlanName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudStorageExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload with no parent and no attach. The caller places getRoot() into the
    // window or a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudStorageExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. Attaching is done separately
    // below, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cloud_storage_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudStorageExchangeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out to the statements after this block. The only way out without a
    // break is the return at its end.
    missingId: {
      id = R.id.btn_exchange;
      Button btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.btn_exchange_failure_confirm;
      Button btnExchangeFailureConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeFailureConfirm == null) {
        break missingId;
      }

      id = R.id.btn_exchange_successful_confirm;
      Button btnExchangeSuccessfulConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeSuccessfulConfirm == null) {
        break missingId;
      }

      id = R.id.cl_exchange_failure_layout;
      ConstraintLayout clExchangeFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeFailureLayout == null) {
        break missingId;
      }

      id = R.id.cl_exchange_input_layout;
      ConstraintLayout clExchangeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeInputLayout == null) {
        break missingId;
      }

      id = R.id.cl_exchange_successful_layout;
      ConstraintLayout clExchangeSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.et_exchange;
      // A lookup under an id whose view is not an EditText throws ClassCastException at this
      // assignment rather than returning null.
      EditText etExchange = ViewBindings.findChildViewById(rootView, id);
      if (etExchange == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_plan_detail_layout;
      LinearLayout llPlanDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDetailLayout == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Kept as a plain View until its null check passes, then handed to the nested binding's
      // bind.
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      id = R.id.tv_plan_effective_time;
      TextView tvPlanEffectiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanEffectiveTime == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain1;
      TextView tvPlanExplain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain1 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain2;
      TextView tvPlanExplain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain2 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain3;
      TextView tvPlanExplain3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain3 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain4;
      TextView tvPlanExplain4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExplain4 == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      // The root cast here is the last check: a non-ConstraintLayout root fails even when all
      // sixteen children were found.
      return new ActivityCloudStorageExchangeBinding((ConstraintLayout) rootView, btnExchange,
          btnExchangeFailureConfirm, btnExchangeSuccessfulConfirm, clExchangeFailureLayout,
          clExchangeInputLayout, clExchangeSuccessfulLayout, etExchange, ivDelete,
          llPlanDetailLayout, binding_rlCommonTopBar, tvPlanEffectiveTime, tvPlanExplain1,
          tvPlanExplain2, tvPlanExplain3, tvPlanExplain4, tvPlanName);
    }
    // id still holds the last value assigned before the break. For example, a layout without
    // tv_plan_name reports the resource name ending in id/tv_plan_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
