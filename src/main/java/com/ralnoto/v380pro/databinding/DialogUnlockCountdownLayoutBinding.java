/*
 * Gives typed access to dialog_unlock_countdown_layout: two ImageViews, a LinearLayout and three
 * TextViews under a ConstraintLayout root. Both inflate overloads end in bind, which looks the six
 * ids up in field order and builds the binding only if every one is found, throwing
 * NullPointerException with the first missing id's name otherwise. The binding holds references
 * only and changes no view state.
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

public final class DialogUnlockCountdownLayoutBinding implements ViewBinding {
  /**
   * Stored with its ConstraintLayout type so getRoot returns it without a cast; the cast in bind
   * is what guarantees the type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopView;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final TextView tvActiveService;

  @NonNull
  public final TextView tvUnlockCountdownTips;

  @NonNull
  public final TextView tvWatchAds;

  /**
   * Reached only from bind, after all six lookups returned views.
   */
  private DialogUnlockCountdownLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopView,
      @NonNull LinearLayout llContentLayout, @NonNull TextView tvActiveService,
      @NonNull TextView tvUnlockCountdownTips, @NonNull TextView tvWatchAds) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopView = ivTopView;
    this.llContentLayout = llContentLayout;
    this.tvActiveService = tvActiveService;
    this.tvUnlockCountdownTips = tvUnlockCountdownTips;
    this.tvWatchAds = tvWatchAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, since it would then return the parent instead of this
    // layout's root; attaching goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unlock_countdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockCountdownLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if tv_active_service is missing, ivClose, ivTopView and llContentLayout are
      // found, the fourth lookup returns null, and the message ends in id/tv_active_service
      // without checking the last two ids.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_view;
      ImageView ivTopView = ViewBindings.findChildViewById(rootView, id);
      if (ivTopView == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_active_service;
      TextView tvActiveService = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveService == null) {
        break missingId;
      }

      id = R.id.tv_unlock_countdown_tips;
      TextView tvUnlockCountdownTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockCountdownTips == null) {
        break missingId;
      }

      id = R.id.tv_watch_ads;
      TextView tvWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAds == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another top element fails here with
      // ClassCastException, not the missing-view message.
      return new DialogUnlockCountdownLayoutBinding((ConstraintLayout) rootView, ivClose, ivTopView,
          llContentLayout, tvActiveService, tvUnlockCountdownTips, tvWatchAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
