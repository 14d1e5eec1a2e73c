/*
 * Gives typed access to the nine required views of dialog_unbind_service under a ConstraintLayout
 * root: three buttons, an EditText, a LinearLayout, two TextViews and two plain Views. Every
 * inflate path ends in bind, which looks each id up in the order of the fields and builds the
 * binding only when all nine are found; the first missing id aborts with a NullPointerException
 * naming it. Fields are final and set once by the private constructor.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogUnbindServiceBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout so getRoot can return that type; the cast in bind is what guarantees
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final Button btnGetVerifyCode;

  @NonNull
  public final EditText etInputVerifyCode;

  @NonNull
  public final LinearLayout llEditInputLayout;

  @NonNull
  public final TextView tvDialogBaseContent;

  @NonNull
  public final TextView tvUnbindDialogTitle;

  /**
   * Plain View type: bind accepts any view class under this id.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  private DialogUnbindServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull Button btnGetVerifyCode, @NonNull EditText etInputVerifyCode,
      @NonNull LinearLayout llEditInputLayout, @NonNull TextView tvDialogBaseContent,
      @NonNull TextView tvUnbindDialogTitle, @NonNull View viewSplitDialogBaseHorizontal,
      @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.etInputVerifyCode = etInputVerifyCode;
    this.llEditInputLayout = llEditInputLayout;
    this.tvDialogBaseContent = tvDialogBaseContent;
    this.tvUnbindDialogTitle = tvUnbindDialogTitle;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnbindServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is passed, so the root gets no layout params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnbindServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflater call because with attachment it returns the parent
    // rather than the layout root; a true attachToParent reaches addView, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_unbind_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnbindServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if btn_get_verify_code is missing, the two dialog buttons are found, the third
      // lookup returns null, and the message ends with the resource name for
      // id/btn_get_verify_code; et_input_verify_code and later ids are not looked up.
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

      id = R.id.btn_get_verify_code;
      Button btnGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_input_verify_code;
      // The lookup result is cast to EditText at this assignment, so a view of another class under
      // this id raises ClassCastException rather than the missing-view message.
      EditText etInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputVerifyCode == null) {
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

      id = R.id.tv_unbind_dialog_title;
      TextView tvUnbindDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindDialogTitle == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new DialogUnbindServiceBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, btnGetVerifyCode, etInputVerifyCode, llEditInputLayout,
          tvDialogBaseContent, tvUnbindDialogTitle, viewSplitDialogBaseHorizontal,
          viewSplitDialogBaseVertical);
    }
    // id holds the value of the failed lookup; getResourceName turns the int into the full name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
