/*
 * Binds an edit-input dialog layout: a title, an input field with a delete icon, a
 * password-visibility check box, a LinearLayout, cancel and confirm buttons, and horizontal and
 * vertical divider views. Both inflate methods load the layout and delegate to bind. bind looks up
 * nine children in a fixed order and constructs the binding only when every one is present. The
 * resulting object only holds these references; reading or wiring the views is left to the caller.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class DialogDeviceSettingEditInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final CheckBox cbEditInputPasswordVisible;

  @NonNull
  public final EditText etEditInput;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llEditInputLayout;

  @NonNull
  public final TextView tvDialogBaseTitle;

  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  private DialogDeviceSettingEditInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull CheckBox cbEditInputPasswordVisible, @NonNull EditText etEditInput,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llEditInputLayout,
      @NonNull TextView tvDialogBaseTitle, @NonNull View viewSplitDialogBaseHorizontal,
      @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
    this.etEditInput = etEditInput;
    this.ivDelete = ivDelete;
    this.llEditInputLayout = llEditInputLayout;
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
  public static DialogDeviceSettingEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceSettingEditInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; passing parent lets it build matching layout params. The
    // attach, if requested, is the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_setting_edit_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceSettingEditInputLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break leaves it on the first absent view. If only
    // et_edit_input is missing, the first three lookups succeed and the message names
    // et_edit_input.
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

      // Typed as CheckBox, so the view with this id must be a CheckBox or a subclass; assigning
      // the generic lookup result casts at runtime and throws ClassCastException otherwise.
      id = R.id.cb_edit_input_password_visible;
      CheckBox cbEditInputPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (cbEditInputPasswordVisible == null) {
        break missingId;
      }

      id = R.id.et_edit_input;
      EditText etEditInput = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

      // Both dividers are declared as plain View, so their lookups accept any view type with these
      // ids.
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

      // Reached only after all nine views were found; the cast needs a ConstraintLayout root.
      return new DialogDeviceSettingEditInputLayoutBinding((ConstraintLayout) rootView,
          btnDialogBaseCancel, btnDialogBaseConfirm, cbEditInputPasswordVisible, etEditInput,
          ivDelete, llEditInputLayout, tvDialogBaseTitle, viewSplitDialogBaseHorizontal,
          viewSplitDialogBaseVertical);
    }
    // The failing id is resolved to its resource name and reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
