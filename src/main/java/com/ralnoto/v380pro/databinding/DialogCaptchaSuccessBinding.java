/*
 * Wraps the dialog_captcha_success layout, which exposes no child views. bind only checks that a
 * root was given and casts it, so binding succeeds whenever the root is a non-null
 * ConstraintLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

/**
 * Captcha 验证成功对话框（dialog_captcha_success.xml）。
 */
public final class DialogCaptchaSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogCaptchaSuccessBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptchaSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptchaSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_captcha_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptchaSuccessBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only check; a null root raises
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails this cast with ClassCastException.
    return new DialogCaptchaSuccessBinding((ConstraintLayout) rootView);
  }
}
