/*
 * Binds the dialog_edit_input_layout view tree to thirteen typed fields. The tree is a
 * ConstraintLayout holding a title, username and password input rows, their reset and visibility
 * icons, confirm and cancel buttons, and two divider views. inflate reads the layout detached,
 * attaches it only when asked, and hands the root to bind. bind resolves each child by ID in the
 * order the fields are declared and builds the binding only after all thirteen are non-null; the
 * first missing ID stops the sequence and is reported through a NullPointerException. The password
 * field is typed as PasswordEditText, so the layout must declare that class for its ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class DialogEditInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  /**
   * Declared as PasswordEditText while the username field is a plain EditText, so code using
   * etEditInputPwd can rely on the subclass type without casting.
   */
  @NonNull
  public final PasswordEditText etEditInputPwd;

  @NonNull
  public final EditText etEditInputUsername;

  @NonNull
  public final ImageView ivEditInputPwdReset;

  @NonNull
  public final ImageView ivEditInputPwdVisibility;

  @NonNull
  public final ImageView ivEditInputUsernameReset;

  @NonNull
  public final LinearLayout llEditInputLayout;

  @NonNull
  public final LinearLayout llEditInputPwdLayout;

  @NonNull
  public final LinearLayout llEditInputUsernameLayout;

  @NonNull
  public final TextView tvDialogBaseTitle;

  /**
   * Typed as plain View, so bind accepts any view class for the two divider IDs.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  private DialogEditInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull PasswordEditText etEditInputPwd, @NonNull EditText etEditInputUsername,
      @NonNull ImageView ivEditInputPwdReset, @NonNull ImageView ivEditInputPwdVisibility,
      @NonNull ImageView ivEditInputUsernameReset, @NonNull LinearLayout llEditInputLayout,
      @NonNull LinearLayout llEditInputPwdLayout, @NonNull LinearLayout llEditInputUsernameLayout,
      @NonNull TextView tvDialogBaseTitle, @NonNull View viewSplitDialogBaseHorizontal,
      @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.etEditInputPwd = etEditInputPwd;
    this.etEditInputUsername = etEditInputUsername;
    this.ivEditInputPwdReset = ivEditInputPwdReset;
    this.ivEditInputPwdVisibility = ivEditInputPwdVisibility;
    this.ivEditInputUsernameReset = ivEditInputUsernameReset;
    this.llEditInputLayout = llEditInputLayout;
    this.llEditInputPwdLayout = llEditInputPwdLayout;
    this.llEditInputUsernameLayout = llEditInputUsernameLayout;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value as the ConstraintLayout root. parent is still
    // passed so the root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.dialog_edit_input_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditInputLayoutBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted ID; it is the only state carried out of the labeled block
    // when a lookup fails.
    int id;
    missingId: {
      id = R.id.btn_dialog_base_cancel;
      Button btnDialogBaseCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBaseCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_base_confirm;
      Button btnDialogBaseConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogBaseConfirm == null) {
        break missingId;
      }

      id = R.id.et_edit_input_pwd;
      // The lookup's generic result is assigned to PasswordEditText, so a view with this ID of
      // another class fails with ClassCastException rather than with the missing-view message.
      PasswordEditText etEditInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (etEditInputPwd == null) {
        break missingId;
      }

      id = R.id.et_edit_input_username;
      EditText etEditInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (etEditInputUsername == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_pwd_reset;
      ImageView ivEditInputPwdReset = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputPwdReset == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_pwd_visibility;
      ImageView ivEditInputPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_username_reset;
      ImageView ivEditInputUsernameReset = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputUsernameReset == null) {
        break missingId;
      }

      // ll_edit_input_layout is checked before the two row layouts, so if all three were absent
      // the error names ll_edit_input_layout.
      id = R.id.ll_edit_input_layout;
      LinearLayout llEditInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEditInputLayout == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_pwd_layout;
      LinearLayout llEditInputPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEditInputPwdLayout == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_username_layout;
      LinearLayout llEditInputUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEditInputUsernameLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_horizontal;
      View viewSplitDialogBaseHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDialogBaseHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_vertical;
      View viewSplitDialogBaseVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitDialogBaseVertical == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Several neighbours share a
      // type (two Buttons, three ImageViews, three LinearLayouts, two Views), so a swap would
      // still compile but assign the wrong views to fields.
      return new DialogEditInputLayoutBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, etEditInputPwd, etEditInputUsername, ivEditInputPwdReset,
          ivEditInputPwdVisibility, ivEditInputUsernameReset, llEditInputLayout, llEditInputPwdLayout,
          llEditInputUsernameLayout, tvDialogBaseTitle, viewSplitDialogBaseHorizontal,
          viewSplitDialogBaseVertical);
    }
    // Example: if every view through tv_dialog_base_title is found but
    // view_split_dialog_base_horizontal is missing, id equals
    // R.id.view_split_dialog_base_horizontal, and its full resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
