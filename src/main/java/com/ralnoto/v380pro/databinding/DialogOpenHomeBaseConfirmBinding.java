/*
 * Holds the eight TextViews of R.layout.dialog_open_home_base_confirm and its ConstraintLayout
 * root as final fields. Each instance comes from bind, either directly or through inflate, which
 * inflates the layout first. bind fetches every child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding never holds a
 * null view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogOpenHomeBaseConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEffect;

  /**
   * tvEffect1 and tvEffect2 are bound to the separate ids tv_effect1 and tv_effect2, not to
   * tv_effect.
   */
  @NonNull
  public final TextView tvEffect1;

  @NonNull
  public final TextView tvEffect2;

  @NonNull
  public final TextView tvPrecautions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by bind, after all eight lookups have succeeded.
   */
  private DialogOpenHomeBaseConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvEffect, @NonNull TextView tvEffect1, @NonNull TextView tvEffect2,
      @NonNull TextView tvPrecautions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvEffect = tvEffect;
    this.tvEffect1 = tvEffect1;
    this.tvEffect2 = tvEffect2;
    this.tvPrecautions = tvPrecautions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenHomeBaseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenHomeBaseConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always built detached. A supplied parent serves only for layout params until the
    // optional addView below runs.
    View root = inflater.inflate(R.layout.dialog_open_home_base_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the final cast fails even after all lookups have
   * succeeded.
   */
  @NonNull
  public static DialogOpenHomeBaseConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A layout lacking tv_precautions passes the first six lookups and breaks with id set to
    // R.id.tv_precautions. tv_title is then never looked up.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      TextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_effect1;
      TextView tvEffect1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect1 == null) {
        break missingId;
      }

      id = R.id.tv_effect2;
      TextView tvEffect2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect2 == null) {
        break missingId;
      }

      id = R.id.tv_precautions;
      TextView tvPrecautions = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecautions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogOpenHomeBaseConfirmBinding((ConstraintLayout) rootView, tvCancel, tvConfirm,
          tvContent, tvEffect, tvEffect1, tvEffect2, tvPrecautions, tvTitle);
    }
    // getResourceName yields the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
