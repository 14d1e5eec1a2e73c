/*
 * Maps the contact_input_layout tree to typed fields. Under a LinearLayout root it holds cancel
 * and confirm buttons, two EditText fields, two ImageViews, two RelativeLayout containers, a title
 * TextView and two plain View children. The inflate overloads create the tree and pass it to bind,
 * which can also wrap a tree inflated elsewhere. bind resolves the eleven children one at a time
 * and returns a binding only when every lookup succeeds. The first absent ID ends the lookups and
 * becomes the exception message.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ContactInputLayoutBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContactConfirm;

  @NonNull
  public final ImageView ivEditInputPwdReset;

  @NonNull
  public final ImageView ivEditInputUsernameReset;

  /**
   * Declared as RelativeLayout. findChildViewById's generic result is cast at the assignment in
   * bind, so a view of another type with this ID throws ClassCastException there, not a missing-ID
   * error.
   */
  @NonNull
  public final RelativeLayout llEditInputPwdLayout;

  @NonNull
  public final RelativeLayout llEditInputUsernameLayout;

  @NonNull
  public final TextView tvDialogBaseTitle;

  /**
   * Held as a plain View, so any widget type carrying this ID is accepted.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  /**
   * Private, so instances come only from bind, after all eleven references were found non-null.
   */
  private ContactInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull EditText etContact, @NonNull EditText etContactConfirm,
      @NonNull ImageView ivEditInputPwdReset, @NonNull ImageView ivEditInputUsernameReset,
      @NonNull RelativeLayout llEditInputPwdLayout,
      @NonNull RelativeLayout llEditInputUsernameLayout, @NonNull TextView tvDialogBaseTitle,
      @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.etContact = etContact;
    this.etContactConfirm = etContactConfirm;
    this.ivEditInputPwdReset = ivEditInputPwdReset;
    this.ivEditInputUsernameReset = ivEditInputUsernameReset;
    this.llEditInputPwdLayout = llEditInputPwdLayout;
    this.llEditInputUsernameLayout = llEditInputUsernameLayout;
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
  public static ContactInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own LinearLayout root even when a parent is given. The
    // parent only contributes layout parameters here.
    View root = inflater.inflate(R.layout.contact_input_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInputLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID still in "id" for the error message.
    int id;
    missingId: {
      // Lookups follow field order. No partial binding is ever built, because the constructor is
      // reached only after the last check passes.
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

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_contact_confirm;
      EditText etContactConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etContactConfirm == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_pwd_reset;
      ImageView ivEditInputPwdReset = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputPwdReset == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_username_reset;
      ImageView ivEditInputUsernameReset = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputUsernameReset == null) {
        break missingId;
      }

      // Same type rule as above: the assignment to a RelativeLayout variable checks the found
      // view's class.
      id = R.id.ll_edit_input_pwd_layout;
      RelativeLayout llEditInputPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEditInputPwdLayout == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_username_layout;
      RelativeLayout llEditInputUsernameLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to LinearLayout only after all children were found. A root of the wrong
      // type therefore shows up as ClassCastException, not as a missing-ID error.
      return new ContactInputLayoutBinding((LinearLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, etContact, etContactConfirm, ivEditInputPwdReset,
          ivEditInputUsernameReset, llEditInputPwdLayout, llEditInputUsernameLayout,
          tvDialogBaseTitle, viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // Example: if et_contact_confirm is absent, the three earlier lookups succeed and id is left
    // at R.id.et_contact_confirm. The message then ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
