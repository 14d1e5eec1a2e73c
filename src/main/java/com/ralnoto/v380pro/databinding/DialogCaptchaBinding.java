/*
 * Binds the dialog_captcha layout's eight required children to final fields: a ConstraintLayout,
 * an EditText, an ImageView and five TextViews. inflate creates the tree and always routes it
 * through bind. bind checks each id in turn and stops at the first one that is absent. It turns
 * that id into its resource name for a NullPointerException, so a layout lacking several views
 * reports only the earliest one in check order.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogCaptchaBinding implements ViewBinding {
  /**
   * Private, and callers get it only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRefresh;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  private DialogCaptchaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRefresh, @NonNull EditText etCaptcha,
      @NonNull ImageView ivCaptcha, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvError, @NonNull TextView tvRefresh, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clRefresh = clRefresh;
    this.etCaptcha = etCaptcha;
    this.ivCaptcha = ivCaptcha;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvError = tvError;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached and
   * has no parent-derived layout params.
   */
  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params; attachToRoot is false, so the
    // root is not added to it here.
    View root = inflater.inflate(R.layout.dialog_captcha, parent, false);
    // Attaching here instead of inside the inflater keeps a single path into bind. parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptchaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with cl_refresh present but et_captcha absent, the second check breaks out while id
    // equals R.id.et_captcha. Only that name is reported, even if tv_title and others are also
    // missing.
    missingId: {
      id = R.id.cl_refresh;
      ConstraintLayout clRefresh = ViewBindings.findChildViewById(rootView, id);
      if (clRefresh == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.iv_captcha;
      ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptcha == null) {
        break missingId;
      }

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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new DialogCaptchaBinding((ConstraintLayout) rootView, clRefresh, etCaptcha, ivCaptcha,
          tvCancel, tvConfirm, tvError, tvRefresh, tvTitle);
    }
    // getResourceName turns the int id into a package:type/entry name for the message. It throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
