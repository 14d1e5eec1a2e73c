/*
 * Wraps the dialog_move_device layout in a holder of final fields: a ConstraintLayout root, four
 * ImageViews, five LinearLayouts and three TextViews. The root is exposed twice, as the private
 * rootView returned by getRoot and as the public clAll field, both the same object. inflate passes
 * the new tree to bind, which checks the twelve children in a fixed order and throws naming the
 * first one not found.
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

public final class DialogMoveDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set in bind from the root view itself rather than from a child lookup, so clAll and getRoot
   * always return the same instance.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llOut;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSort;

  /**
   * Parameter order matches bind's lookups; rootView and clAll receive the same object.
   */
  private DialogMoveDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull ImageView ivClose, @NonNull ImageView ivMove,
      @NonNull ImageView ivShare, @NonNull ImageView ivSort, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llMove, @NonNull LinearLayout llOut, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llSort, @NonNull TextView tvMove, @NonNull TextView tvShare,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.ivClose = ivClose;
    this.ivMove = ivMove;
    this.ivShare = ivShare;
    this.ivSort = ivSort;
    this.llDelete = llDelete;
    this.llMove = llMove;
    this.llOut = llOut;
    this.llShare = llShare;
    this.llSort = llSort;
    this.tvMove = tvMove;
    this.tvShare = tvShare;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.dialog_move_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done for clAll: the root is taken as is, so clAll can never trigger the
      // missing-view path, but a root that is not a ConstraintLayout throws ClassCastException
      // here, before any child is checked.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      // The first real lookup, so if iv_close is absent the exception names iv_close even when
      // later views are also missing.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      // ll_out has a LinearLayout field but no matching ImageView or TextView field, unlike
      // ll_move, ll_share and ll_sort.
      id = R.id.ll_out;
      LinearLayout llOut = ViewBindings.findChildViewById(rootView, id);
      if (llOut == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // rootView is cast a second time here; with clAll already cast successfully this cast cannot
      // fail.
      return new DialogMoveDeviceBinding((ConstraintLayout) rootView, clAll, ivClose, ivMove,
          ivShare, ivSort, llDelete, llMove, llOut, llShare, llSort, tvMove, tvShare, tvSort);
    }
    // Reached only via break, with id holding the last ID tried, so the message names the first
    // missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
