/*
 * Binds the view_qrcode layout, a RelativeLayout root holding a QR image, a LinearLayout text
 * block and two TextViews. inflate hands the new view to bind, which looks up iv_qrcode,
 * layout_text, tv_attention and tv_scan in that order and throws NullPointerException naming the
 * first one missing. The root is kept twice: privately as rootView_ for getRoot and publicly as
 * rootView.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ViewQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout layoutText;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvScan;

  private ViewQrcodeBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView ivQrcode,
      @NonNull LinearLayout layoutText, @NonNull RelativeLayout rootView,
      @NonNull TextView tvAttention, @NonNull TextView tvScan) {
    this.rootView_ = rootView_;
    this.ivQrcode = ivQrcode;
    this.layoutText = layoutText;
    this.rootView = rootView;
    this.tvAttention = tvAttention;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView below attaches the view
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQrcodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      // rootView2 is the root cast, not a child lookup, so it never leads to the missing-id path;
      // rootView in this method is the View parameter, not the field.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tv_attention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      return new ViewQrcodeBinding((RelativeLayout) rootView, ivQrcode, layoutText, rootView2,
          tvAttention, tvScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
