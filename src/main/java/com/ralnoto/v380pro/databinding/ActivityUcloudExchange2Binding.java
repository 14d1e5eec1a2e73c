/*
 * Inflates the activity_ucloud_exchange2 layout, or wraps a tree already inflated, and exposes its
 * LinearLayout root plus eighteen required descendants as final typed fields. Callers go through
 * inflate or bind; inflate always ends in bind, which checks every id in a fixed order and builds
 * the instance only when none is missing, throwing otherwise with the missing view's resource
 * name. The binding holds references only and keeps no other state.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityUcloudExchange2Binding implements ViewBinding {
  /**
   * Private root of the tree; bind casts the passed view to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExchange;

  /**
   * The fail and success containers are both required, so the layout must hold both at once for
   * bind to succeed, and the binding references the two side by side.
   */
  @NonNull
  public final ConstraintLayout clExchangeFailLayout;

  @NonNull
  public final ConstraintLayout clExchangeSuccessfulLayout;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llExhcnageLayout;

  /**
   * Looked up by id beneath the root, so it is a separate view from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final RelativeLayout rlUcloudExchange;

  @NonNull
  public final TextView tvExchangeAgain;

  @NonNull
  public final TextView tvExchangeFailClose;

  @NonNull
  public final TextView tvExchangeFailCloseDeviceNoSupport;

  @NonNull
  public final TextView tvExchangeFailText;

  @NonNull
  public final TextView tvExchangeServiceTips;

  @NonNull
  public final TextView tvExchangeSuccessful;

  @NonNull
  public final TextView tvExchangeSuccessfulText;

  @NonNull
  public final TextView tvPlanIntroduce;

  /**
   * Parameter order must match the call in bind; several parameters share a type, such as the
   * eight TextViews, so a swap would still compile but store the wrong view in a field.
   */
  private ActivityUcloudExchange2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnExchange, @NonNull ConstraintLayout clExchangeFailLayout,
      @NonNull ConstraintLayout clExchangeSuccessfulLayout, @NonNull EditText etCardNumber,
      @NonNull ImageView ivBack, @NonNull ImageView ivClean, @NonNull ImageView ivScan,
      @NonNull LinearLayout llExhcnageLayout, @NonNull LinearLayout llMainLayout,
      @NonNull RelativeLayout rlUcloudExchange, @NonNull TextView tvExchangeAgain,
      @NonNull TextView tvExchangeFailClose, @NonNull TextView tvExchangeFailCloseDeviceNoSupport,
      @NonNull TextView tvExchangeFailText, @NonNull TextView tvExchangeServiceTips,
      @NonNull TextView tvExchangeSuccessful, @NonNull TextView tvExchangeSuccessfulText,
      @NonNull TextView tvPlanIntroduce) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.clExchangeFailLayout = clExchangeFailLayout;
    this.clExchangeSuccessfulLayout = clExchangeSuccessfulLayout;
    this.etCardNumber = etCardNumber;
    this.ivBack = ivBack;
    this.ivClean = ivClean;
    this.ivScan = ivScan;
    this.llExhcnageLayout = llExhcnageLayout;
    this.llMainLayout = llMainLayout;
    this.rlUcloudExchange = rlUcloudExchange;
    this.tvExchangeAgain = tvExchangeAgain;
    this.tvExchangeFailClose = tvExchangeFailClose;
    this.tvExchangeFailCloseDeviceNoSupport = tvExchangeFailCloseDeviceNoSupport;
    this.tvExchangeFailText = tvExchangeFailText;
    this.tvExchangeServiceTips = tvExchangeServiceTips;
    this.tvExchangeSuccessful = tvExchangeSuccessful;
    this.tvExchangeSuccessfulText = tvExchangeSuccessfulText;
    this.tvPlanIntroduce = tvPlanIntroduce;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUcloudExchange2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcloudExchange2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches here; when attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ucloud_exchange2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so by the time it throws for a missing id the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUcloudExchange2Binding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labeled block for the error message.
    int id;
    // Lookups run in declaration order and stop at the first miss; if both iv_scan and
    // tv_plan_introduce were absent, only iv_scan is reported.
    missingId: {
      id = R.id.btn_exchange;
      Button btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.cl_exchange_fail_layout;
      ConstraintLayout clExchangeFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_exchange_successful_layout;
      ConstraintLayout clExchangeSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.et_card_number;
      // Each lookup's result is checked against its declared type at this assignment, so a view of
      // another class under et_card_number throws ClassCastException here.
      EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ll_exhcnage_layout;
      LinearLayout llExhcnageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExhcnageLayout == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.rl_ucloud_exchange;
      RelativeLayout rlUcloudExchange = ViewBindings.findChildViewById(rootView, id);
      if (rlUcloudExchange == null) {
        break missingId;
      }

      id = R.id.tv_exchange_again;
      TextView tvExchangeAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeAgain == null) {
        break missingId;
      }

      id = R.id.tv_exchange_fail_close;
      TextView tvExchangeFailClose = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeFailClose == null) {
        break missingId;
      }

      id = R.id.tv_exchange_fail_close_device_no_support;
      TextView tvExchangeFailCloseDeviceNoSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeFailCloseDeviceNoSupport == null) {
        break missingId;
      }

      id = R.id.tv_exchange_fail_text;
      TextView tvExchangeFailText = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeFailText == null) {
        break missingId;
      }

      id = R.id.tv_exchange_service_tips;
      TextView tvExchangeServiceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeServiceTips == null) {
        break missingId;
      }

      id = R.id.tv_exchange_successful;
      TextView tvExchangeSuccessful = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeSuccessful == null) {
        break missingId;
      }

      id = R.id.tv_exchange_successful_text;
      TextView tvExchangeSuccessfulText = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeSuccessfulText == null) {
        break missingId;
      }

      id = R.id.tv_plan_introduce;
      TextView tvPlanIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanIntroduce == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the cast needs the layout's top view to be
      // a LinearLayout.
      return new ActivityUcloudExchange2Binding((LinearLayout) rootView, btnExchange,
          clExchangeFailLayout, clExchangeSuccessfulLayout, etCardNumber, ivBack, ivClean, ivScan,
          llExhcnageLayout, llMainLayout, rlUcloudExchange, tvExchangeAgain, tvExchangeFailClose,
          tvExchangeFailCloseDeviceNoSupport, tvExchangeFailText, tvExchangeServiceTips,
          tvExchangeSuccessful, tvExchangeSuccessfulText, tvPlanIntroduce);
    }
    // Resolves the numeric id back to its name, e.g. "<package>:id/btn_exchange" when the first
    // lookup fails; an id unknown to these resources would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
