/*
 * Binds the dialog_guide_buy_ucloud layout's ConstraintLayout root and its fourteen child views to
 * final fields, so callers use typed references instead of repeated lookups. Both inflate
 * overloads build the view tree and hand the root to bind. bind looks up every required ID in
 * alphabetical order and calls the private constructor only if none is missing; otherwise it
 * throws, naming the first ID that was absent.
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

public final class DialogGuideBuyUcloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * icon1 to icon3 and lockIcon1 to lockIcon3 are six separate ImageView fields, each required by
   * bind; no array groups them, so code that treats them as a set must name each one.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView lockIcon1;

  @NonNull
  public final ImageView lockIcon2;

  @NonNull
  public final ImageView lockIcon3;

  @NonNull
  public final TextView tvPurchaseService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView tvViewAd;

  /**
   * Private; bind is its sole caller and has already made sure every argument is non-null.
   */
  private DialogGuideBuyUcloudBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView ivClose,
      @NonNull ImageView ivTop, @NonNull LinearLayout llContent, @NonNull ImageView lockIcon1,
      @NonNull ImageView lockIcon2, @NonNull ImageView lockIcon3,
      @NonNull TextView tvPurchaseService, @NonNull TextView tvTitle, @NonNull TextView tvTitleTip,
      @NonNull TextView tvUnlock, @NonNull TextView tvViewAd) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.llContent = llContent;
    this.lockIcon1 = lockIcon1;
    this.lockIcon2 = lockIcon2;
    this.lockIcon3 = lockIcon3;
    this.tvPurchaseService = tvPurchaseService;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
    this.tvUnlock = tvUnlock;
    this.tvViewAd = tvViewAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBuyUcloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is left unattached and has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBuyUcloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is left to the addView below so that it
    // happens once.
    View root = inflater.inflate(R.layout.dialog_guide_buy_ucloud, parent, false);
    // Setting attachToParent to true with a null parent throws at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root's descendants for each ID and stops at the first failure; if icon1 and
   * tv_view_ad were both missing, only icon1 would be reported.
   */
  @NonNull
  public static DialogGuideBuyUcloudBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the first missing view's ID is reported.
    int id;
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.lock_icon1;
      ImageView lockIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon1 == null) {
        break missingId;
      }

      id = R.id.lock_icon2;
      ImageView lockIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon2 == null) {
        break missingId;
      }

      id = R.id.lock_icon3;
      ImageView lockIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon3 == null) {
        break missingId;
      }

      id = R.id.tv_purchase_service;
      TextView tvPurchaseService = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseService == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tv_view_ad;
      TextView tvViewAd = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAd == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; this cast is where a root that is
      // not a ConstraintLayout would fail.
      return new DialogGuideBuyUcloudBinding((ConstraintLayout) rootView, icon1, icon2, icon3,
          ivClose, ivTop, llContent, lockIcon1, lockIcon2, lockIcon3, tvPurchaseService, tvTitle,
          tvTitleTip, tvUnlock, tvViewAd);
    }
    // id still holds the ID from the failed step, so getResourceName gives its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
