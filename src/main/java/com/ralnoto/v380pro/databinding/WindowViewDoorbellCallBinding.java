/*
 * Gives typed access to the views of the doorbell call window layout. Its ConstraintLayout root
 * contains a nested ConstraintLayout, three ImageViews, a LinearLayout and two TextViews. inflate
 * creates the tree and hands the root to bind, which resolves the seven children by id. bind
 * returns a binding holding all of them or throws with the resource name of the first one missing.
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

public final class WindowViewDoorbellCallBinding implements ViewBinding {
  /**
   * Distinct from clWindowLayout, which is a descendant found by id; getRoot returns this outer
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWindowLayout;

  @NonNull
  public final ImageView ivAnswer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final LinearLayout llCallBtnLayout;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  private WindowViewDoorbellCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWindowLayout, @NonNull ImageView ivAnswer,
      @NonNull ImageView ivCancel, @NonNull ImageView ivDeviceIcon,
      @NonNull LinearLayout llCallBtnLayout, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.clWindowLayout = clWindowLayout;
    this.ivAnswer = ivAnswer;
    this.ivCancel = ivCancel;
    this.ivDeviceIcon = ivDeviceIcon;
    this.llCallBtnLayout = llCallBtnLayout;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowViewDoorbellCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root's layout attributes unresolved until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowViewDoorbellCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout attributes here, and attaching happens below so that bind
    // always receives the inflated root. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.window_view_doorbell_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowViewDoorbellCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // cl_window_layout must sit below the root. If only the root carried this id,
      // findChildViewById would not match it and bind would throw.
      id = R.id.cl_window_layout;
      ConstraintLayout clWindowLayout = ViewBindings.findChildViewById(rootView, id);
      if (clWindowLayout == null) {
        break missingId;
      }

      id = R.id.iv_answer;
      ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ll_call_btn_layout;
      LinearLayout llCallBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCallBtnLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The views must be passed in this exact order. tvDeviceId and tvDeviceName share a type, so
      // swapping them would compile but show each text in the other view.
      return new WindowViewDoorbellCallBinding((ConstraintLayout) rootView, clWindowLayout,
          ivAnswer, ivCancel, ivDeviceIcon, llCallBtnLayout, tvDeviceId, tvDeviceName);
    }
    // Converts the id stored by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
