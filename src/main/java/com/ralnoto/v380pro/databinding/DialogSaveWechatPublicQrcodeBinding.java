/*
 * Binds the dialog_save_wechat_public_qrcode layout, which has a LinearLayout root holding one
 * ImageView and two TextViews. The inflate overloads create the root and pass it to bind. bind
 * checks the three ids in order and returns a binding whose fields are final, or throws naming the
 * first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSaveWechatPublicQrcodeBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The cast in bind needs the layout's root to stay a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private DialogSaveWechatPublicQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivQrcode, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveWechatPublicQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveWechatPublicQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root, not parent, comes back for bind to search. A true
    // attachToParent without a parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_save_wechat_public_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveWechatPublicQrcodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Each step stores the id first, so the failure path below reports exactly the lookup that
      // came back null.
      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new DialogSaveWechatPublicQrcodeBinding((LinearLayout) rootView, ivQrcode, tvCancel,
          tvSave);
    }
    // Example: if iv_qrcode and tv_cancel are found but tv_save is not, id still holds
    // R.id.tv_save and its full name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
