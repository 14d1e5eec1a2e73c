/*
 * Holds typed references to the views of the layout_save_qrcode layout, so callers can fill in the
 * QR image and the text views without their own lookups. Either inflate overload inflates that
 * layout and hands its root to bind, which looks up each child by id in a fixed order and builds
 * the immutable binding in one step. The root view itself doubles as clRoot, so only six child
 * lookups can fail. The first lookup that finds nothing ends binding with a NullPointerException
 * naming that id. Fields are final and set only by the private constructor, reached only through
 * bind.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutSaveQrcodeBinding implements ViewBinding {
  /**
   * Set from the same view as clRoot, so both fields refer to one object; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvDid;

  @NonNull
  public final TextView tvExpTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarn;

  private LayoutSaveQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivQrCode, @NonNull TextView tvDid,
      @NonNull TextView tvExpTime, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivQrCode = ivQrCode;
    this.tvDid = tvDid;
    this.tvExpTime = tvExpTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root,
    // and the root is left detached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout's own root rather than
    // parent, and parent only supplies layout params; attaching is done by hand below, which keeps
    // bind working on the layout root in both cases.
    View root = inflater.inflate(R.layout.layout_save_qrcode, parent, false);
    // Passing attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveQrcodeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // This is a cast, not a lookup, and it runs before any child is checked: a root that is not
      // a ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found; because lookups run in this order, the first absent view is the one reported.
      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_did;
      TextView tvDid = ViewBindings.findChildViewById(rootView, id);
      if (tvDid == null) {
        break missingId;
      }

      id = R.id.tv_exp_time;
      TextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views, which is what backs the @NonNull on
      // every field.
      return new LayoutSaveQrcodeBinding((ConstraintLayout) rootView, clRoot, ivQrCode, tvDid,
          tvExpTime, tvTips, tvTitle, tvWarn);
    }
    // Example: if iv_qr_code is found but tv_did is not, id holds R.id.tv_did here,
    // getResourceName returns its full name ending in id/tv_did, and that name goes into the
    // message; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
