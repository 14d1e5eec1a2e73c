/*
 * Maps the dialog_ai_service_renew layout onto a LinearLayout root and twelve typed child
 * references. The inflate overloads create the view tree and delegate to bind. bind looks up every
 * required id under the root, in the same order as the fields, and stops at the first miss with a
 * NullPointerException naming that resource. On success it passes all references to the private
 * constructor, so a returned binding has every field set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogAiServiceRenewBinding implements ViewBinding {
  /**
   * Kept private and returned from getRoot, as the ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleLayout;

  /**
   * Guideline is a View subclass, so bind finds and requires it exactly like the visible views.
   */
  @NonNull
  public final Guideline glView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final LinearLayout llCurrentPrice;

  @NonNull
  public final LinearLayout llRemainingTimesLayout;

  @NonNull
  public final TextView tvAiServiceExpiredTitle;

  @NonNull
  public final TextView tvAiServicePurchaseTips;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPaymentBtn;

  /**
   * Only bind calls this, after confirming that none of the twelve lookups returned null.
   */
  private DialogAiServiceRenewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitleLayout, @NonNull Guideline glView,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llContentLayout, @NonNull LinearLayout llCurrentPrice,
      @NonNull LinearLayout llRemainingTimesLayout, @NonNull TextView tvAiServiceExpiredTitle,
      @NonNull TextView tvAiServicePurchaseTips, @NonNull TextView tvCurrentPrice,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPaymentBtn) {
    this.rootView = rootView;
    this.clTitleLayout = clTitleLayout;
    this.glView = glView;
    this.ivCloseDialog = ivCloseDialog;
    this.ivIcon = ivIcon;
    this.llContentLayout = llContentLayout;
    this.llCurrentPrice = llCurrentPrice;
    this.llRemainingTimesLayout = llRemainingTimesLayout;
    this.tvAiServiceExpiredTitle = tvAiServiceExpiredTitle;
    this.tvAiServicePurchaseTips = tvAiServicePurchaseTips;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPaymentBtn = tvPaymentBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The caller attaches or shows this root. The twelve child fields all sit inside it.
    return rootView;
  }

  @NonNull
  public static DialogAiServiceRenewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root unattached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiServiceRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is always the layout root, which
    // bind and getRoot depend on.
    View root = inflater.inflate(R.layout.dialog_ai_service_renew, parent, false);
    // Attaching is a separate step here, and it needs a non-null parent when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiServiceRenewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks fixes which id the exception reports. If cl_title_layout and
      // tv_payment_btn are both missing, only cl_title_layout is named.
      id = R.id.cl_title_layout;
      ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLayout == null) {
        break missingId;
      }

      id = R.id.gl_view;
      // If the view with this id is not a Guideline, the generic lookup's assignment throws
      // ClassCastException rather than the missing-view exception.
      Guideline glView = ViewBindings.findChildViewById(rootView, id);
      if (glView == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_current_price;
      LinearLayout llCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentPrice == null) {
        break missingId;
      }

      id = R.id.ll_remaining_times_layout;
      LinearLayout llRemainingTimesLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRemainingTimesLayout == null) {
        break missingId;
      }

      id = R.id.tv_ai_service_expired_title;
      TextView tvAiServiceExpiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiServiceExpiredTitle == null) {
        break missingId;
      }

      id = R.id.tv_ai_service_purchase_tips;
      TextView tvAiServicePurchaseTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAiServicePurchaseTips == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_payment_btn;
      TextView tvPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentBtn == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout root must be a LinearLayout or this line
      // throws ClassCastException.
      return new DialogAiServiceRenewBinding((LinearLayout) rootView, clTitleLayout, glView,
          ivCloseDialog, ivIcon, llContentLayout, llCurrentPrice, llRemainingTimesLayout,
          tvAiServiceExpiredTitle, tvAiServicePurchaseTips, tvCurrentPrice, tvOriginalPrice,
          tvPaymentBtn);
    }
    // Turns the failing id into its resource name. A layout lacking only ll_remaining_times_layout
    // produces a message ending in package:id/ll_remaining_times_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
