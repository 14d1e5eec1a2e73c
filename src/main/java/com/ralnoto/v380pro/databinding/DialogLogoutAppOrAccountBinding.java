/*
 * Binds the dialog_logout_app_or_account layout to public final fields: a LinearLayout root with
 * two ImageViews, two RelativeLayout rows and a plain View. inflate creates the tree without
 * attaching it, adds it to a parent if asked, and hands the root to bind. bind resolves five ids
 * in a fixed order, stops at the first one absent, and otherwise builds the binding through the
 * private constructor.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogLogoutAppOrAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccountIcon;

  @NonNull
  public final ImageView ivExitIcon;

  @NonNull
  public final RelativeLayout rlExitApp;

  @NonNull
  public final RelativeLayout rlLogoutUser;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  private DialogLogoutAppOrAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAccountIcon, @NonNull ImageView ivExitIcon,
      @NonNull RelativeLayout rlExitApp, @NonNull RelativeLayout rlLogoutUser,
      @NonNull View viewSplitDialogBaseHorizontal) {
    this.rootView = rootView;
    this.ivAccountIcon = ivAccountIcon;
    this.ivExitIcon = ivExitIcon;
    this.rlExitApp = rlExitApp;
    this.rlLogoutUser = rlLogoutUser;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutAppOrAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutAppOrAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; attaching is left to the
    // branch below.
    View root = inflater.inflate(R.layout.dialog_logout_app_or_account, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutAppOrAccountBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and its id is reported.
    int id;
    // Example: if iv_account_icon and iv_exit_icon are present but rl_exit_app is absent, id is
    // R.id.rl_exit_app when control breaks out, so that name goes into the message and
    // rl_logout_user is never checked.
    missingId: {
      id = R.id.iv_account_icon;
      ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountIcon == null) {
        break missingId;
      }

      id = R.id.iv_exit_icon;
      ImageView ivExitIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExitIcon == null) {
        break missingId;
      }

      id = R.id.rl_exit_app;
      RelativeLayout rlExitApp = ViewBindings.findChildViewById(rootView, id);
      if (rlExitApp == null) {
        break missingId;
      }

      id = R.id.rl_logout_user;
      RelativeLayout rlLogoutUser = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoutUser == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_horizontal;
      View viewSplitDialogBaseHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDialogBaseHorizontal == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing view is reported
      // before a wrong root class could throw ClassCastException.
      return new DialogLogoutAppOrAccountBinding((LinearLayout) rootView, ivAccountIcon, ivExitIcon,
          rlExitApp, rlLogoutUser, viewSplitDialogBaseHorizontal);
    }
    // getResourceName expands the remembered id into a full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
