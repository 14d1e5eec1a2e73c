/*
 * Wraps the common_add_device_config_layout resource so callers get each of its buttons, image,
 * text, layout, scroll and animation views as a typed field instead of repeating id lookups. Both
 * inflate overloads end in bind. bind looks up every required child by id in a fixed order and
 * calls the private constructor only after all of them are found, so no instance exists with an
 * unset field. A missing view stops bind at the first gap and becomes a NullPointerException
 * naming that id. The root LinearLayout is kept in rootView, returned by getRoot, and also exposed
 * as llCommonAddDeviceConfig.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

/**
 * Holds view references only and sets no text, visibility or listeners, so switching between the
 * states these views show is up to the code that owns the binding.
 */
public final class CommonAddDeviceConfigLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to LinearLayout in bind; if the inflated root is some other
   * type, bind throws ClassCastException instead of building a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommonConfigNext;

  @NonNull
  public final Button btnCommonConfigRetry;

  @NonNull
  public final ConstraintLayout clAddDeviceConfigFailureLayout;

  @NonNull
  public final ConstraintLayout clDeviceConfigConnectingLayout;

  @NonNull
  public final ImageView ivBindFail;

  @NonNull
  public final ImageView ivBindSuccess;

  @NonNull
  public final ImageView ivBindTimeout;

  @NonNull
  public final ImageView ivConfigFailure;

  @NonNull
  public final ImageView ivConnectFail;

  @NonNull
  public final LinearLayout llActBindFail;

  @NonNull
  public final LinearLayout llActBindSuccess;

  @NonNull
  public final LinearLayout llActBindTimeout;

  @NonNull
  public final LinearLayout llActNetworkConnectFail;

  /**
   * Same object as rootView, because bind takes it from the cast root rather than from a child
   * lookup; changes made through this field also affect what getRoot returns.
   */
  @NonNull
  public final LinearLayout llCommonAddDeviceConfig;

  @NonNull
  public final LinearLayout llConfigFailureDesc;

  @NonNull
  public final LinearLayout llNewPlatform;

  @NonNull
  public final LinearLayout llOldPlatform;

  /**
   * A Lottie animation view; like every field here, bind guarantees it is non-null, but starting
   * or stopping the animation is left to callers.
   */
  @NonNull
  public final LottieAnimationView lvConnecting;

  @NonNull
  public final ScrollView svNewPlatform;

  @NonNull
  public final TextView tvBindFailTip;

  @NonNull
  public final TextView tvBindFailTipDesc;

  @NonNull
  public final TextView tvBindSuccessTip;

  @NonNull
  public final TextView tvBindSuccessTipDesc;

  @NonNull
  public final TextView tvBindTimeoutTip;

  @NonNull
  public final TextView tvBindTimeoutTipDesc;

  @NonNull
  public final TextView tvConfigState;

  @NonNull
  public final TextView tvConfigTimeoutDesc;

  @NonNull
  public final TextView tvConnectFailTip;

  @NonNull
  public final TextView tvConnectFailTipDesc;

  @NonNull
  public final TextView tvConnectingTips;

  @NonNull
  public final TextView tvFailureTitle;

  @NonNull
  public final TextView tvNetworkError;

  /**
   * Private, so the only way to build an instance is through bind, which passes in views already
   * checked for null. The argument order must match the call in bind exactly, because many
   * parameters share a type and a swapped pair would still compile.
   */
  private CommonAddDeviceConfigLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCommonConfigNext, @NonNull Button btnCommonConfigRetry,
      @NonNull ConstraintLayout clAddDeviceConfigFailureLayout,
      @NonNull ConstraintLayout clDeviceConfigConnectingLayout, @NonNull ImageView ivBindFail,
      @NonNull ImageView ivBindSuccess, @NonNull ImageView ivBindTimeout,
      @NonNull ImageView ivConfigFailure, @NonNull ImageView ivConnectFail,
      @NonNull LinearLayout llActBindFail, @NonNull LinearLayout llActBindSuccess,
      @NonNull LinearLayout llActBindTimeout, @NonNull LinearLayout llActNetworkConnectFail,
      @NonNull LinearLayout llCommonAddDeviceConfig, @NonNull LinearLayout llConfigFailureDesc,
      @NonNull LinearLayout llNewPlatform, @NonNull LinearLayout llOldPlatform,
      @NonNull LottieAnimationView lvConnecting, @NonNull ScrollView svNewPlatform,
      @NonNull TextView tvBindFailTip, @NonNull TextView tvBindFailTipDesc,
      @NonNull TextView tvBindSuccessTip, @NonNull TextView tvBindSuccessTipDesc,
      @NonNull TextView tvBindTimeoutTip, @NonNull TextView tvBindTimeoutTipDesc,
      @NonNull TextView tvConfigState, @NonNull TextView tvConfigTimeoutDesc,
      @NonNull TextView tvConnectFailTip, @NonNull TextView tvConnectFailTipDesc,
      @NonNull TextView tvConnectingTips, @NonNull TextView tvFailureTitle,
      @NonNull TextView tvNetworkError) {
    this.rootView = rootView;
    this.btnCommonConfigNext = btnCommonConfigNext;
    this.btnCommonConfigRetry = btnCommonConfigRetry;
    this.clAddDeviceConfigFailureLayout = clAddDeviceConfigFailureLayout;
    this.clDeviceConfigConnectingLayout = clDeviceConfigConnectingLayout;
    this.ivBindFail = ivBindFail;
    this.ivBindSuccess = ivBindSuccess;
    this.ivBindTimeout = ivBindTimeout;
    this.ivConfigFailure = ivConfigFailure;
    this.ivConnectFail = ivConnectFail;
    this.llActBindFail = llActBindFail;
    this.llActBindSuccess = llActBindSuccess;
    this.llActBindTimeout = llActBindTimeout;
    this.llActNetworkConnectFail = llActNetworkConnectFail;
    this.llCommonAddDeviceConfig = llCommonAddDeviceConfig;
    this.llConfigFailureDesc = llConfigFailureDesc;
    this.llNewPlatform = llNewPlatform;
    this.llOldPlatform = llOldPlatform;
    this.lvConnecting = lvConnecting;
    this.svNewPlatform = svNewPlatform;
    this.tvBindFailTip = tvBindFailTip;
    this.tvBindFailTipDesc = tvBindFailTipDesc;
    this.tvBindSuccessTip = tvBindSuccessTip;
    this.tvBindSuccessTipDesc = tvBindSuccessTipDesc;
    this.tvBindTimeoutTip = tvBindTimeoutTip;
    this.tvBindTimeoutTipDesc = tvBindTimeoutTipDesc;
    this.tvConfigState = tvConfigState;
    this.tvConfigTimeoutDesc = tvConfigTimeoutDesc;
    this.tvConnectFailTip = tvConnectFailTip;
    this.tvConnectFailTipDesc = tvConnectFailTipDesc;
    this.tvConnectingTips = tvConnectingTips;
    this.tvFailureTitle = tvFailureTitle;
    this.tvNetworkError = tvNetworkError;
  }

  /**
   * Returns the same LinearLayout that was inflated or passed to bind, which is the view a host
   * attaches as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CommonAddDeviceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, the inflater uses it to build the root's layout params even though
   * attaching is deferred. Passing attachToParent true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static CommonAddDeviceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root; with true, LayoutInflater would
    // return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.common_add_device_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries these ids, including a root inflated elsewhere. Every
   * lookup is required, so a layout variant that lacks even one of these ids cannot be bound.
   */
  @NonNull
  public static CommonAddDeviceConfigLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Each step stores its id before searching, so the value left at the break is exact. For
    // example, if btn_common_config_next is found but btn_common_config_retry is not, id holds
    // R.id.btn_common_config_retry and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_common_config_next;
      Button btnCommonConfigNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonConfigNext == null) {
        break missingId;
      }

      id = R.id.btn_common_config_retry;
      Button btnCommonConfigRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonConfigRetry == null) {
        break missingId;
      }

      id = R.id.cl_add_device_config_failure_layout;
      ConstraintLayout clAddDeviceConfigFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAddDeviceConfigFailureLayout == null) {
        break missingId;
      }

      id = R.id.cl_device_config_connecting_layout;
      ConstraintLayout clDeviceConfigConnectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceConfigConnectingLayout == null) {
        break missingId;
      }

      id = R.id.iv_bind_fail;
      ImageView ivBindFail = ViewBindings.findChildViewById(rootView, id);
      if (ivBindFail == null) {
        break missingId;
      }

      id = R.id.iv_bind_success;
      ImageView ivBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivBindSuccess == null) {
        break missingId;
      }

      id = R.id.iv_bind_timeout;
      ImageView ivBindTimeout = ViewBindings.findChildViewById(rootView, id);
      if (ivBindTimeout == null) {
        break missingId;
      }

      id = R.id.iv_config_failure;
      ImageView ivConfigFailure = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigFailure == null) {
        break missingId;
      }

      id = R.id.iv_connect_fail;
      ImageView ivConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectFail == null) {
        break missingId;
      }

      id = R.id.ll_act_bind_fail;
      LinearLayout llActBindFail = ViewBindings.findChildViewById(rootView, id);
      if (llActBindFail == null) {
        break missingId;
      }

      id = R.id.ll_act_bind_success;
      LinearLayout llActBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llActBindSuccess == null) {
        break missingId;
      }

      id = R.id.ll_act_bind_timeout;
      LinearLayout llActBindTimeout = ViewBindings.findChildViewById(rootView, id);
      if (llActBindTimeout == null) {
        break missingId;
      }

      id = R.id.ll_act_network_connect_fail;
      LinearLayout llActNetworkConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (llActNetworkConnectFail == null) {
        break missingId;
      }

      // The root's own id is not looked up because ViewBindings.findChildViewById searches only
      // beneath rootView. The root is cast instead, and id is not updated on this step.
      LinearLayout llCommonAddDeviceConfig = (LinearLayout) rootView;

      id = R.id.ll_config_failure_desc;
      LinearLayout llConfigFailureDesc = ViewBindings.findChildViewById(rootView, id);
      if (llConfigFailureDesc == null) {
        break missingId;
      }

      id = R.id.ll_new_platform;
      LinearLayout llNewPlatform = ViewBindings.findChildViewById(rootView, id);
      if (llNewPlatform == null) {
        break missingId;
      }

      id = R.id.ll_old_platform;
      LinearLayout llOldPlatform = ViewBindings.findChildViewById(rootView, id);
      if (llOldPlatform == null) {
        break missingId;
      }

      id = R.id.lv_connecting;
      LottieAnimationView lvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (lvConnecting == null) {
        break missingId;
      }

      id = R.id.sv_new_platform;
      ScrollView svNewPlatform = ViewBindings.findChildViewById(rootView, id);
      if (svNewPlatform == null) {
        break missingId;
      }

      id = R.id.tv_bind_fail_tip;
      TextView tvBindFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFailTip == null) {
        break missingId;
      }

      id = R.id.tv_bind_fail_tip_desc;
      TextView tvBindFailTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFailTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_bind_success_tip;
      TextView tvBindSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSuccessTip == null) {
        break missingId;
      }

      id = R.id.tv_bind_success_tip_desc;
      TextView tvBindSuccessTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSuccessTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_bind_timeout_tip;
      TextView tvBindTimeoutTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTimeoutTip == null) {
        break missingId;
      }

      id = R.id.tv_bind_timeout_tip_desc;
      TextView tvBindTimeoutTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTimeoutTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_config_state;
      TextView tvConfigState = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigState == null) {
        break missingId;
      }

      id = R.id.tv_config_timeout_desc;
      TextView tvConfigTimeoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTimeoutDesc == null) {
        break missingId;
      }

      id = R.id.tv_connect_fail_tip;
      TextView tvConnectFailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFailTip == null) {
        break missingId;
      }

      id = R.id.tv_connect_fail_tip_desc;
      TextView tvConnectFailTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFailTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_connecting_tips;
      TextView tvConnectingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectingTips == null) {
        break missingId;
      }

      id = R.id.tv_failure_title;
      TextView tvFailureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureTitle == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view; the root is cast again for the
      // rootView parameter, giving the same object as llCommonAddDeviceConfig.
      return new CommonAddDeviceConfigLayoutBinding((LinearLayout) rootView, btnCommonConfigNext,
          btnCommonConfigRetry, clAddDeviceConfigFailureLayout, clDeviceConfigConnectingLayout,
          ivBindFail, ivBindSuccess, ivBindTimeout, ivConfigFailure, ivConnectFail,
          llActBindFail, llActBindSuccess, llActBindTimeout, llActNetworkConnectFail,
          llCommonAddDeviceConfig, llConfigFailureDesc, llNewPlatform, llOldPlatform, lvConnecting,
          svNewPlatform, tvBindFailTip, tvBindFailTipDesc, tvBindSuccessTip, tvBindSuccessTipDesc,
          tvBindTimeoutTip, tvBindTimeoutTipDesc, tvConfigState, tvConfigTimeoutDesc,
          tvConnectFailTip, tvConnectFailTipDesc, tvConnectingTips, tvFailureTitle,
          tvNetworkError);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
