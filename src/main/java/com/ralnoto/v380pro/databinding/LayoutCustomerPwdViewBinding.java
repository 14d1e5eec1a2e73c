/*
 * Wraps the password-entry layout: a PasswordEditText plus six TextViews, kept in final fields so
 * callers can use the views without looking up ids. Both inflate overloads parse the layout and
 * hand its root to bind. bind looks up each child by id in a fixed order and builds the instance
 * only after all of them are found. If any child is absent, it throws a NullPointerException
 * naming the first missing id, so a constructed binding never has an unset field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class LayoutCustomerPwdViewBinding implements ViewBinding {
  /**
   * This is the same view object that bind received, cast to RelativeLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PasswordEditText etPassword;

  /**
   * tvPass1 to tvPass6 are looked up in numeric order, so a layout missing several of them reports
   * the lowest-numbered one.
   */
  @NonNull
  public final TextView tvPass1;

  @NonNull
  public final TextView tvPass2;

  @NonNull
  public final TextView tvPass3;

  @NonNull
  public final TextView tvPass4;

  @NonNull
  public final TextView tvPass5;

  @NonNull
  public final TextView tvPass6;

  private LayoutCustomerPwdViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PasswordEditText etPassword, @NonNull TextView tvPass1, @NonNull TextView tvPass2,
      @NonNull TextView tvPass3, @NonNull TextView tvPass4, @NonNull TextView tvPass5,
      @NonNull TextView tvPass6) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.tvPass1 = tvPass1;
    this.tvPass2 = tvPass2;
    this.tvPass3 = tvPass3;
    this.tvPass4 = tvPass4;
    this.tvPass5 = tvPass5;
    this.tvPass6 = tvPass6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomerPwdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomerPwdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attaching
    // is left to the next step, so the root is never added twice.
    View root = inflater.inflate(R.layout.layout_customer_pwd_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException; the one-argument inflate passes null with false to avoid this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomerPwdViewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.et_password;
      // id is assigned before each lookup, so after a break it still holds the id that was not
      // found.
      PasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_pass1;
      TextView tvPass1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPass1 == null) {
        break missingId;
      }

      id = R.id.tv_pass2;
      TextView tvPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPass2 == null) {
        break missingId;
      }

      id = R.id.tv_pass3;
      TextView tvPass3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPass3 == null) {
        break missingId;
      }

      id = R.id.tv_pass4;
      TextView tvPass4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPass4 == null) {
        break missingId;
      }

      id = R.id.tv_pass5;
      TextView tvPass5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPass5 == null) {
        break missingId;
      }

      id = R.id.tv_pass6;
      TextView tvPass6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPass6 == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new LayoutCustomerPwdViewBinding((RelativeLayout) rootView, etPassword, tvPass1, tvPass2,
          tvPass3, tvPass4, tvPass5, tvPass6);
    }
    // If tv_pass3 is missing, id is R.id.tv_pass3 and the message reads "Missing required view
    // with ID: com.ralnoto.v380pro:id/tv_pass3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
