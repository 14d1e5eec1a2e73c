/*
 * Gives typed access to the dialog_ucloud_rec_file_share layout: two LinearLayout rows and a
 * TextView under a LinearLayout root. Inflation always ends in bind, which resolves the three ids
 * in a fixed order and either constructs the binding or throws NullPointerException naming the
 * first absent id. Instances are immutable and reference only the root and views found beneath it.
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

public final class DialogUcloudRecFileShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llWechatFriends;

  @NonNull
  public final TextView tvCancel;

  private DialogUcloudRecFileShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llWechatFriends,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llCopyLink = llCopyLink;
    this.llWechatFriends = llWechatFriends;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUcloudRecFileShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and its layout_ attributes have no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUcloudRecFileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ucloud_rec_file_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUcloudRecFileShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides the message: with both ll_wechat_friends and tv_cancel absent, the
      // exception names ll_wechat_friends, since the second check exits first.
      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_wechat_friends;
      LinearLayout llWechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (llWechatFriends == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogUcloudRecFileShareBinding((LinearLayout) rootView, llCopyLink,
          llWechatFriends, tvCancel);
    }
    // id still holds the value of the failed lookup; getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
