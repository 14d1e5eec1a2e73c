/*
 * Binds the fourteen required children of the activity_ucloud_pay_result layout to typed, final
 * fields: the success group, the failure group, and the separate updata_ai_ucloud button and text.
 * Either inflate overload creates the layout and passes its root to bind. bind looks up each child
 * in the order of the fields and stops at the first one that is missing, so an instance exists
 * only when every view is present. This class changes no visibility, so nothing here decides
 * whether the success or the failure group is shown.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityUcloudPayResultBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, unlike the LinearLayout root of the other screens in this
   * package, and getRoot returns that narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUcloudPayFail;

  @NonNull
  public final Button btnUcloudPaySuccessful;

  @NonNull
  public final Button btnUpdataAiUcloud;

  /**
   * Containers for the two result states. Both are required, even though a given result needs only
   * one of them.
   */
  @NonNull
  public final ConstraintLayout clUcloudPayFailLayout;

  @NonNull
  public final ConstraintLayout clUcloudPaySuccessfulLayout;

  @NonNull
  public final ImageView ivUcloudPayFail;

  @NonNull
  public final ImageView ivUcloudPaySuccessful;

  @NonNull
  public final TextView tvUcloudPayFailText;

  @NonNull
  public final TextView tvUcloudPayFailTips;

  @NonNull
  public final TextView tvUcloudPayFailTitle;

  @NonNull
  public final TextView tvUcloudPaySuccessfulText;

  @NonNull
  public final TextView tvUcloudPaySuccessfulTips;

  @NonNull
  public final TextView tvUcloudPaySuccessfulTitle;

  @NonNull
  public final TextView tvUpdataAiUcloud;

  /**
   * Private, so every instance passes through bind's null checks. The parameter order must match
   * the argument order in bind, because several neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ActivityUcloudPayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUcloudPayFail, @NonNull Button btnUcloudPaySuccessful,
      @NonNull Button btnUpdataAiUcloud, @NonNull ConstraintLayout clUcloudPayFailLayout,
      @NonNull ConstraintLayout clUcloudPaySuccessfulLayout, @NonNull ImageView ivUcloudPayFail,
      @NonNull ImageView ivUcloudPaySuccessful, @NonNull TextView tvUcloudPayFailText,
      @NonNull TextView tvUcloudPayFailTips, @NonNull TextView tvUcloudPayFailTitle,
      @NonNull TextView tvUcloudPaySuccessfulText, @NonNull TextView tvUcloudPaySuccessfulTips,
      @NonNull TextView tvUcloudPaySuccessfulTitle, @NonNull TextView tvUpdataAiUcloud) {
    this.rootView = rootView;
    this.btnUcloudPayFail = btnUcloudPayFail;
    this.btnUcloudPaySuccessful = btnUcloudPaySuccessful;
    this.btnUpdataAiUcloud = btnUpdataAiUcloud;
    this.clUcloudPayFailLayout = clUcloudPayFailLayout;
    this.clUcloudPaySuccessfulLayout = clUcloudPaySuccessfulLayout;
    this.ivUcloudPayFail = ivUcloudPayFail;
    this.ivUcloudPaySuccessful = ivUcloudPaySuccessful;
    this.tvUcloudPayFailText = tvUcloudPayFailText;
    this.tvUcloudPayFailTips = tvUcloudPayFailTips;
    this.tvUcloudPayFailTitle = tvUcloudPayFailTitle;
    this.tvUcloudPaySuccessfulText = tvUcloudPaySuccessfulText;
    this.tvUcloudPaySuccessfulTips = tvUcloudPaySuccessfulTips;
    this.tvUcloudPaySuccessfulTitle = tvUcloudPaySuccessfulTitle;
    this.tvUpdataAiUcloud = tvUpdataAiUcloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent-derived layout params
   * until the caller attaches it.
   */
  @NonNull
  public static ActivityUcloudPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcloudPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and attachment is done by hand, so both paths end
    // in the same bind call.
    View root = inflater.inflate(R.layout.activity_ucloud_pay_result, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast in field order. For example, if iv_ucloud_pay_fail and every child after it are
   * missing, the message names iv_ucloud_pay_fail and the later children are never looked up.
   */
  @NonNull
  public static ActivityUcloudPayResultBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_ucloud_pay_fail;
      Button btnUcloudPayFail = ViewBindings.findChildViewById(rootView, id);
      if (btnUcloudPayFail == null) {
        break missingId;
      }

      id = R.id.btn_ucloud_pay_successful;
      Button btnUcloudPaySuccessful = ViewBindings.findChildViewById(rootView, id);
      if (btnUcloudPaySuccessful == null) {
        break missingId;
      }

      // Looked up under the same spelling as its field, btn_updata_ai_ucloud, so a renamed id in
      // the layout breaks this lookup at run time rather than at build time only if R still
      // defines the old name.
      id = R.id.btn_updata_ai_ucloud;
      Button btnUpdataAiUcloud = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdataAiUcloud == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_pay_fail_layout;
      ConstraintLayout clUcloudPayFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudPayFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_pay_successful_layout;
      ConstraintLayout clUcloudPaySuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudPaySuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_pay_fail;
      ImageView ivUcloudPayFail = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudPayFail == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_pay_successful;
      ImageView ivUcloudPaySuccessful = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudPaySuccessful == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_pay_fail_text;
      TextView tvUcloudPayFailText = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPayFailText == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_pay_fail_tips;
      TextView tvUcloudPayFailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPayFailTips == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_pay_fail_title;
      TextView tvUcloudPayFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPayFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_pay_successful_text;
      TextView tvUcloudPaySuccessfulText = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPaySuccessfulText == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_pay_successful_tips;
      TextView tvUcloudPaySuccessfulTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPaySuccessfulTips == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_pay_successful_title;
      TextView tvUcloudPaySuccessfulTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPaySuccessfulTitle == null) {
        break missingId;
      }

      id = R.id.tv_updata_ai_ucloud;
      TextView tvUpdataAiUcloud = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdataAiUcloud == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all fourteen lookups have succeeded.
      return new ActivityUcloudPayResultBinding((ConstraintLayout) rootView, btnUcloudPayFail,
          btnUcloudPaySuccessful, btnUpdataAiUcloud, clUcloudPayFailLayout,
          clUcloudPaySuccessfulLayout, ivUcloudPayFail, ivUcloudPaySuccessful, tvUcloudPayFailText,
          tvUcloudPayFailTips, tvUcloudPayFailTitle, tvUcloudPaySuccessfulText,
          tvUcloudPaySuccessfulTips, tvUcloudPaySuccessfulTitle, tvUpdataAiUcloud);
    }
    // The name takes the form package:id/entry, for example
    // "com.ralnoto.v380pro:id/tv_updata_ai_ucloud" when that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
