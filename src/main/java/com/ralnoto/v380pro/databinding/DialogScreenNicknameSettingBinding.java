/*
 * Binds the views of layout R.layout.dialog_screen_nickname_setting to typed final fields, so
 * callers reach them without their own lookups. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each required child by id, builds a nested
 * LayoutCommonInputBgfff6f8faFf000000Binding for the included input layout, and returns an
 * instance only when every lookup succeeds. A missing child makes bind throw a
 * NullPointerException naming that id, so an instance always holds every view, and its fields
 * never change after construction.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class DialogScreenNicknameSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final CustomRoundAngleImageView ivScreen;

  @NonNull
  public final LayoutCommonInputBgfff6f8faFf000000Binding layoutInputNickname;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind, after every view has been found, is the only way to get an instance.
   */
  private DialogScreenNicknameSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull CustomRoundAngleImageView ivScreen,
      @NonNull LayoutCommonInputBgfff6f8faFf000000Binding layoutInputNickname,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivScreen = ivScreen;
    this.layoutInputNickname = layoutInputNickname;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenNicknameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenNicknameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent still supplies layout params
    // but the returned view is the layout's own root, which bind needs; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_screen_nickname_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenNicknameSettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      CustomRoundAngleImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.layout_input_nickname;
      View layoutInputNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputNickname == null) {
        break missingId;
      }
      // The included layout is bound before tv_cancel and the later ids are checked, so a view
      // missing inside it makes its own bind throw before those lookups run.
      LayoutCommonInputBgfff6f8faFf000000Binding binding_layoutInputNickname = LayoutCommonInputBgfff6f8faFf000000Binding.bind(layoutInputNickname);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogScreenNicknameSettingBinding((ConstraintLayout) rootView, ivLeft, ivRight,
          ivScreen, binding_layoutInputNickname, tvCancel, tvConfirm, tvTitle);
    }
    // Turns the last id tried into its resource name for the message; lookups run in the order
    // above, so only the first missing view is reported, e.g. with both iv_right and tv_title
    // absent the message names iv_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
