/*
 * Inflates or binds the toast_custom_view layout and holds typed references to its LinearLayout
 * root and two children found inside it. Each inflate path ends in bind, which looks the children
 * up in a fixed order and throws NullPointerException naming the first one it cannot find. The
 * root appears twice, as getRoot and as llParentLayout.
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

/**
 * 自定义Toast
 */
public final class ToastCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHorizontal;

  @NonNull
  public final LinearLayout llParentLayout;

  @NonNull
  public final TextView tvContent;

  private ToastCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHorizontal, @NonNull LinearLayout llParentLayout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llHorizontal = llHorizontal;
    this.llParentLayout = llParentLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can produce matching layout params;
    // attaching happens below through addView when attachToParent is set.
    View root = inflater.inflate(R.layout.toast_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ll_horizontal;
      LinearLayout llHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontal == null) {
        break missingId;
      }

      // llParentLayout is not looked up: it is the root itself, cast, so it refers to the same
      // object getRoot returns.
      LinearLayout llParentLayout = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ToastCustomViewBinding((LinearLayout) rootView, llHorizontal, llParentLayout,
          tvContent);
    }
    // Example: if ll_horizontal exists but tv_content does not, id still holds R.id.tv_content
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
