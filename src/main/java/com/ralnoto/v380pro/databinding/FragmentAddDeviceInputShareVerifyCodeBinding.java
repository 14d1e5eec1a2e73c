/*
 * Binds the four required children of fragment_add_device_input_share_verify_code to typed fields
 * on an object whose root is a LinearLayout. Both inflate overloads end in bind. bind looks up
 * et_verify_code, tv_back_home, tv_confirm and tv_fail_reason in that order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomerPasswordView4;

public final class FragmentAddDeviceInputShareVerifyCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so the layout's top view must be
   * of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned through a generic lookup, so a view of another class under et_verify_code fails with
   * a ClassCastException in bind.
   */
  @NonNull
  public final CustomerPasswordView4 etVerifyCode;

  @NonNull
  public final TextView tvBackHome;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFailReason;

  private FragmentAddDeviceInputShareVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomerPasswordView4 etVerifyCode, @NonNull TextView tvBackHome,
      @NonNull TextView tvConfirm, @NonNull TextView tvFailReason) {
    this.rootView = rootView;
    this.etVerifyCode = etVerifyCode;
    this.tvBackHome = tvBackHome;
    this.tvConfirm = tvConfirm;
    this.tvFailReason = tvFailReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceInputShareVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceInputShareVerifyCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's root. A non-null parent only
    // supplies fitting layout params.
    View root = inflater.inflate(R.layout.fragment_add_device_input_share_verify_code, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceInputShareVerifyCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // For example, when et_verify_code is present but tv_back_home is absent, the block exits
      // with id equal to R.id.tv_back_home.
      id = R.id.et_verify_code;
      CustomerPasswordView4 etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_back_home;
      TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_fail_reason;
      TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new FragmentAddDeviceInputShareVerifyCodeBinding((LinearLayout) rootView, etVerifyCode,
          tvBackHome, tvConfirm, tvFailReason);
    }
    // getResourceName turns the id of the missing view into its package:id/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
