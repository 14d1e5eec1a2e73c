/*
 * Binds the toast_preview_low_battery_tips layout, whose root is one TextView and which exposes no
 * children. inflate creates the view and hands it to bind, which rejects null and casts, so
 * getRoot returns the very view passed in.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class ToastPreviewLowBatteryTipsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ToastPreviewLowBatteryTipsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastPreviewLowBatteryTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastPreviewLowBatteryTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflated TextView gets layout params matching it, but attachment is
    // left to the addView step, done only when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_preview_low_battery_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastPreviewLowBatteryTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToastPreviewLowBatteryTipsBinding((TextView) rootView);
  }
}
