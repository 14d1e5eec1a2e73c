/*
 * Binds the RelativeLayout root of the layout_pin_code resource to one EditText and four
 * TextViews. bind looks up the EditText first and then the four TextViews in numeric order. It
 * builds the object only when all five exist and otherwise throws with the first missing id.
 * Callers get an instance from either inflate overload, or by passing an existing root straight to
 * bind.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPinCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPinCode;

  @NonNull
  public final TextView tvPinCode1;

  @NonNull
  public final TextView tvPinCode2;

  @NonNull
  public final TextView tvPinCode3;

  @NonNull
  public final TextView tvPinCode4;

  /**
   * Private; reached only from bind after every lookup has succeeded.
   */
  private LayoutPinCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPinCode,
      @NonNull TextView tvPinCode1, @NonNull TextView tvPinCode2, @NonNull TextView tvPinCode3,
      @NonNull TextView tvPinCode4) {
    this.rootView = rootView;
    this.etPinCode = etPinCode;
    this.tvPinCode1 = tvPinCode1;
    this.tvPinCode2 = tvPinCode2;
    this.tvPinCode3 = tvPinCode3;
    this.tvPinCode4 = tvPinCode4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always this layout's RelativeLayout; parent only
    // supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.layout_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; that cast comes last, so missing children are reported
   * first.
   */
  @NonNull
  public static LayoutPinCodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.et_pin_code;
      EditText etPinCode = ViewBindings.findChildViewById(rootView, id);
      if (etPinCode == null) {
        break missingId;
      }

      // Checked only once et_pin_code is found; if both are missing, the message names
      // et_pin_code.
      id = R.id.tv_pin_code1;
      TextView tvPinCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCode1 == null) {
        break missingId;
      }

      id = R.id.tv_pin_code2;
      TextView tvPinCode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCode2 == null) {
        break missingId;
      }

      id = R.id.tv_pin_code3;
      TextView tvPinCode3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCode3 == null) {
        break missingId;
      }

      id = R.id.tv_pin_code4;
      TextView tvPinCode4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinCode4 == null) {
        break missingId;
      }

      return new LayoutPinCodeBinding((RelativeLayout) rootView, etPinCode, tvPinCode1, tvPinCode2,
          tvPinCode3, tvPinCode4);
    }
    // The int id is mapped back to its resource name, so the message reads, for example, with
    // id/tv_pin_code3 at the end when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
