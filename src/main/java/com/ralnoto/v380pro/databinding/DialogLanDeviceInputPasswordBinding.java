/*
 * Turns the dialog_lan_device_input_password layout, rooted at a LinearLayout, into a typed object
 * holding ten child views. These are two Buttons, a CheckBox, a PasswordEditText, an ImageView, a
 * LinearLayout group, two TextViews and two plain divider Views. inflate builds the tree and
 * delegates to bind. bind runs ten lookups in a fixed order and calls the private constructor only
 * when all succeed. Because every field is marked non-null and bind never builds a partial
 * binding, callers can wire listeners to any view, such as the CheckBox or the delete icon,
 * without null checks.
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

public final class DialogLanDeviceInputPasswordBinding implements ViewBinding {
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

  /**
   * The divider views are held as plain View because only View behaviour is needed from them; any
   * view type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  /**
   * The constructor only stores references; it runs no checks, which is why bind must not call it
   * until every lookup has passed.
   */
  private DialogLanDeviceInputPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull CheckBox cbEditInputPasswordVisible, @NonNull PasswordEditText etEditInput,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llEditInputLayout,
      @NonNull TextView tvDialogBaseContent, @NonNull TextView tvDialogBaseTitle,
      @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
    this.etEditInput = etEditInput;
    this.ivDelete = ivDelete;
    this.llEditInputLayout = llEditInputLayout;
    this.tvDialogBaseContent = tvDialogBaseContent;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanDeviceInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanDeviceInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; it is joined to the
    // root afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lan_device_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanDeviceInputPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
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

      // The checkbox and edit field are separate children found by id; this binding does not link
      // them, so any behaviour between them is set up elsewhere.
      id = R.id.cb_edit_input_password_visible;
      CheckBox cbEditInputPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (cbEditInputPasswordVisible == null) {
        break missingId;
      }

      id = R.id.et_edit_input;
      // Assigning the result to PasswordEditText casts it, so a view with this id of another type
      // throws ClassCastException instead of returning null.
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

      // Both dividers are required like the other views, so a layout variant without them fails
      // binding even though they hold no content.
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

      // Reached only after all ten lookups pass; the LinearLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new DialogLanDeviceInputPasswordBinding((LinearLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, cbEditInputPasswordVisible, etEditInput, ivDelete,
          llEditInputLayout, tvDialogBaseContent, tvDialogBaseTitle, viewSplitDialogBaseHorizontal,
          viewSplitDialogBaseVertical);
    }
    // The first null result sets the message, e.g. if only et_edit_input and
    // view_split_dialog_base_vertical were missing, it names et_edit_input, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
