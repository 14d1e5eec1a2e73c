/*
 * Turns the dialog_jump_countdown_dialog layout, rooted at a FrameLayout, into a typed object
 * holding two TextViews: a countdown tips line and a title. inflate builds the tree and delegates
 * to bind. bind finds both children and builds the binding, or throws a NullPointerException
 * naming the first one it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogJumpCountdownDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCountdownTips;

  @NonNull
  public final TextView tvTitle;

  private DialogJumpCountdownDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCountdownTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCountdownTips = tvCountdownTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpCountdownDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not resolved against any container, and
    // the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpCountdownDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root equal to the layout's own root,
    // which bind needs for its FrameLayout cast.
    View root = inflater.inflate(R.layout.dialog_jump_countdown_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpCountdownDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.tv_countdown_tips;
      TextView tvCountdownTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after both TextViews are found, so a root that is not a FrameLayout
      // fails with ClassCastException here.
      return new DialogJumpCountdownDialogBinding((FrameLayout) rootView, tvCountdownTips, tvTitle);
    }
    // With tv_countdown_tips present and tv_title missing, id holds R.id.tv_title, and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
