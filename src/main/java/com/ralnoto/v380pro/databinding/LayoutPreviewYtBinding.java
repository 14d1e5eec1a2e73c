/*
 * Gives typed access to the nineteen child views of the preview layout_preview_yt layout,
 * including four Buttons, four ImageButtons, a Lottie animation view and a RecyclerView. The two
 * inflate overloads create the view tree from the layout resource and then call bind. Bind is also
 * the entry point for a tree that was inflated elsewhere, and it fails fast if any required id is
 * absent. References never change after construction, so callers may keep the binding for as long
 * as they keep its root.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

/**
 * Implementing ViewBinding lets generic host code obtain the root through getRoot without knowing
 * which layout this is.
 */
public final class LayoutPreviewYtBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the exact object passed to bind, not a copy or a wrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnYtDownAll;

  @NonNull
  public final Button btnYtLeftAll;

  @NonNull
  public final Button btnYtRightAll;

  @NonNull
  public final Button btnYtUpAll;

  @NonNull
  public final ConstraintLayout clYt;

  @NonNull
  public final ConstraintLayout clYtAll;

  @NonNull
  public final ImageButton ibtYtDown;

  @NonNull
  public final ImageButton ibtYtLeft;

  @NonNull
  public final ImageButton ibtYtRight;

  @NonNull
  public final ImageButton ibtYtUp;

  @NonNull
  public final ImageView ivScreenEnlargement;

  @NonNull
  public final ImageView ivYtAllBg;

  /**
   * Typed as Lottie's LottieAnimationView, so the layout must declare that class (or a subclass)
   * under this id for the typed assignment in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lavCruising;

  @NonNull
  public final LinearLayout llYtChannel;

  @NonNull
  public final LinearLayout llYtLeftRight;

  @NonNull
  public final LinearLayout llYtUpDown;

  /**
   * The rv_focus_zoom id constant is shared with any other layout that uses the same name, so the
   * lookup is scoped by searching only beneath this binding's root.
   */
  @NonNull
  public final RecyclerView rvFocusZoom;

  @NonNull
  public final TextView tvYtChannelLeft;

  @NonNull
  public final TextView tvYtChannelRight;

  /**
   * Receives views that bind has already verified as non-null and stores them as-is, without
   * copying or further checks.
   */
  private LayoutPreviewYtBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnYtDownAll,
      @NonNull Button btnYtLeftAll, @NonNull Button btnYtRightAll, @NonNull Button btnYtUpAll,
      @NonNull ConstraintLayout clYt, @NonNull ConstraintLayout clYtAll,
      @NonNull ImageButton ibtYtDown, @NonNull ImageButton ibtYtLeft,
      @NonNull ImageButton ibtYtRight, @NonNull ImageButton ibtYtUp,
      @NonNull ImageView ivScreenEnlargement, @NonNull ImageView ivYtAllBg,
      @NonNull LottieAnimationView lavCruising, @NonNull LinearLayout llYtChannel,
      @NonNull LinearLayout llYtLeftRight, @NonNull LinearLayout llYtUpDown,
      @NonNull RecyclerView rvFocusZoom, @NonNull TextView tvYtChannelLeft,
      @NonNull TextView tvYtChannelRight) {
    this.rootView = rootView;
    this.btnYtDownAll = btnYtDownAll;
    this.btnYtLeftAll = btnYtLeftAll;
    this.btnYtRightAll = btnYtRightAll;
    this.btnYtUpAll = btnYtUpAll;
    this.clYt = clYt;
    this.clYtAll = clYtAll;
    this.ibtYtDown = ibtYtDown;
    this.ibtYtLeft = ibtYtLeft;
    this.ibtYtRight = ibtYtRight;
    this.ibtYtUp = ibtYtUp;
    this.ivScreenEnlargement = ivScreenEnlargement;
    this.ivYtAllBg = ivYtAllBg;
    this.lavCruising = lavCruising;
    this.llYtChannel = llYtChannel;
    this.llYtLeftRight = llYtLeftRight;
    this.llYtUpDown = llYtUpDown;
    this.rvFocusZoom = rvFocusZoom;
    this.tvYtChannelLeft = tvYtChannelLeft;
    this.tvYtChannelRight = tvYtChannelRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewYtBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewYtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; when attaching is requested, addView below places it
    // in the parent, so the root handed to bind is never the parent itself.
    View root = inflater.inflate(R.layout.layout_preview_yt, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewYtBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that after a break the message names the failing view and
    // not the last successful one.
    int id;
    // The lookups run in the fixed order shown and stop at the first miss; for example, if both
    // cl_yt and lav_cruising are absent, only cl_yt is reported.
    missingId: {
      id = R.id.btn_yt_down_all;
      // Assigning the generic result to a Button is an unchecked cast, so a view of another type
      // under this id throws ClassCastException here rather than producing null.
      Button btnYtDownAll = ViewBindings.findChildViewById(rootView, id);
      if (btnYtDownAll == null) {
        break missingId;
      }

      id = R.id.btn_yt_left_all;
      Button btnYtLeftAll = ViewBindings.findChildViewById(rootView, id);
      if (btnYtLeftAll == null) {
        break missingId;
      }

      id = R.id.btn_yt_right_all;
      Button btnYtRightAll = ViewBindings.findChildViewById(rootView, id);
      if (btnYtRightAll == null) {
        break missingId;
      }

      id = R.id.btn_yt_up_all;
      Button btnYtUpAll = ViewBindings.findChildViewById(rootView, id);
      if (btnYtUpAll == null) {
        break missingId;
      }

      id = R.id.cl_yt;
      ConstraintLayout clYt = ViewBindings.findChildViewById(rootView, id);
      if (clYt == null) {
        break missingId;
      }

      id = R.id.cl_yt_all;
      ConstraintLayout clYtAll = ViewBindings.findChildViewById(rootView, id);
      if (clYtAll == null) {
        break missingId;
      }

      id = R.id.ibt_yt_down;
      ImageButton ibtYtDown = ViewBindings.findChildViewById(rootView, id);
      if (ibtYtDown == null) {
        break missingId;
      }

      id = R.id.ibt_yt_left;
      ImageButton ibtYtLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibtYtLeft == null) {
        break missingId;
      }

      id = R.id.ibt_yt_right;
      ImageButton ibtYtRight = ViewBindings.findChildViewById(rootView, id);
      if (ibtYtRight == null) {
        break missingId;
      }

      id = R.id.ibt_yt_up;
      ImageButton ibtYtUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtYtUp == null) {
        break missingId;
      }

      id = R.id.iv_screen_enlargement;
      ImageView ivScreenEnlargement = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenEnlargement == null) {
        break missingId;
      }

      id = R.id.iv_yt_all_bg;
      ImageView ivYtAllBg = ViewBindings.findChildViewById(rootView, id);
      if (ivYtAllBg == null) {
        break missingId;
      }

      id = R.id.lav_cruising;
      LottieAnimationView lavCruising = ViewBindings.findChildViewById(rootView, id);
      if (lavCruising == null) {
        break missingId;
      }

      id = R.id.ll_yt_channel;
      LinearLayout llYtChannel = ViewBindings.findChildViewById(rootView, id);
      if (llYtChannel == null) {
        break missingId;
      }

      id = R.id.ll_yt_left_right;
      LinearLayout llYtLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (llYtLeftRight == null) {
        break missingId;
      }

      id = R.id.ll_yt_up_down;
      LinearLayout llYtUpDown = ViewBindings.findChildViewById(rootView, id);
      if (llYtUpDown == null) {
        break missingId;
      }

      id = R.id.rv_focus_zoom;
      RecyclerView rvFocusZoom = ViewBindings.findChildViewById(rootView, id);
      if (rvFocusZoom == null) {
        break missingId;
      }

      id = R.id.tv_yt_channel_left;
      TextView tvYtChannelLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvYtChannelLeft == null) {
        break missingId;
      }

      id = R.id.tv_yt_channel_right;
      TextView tvYtChannelRight = ViewBindings.findChildViewById(rootView, id);
      if (tvYtChannelRight == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new LayoutPreviewYtBinding((ConstraintLayout) rootView, btnYtDownAll, btnYtLeftAll,
          btnYtRightAll, btnYtUpAll, clYt, clYtAll, ibtYtDown, ibtYtLeft, ibtYtRight, ibtYtUp,
          ivScreenEnlargement, ivYtAllBg, lavCruising, llYtChannel, llYtLeftRight, llYtUpDown,
          rvFocusZoom, tvYtChannelLeft, tvYtChannelRight);
    }
    // getResourceName gives the package-qualified form such as one ending in id/btn_yt_down_all,
    // which is more readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with a descriptive message, so a layout that lacks a view
    // fails here during binding instead of at some later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
