/*
 * Binds the dialog_loading_white_with_close_btn layout to typed fields: a ConstraintLayout root,
 * its cancel and non-cancel groups, two PAGImageView views from libpag and their text views.
 * inflate always builds a detached tree, adds it to a parent only when asked, and hands the root
 * to bind. bind checks seven child ids in a fixed order and calls the private constructor only
 * after all of them are found. clParentLayout and getRoot both return the same root object.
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

import org.libpag.PAGImageView;

public final class DialogLoadingWhiteWithCloseBtnBinding implements ViewBinding {
  /**
   * Root as received by bind; the constructor receives it twice, once here and once as
   * clParentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParentLayout;

  @NonNull
  public final ConstraintLayout clWithCancel;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llWithoutCancel;

  /**
   * findChildViewById is generic, and its result is cast to PAGImageView on assignment in bind, so
   * a view with this id but of another class throws ClassCastException.
   */
  @NonNull
  public final PAGImageView pagLoadingWithCancel;

  @NonNull
  public final PAGImageView pagLoadingWithoutCancel;

  @NonNull
  public final TextView tvContentWithCancel;

  @NonNull
  public final TextView tvContentWithoutCancel;

  /**
   * Private: instances come only from bind, after all seven lookups have returned non-null.
   */
  private DialogLoadingWhiteWithCloseBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentLayout, @NonNull ConstraintLayout clWithCancel,
      @NonNull ImageView ivCancel, @NonNull LinearLayout llWithoutCancel,
      @NonNull PAGImageView pagLoadingWithCancel, @NonNull PAGImageView pagLoadingWithoutCancel,
      @NonNull TextView tvContentWithCancel, @NonNull TextView tvContentWithoutCancel) {
    this.rootView = rootView;
    this.clParentLayout = clParentLayout;
    this.clWithCancel = clWithCancel;
    this.ivCancel = ivCancel;
    this.llWithoutCancel = llWithoutCancel;
    this.pagLoadingWithCancel = pagLoadingWithCancel;
    this.pagLoadingWithoutCancel = pagLoadingWithoutCancel;
    this.tvContentWithCancel = tvContentWithCancel;
    this.tvContentWithoutCancel = tvContentWithoutCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form passes null and false, so no parent layout parameters are applied and
   * nothing is attached.
   */
  @NonNull
  public static DialogLoadingWhiteWithCloseBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWhiteWithCloseBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root instead of parent, so bind receives
    // the ConstraintLayout that it casts.
    View root = inflater.inflate(R.layout.dialog_loading_white_with_close_btn, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWhiteWithCloseBtnBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and its id is reported.
    int id;
    // Lookups run in the order below and stop at the first null, and id then names that view; e.g.
    // a layout lacking iv_cancel leaves id at R.id.iv_cancel even though cl_with_cancel was found.
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout clParentLayout = (ConstraintLayout) rootView;

      id = R.id.cl_with_cancel;
      ConstraintLayout clWithCancel = ViewBindings.findChildViewById(rootView, id);
      if (clWithCancel == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ll_without_cancel;
      LinearLayout llWithoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (llWithoutCancel == null) {
        break missingId;
      }

      id = R.id.pag_loading_with_cancel;
      PAGImageView pagLoadingWithCancel = ViewBindings.findChildViewById(rootView, id);
      if (pagLoadingWithCancel == null) {
        break missingId;
      }

      id = R.id.pag_loading_without_cancel;
      PAGImageView pagLoadingWithoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (pagLoadingWithoutCancel == null) {
        break missingId;
      }

      id = R.id.tv_content_with_cancel;
      TextView tvContentWithCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvContentWithCancel == null) {
        break missingId;
      }

      id = R.id.tv_content_without_cancel;
      TextView tvContentWithoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvContentWithoutCancel == null) {
        break missingId;
      }

      return new DialogLoadingWhiteWithCloseBtnBinding((ConstraintLayout) rootView, clParentLayout,
          clWithCancel, ivCancel, llWithoutCancel, pagLoadingWithCancel, pagLoadingWithoutCancel,
          tvContentWithCancel, tvContentWithoutCancel);
    }
    // Reached only through a break; the name from getResourceName goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
