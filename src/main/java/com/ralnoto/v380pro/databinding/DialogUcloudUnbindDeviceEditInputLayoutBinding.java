/*
 * Gives typed access to the eleven required views of dialog_ucloud_unbind_device_edit_input_layout
 * under a LinearLayout root: two buttons, a CheckBox, a PasswordEditText, an ImageView, a nested
 * LinearLayout, three TextViews and two plain Views. Both inflate overloads hand the inflated root
 * to bind, which checks each id in field order and constructs the binding only when all eleven are
 * present; otherwise it throws NullPointerException naming the first missing one. Because the
 * constructor is private, no instance exists with a null field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class DialogUcloudUnbindDeviceEditInputLayoutBinding implements ViewBinding {
  /**
   * The same object bind received, kept with its LinearLayout type so getRoot can return it
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final CheckBox cbEditInputPasswordVisible;

  @NonNull
  public final PasswordEditText etEditInput;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llEditInputLayout;

  @NonNull
  public final TextView tvDialogBaseContent;

  @NonNull
  public final TextView tvDialogBaseTitle;

  @NonNull
  public final TextView tvForgetAccountPassword;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  /**
   * Only bind calls this, so each field is a view already found beneath the same root.
   */
  private DialogUcloudUnbindDeviceEditInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull CheckBox cbEditInputPasswordVisible, @NonNull PasswordEditText etEditInput,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llEditInputLayout,
      @NonNull TextView tvDialogBaseContent, @NonNull TextView tvDialogBaseTitle,
      @NonNull TextView tvForgetAccountPassword, @NonNull View viewSplitDialogBaseHorizontal,
      @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
    this.etEditInput = etEditInput;
    this.ivDelete = ivDelete;
    this.llEditInputLayout = llEditInputLayout;
    this.tvDialogBaseContent = tvDialogBaseContent;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.tvForgetAccountPassword = tvForgetAccountPassword;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUcloudUnbindDeviceEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and its layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUcloudUnbindDeviceEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because the inflater would otherwise return the parent, and
    // bind must receive the layout's own root; attaching is done afterwards by addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_ucloud_unbind_device_edit_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUcloudUnbindDeviceEditInputLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order of the fields: if et_edit_input is missing, the first three
      // lookups succeed, the fourth yields null, and the exception reads Missing required view
      // with ID: followed by the resource name ending in id/et_edit_input, with later ids never
      // checked.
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

      id = R.id.cb_edit_input_password_visible;
      CheckBox cbEditInputPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (cbEditInputPasswordVisible == null) {
        break missingId;
      }

      id = R.id.et_edit_input;
      // The lookup result is cast to PasswordEditText at this assignment, so a view of another
      // class under et_edit_input fails with ClassCastException instead of the missing-view error.
      PasswordEditText etEditInput = ViewBindings.findChildViewById(rootView, id);
      if (etEditInput == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_layout;
      LinearLayout llEditInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEditInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_content;
      TextView tvDialogBaseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBaseContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_forget_account_password;
      TextView tvForgetAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetAccountPassword == null) {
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

      // The root cast assumes the layout's top element is a LinearLayout; another root type fails
      // here with ClassCastException after all lookups passed.
      return new DialogUcloudUnbindDeviceEditInputLayoutBinding((LinearLayout) rootView,
          btnDialogBaseCancel, btnDialogBaseConfirm, cbEditInputPasswordVisible, etEditInput,
          ivDelete, llEditInputLayout, tvDialogBaseContent, tvDialogBaseTitle,
          tvForgetAccountPassword, viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
