/*
 * Binds the dialog_base_layout layout, whose root is a ConstraintLayout, to two buttons, two text
 * views and two plain views. inflate builds the tree and passes it to bind, which requires all six
 * ids in order and throws a NullPointerException naming the first one absent; otherwise the
 * private constructor stores each view once in a public final field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogBaseLayoutBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, so getRoot returns that type and the cast in bind requires the layout
   * root to be one.
   */
  private final ConstraintLayout rootView;

  public final Button btnDialogBaseCancel;

  public final Button btnDialogBaseConfirm;

  public final TextView tvDialogBaseContent;

  public final TextView tvDialogBaseTitle;

  /**
   * Typed as plain View, so any view class with this id passes bind; only its presence is checked,
   * not its kind.
   */
  public final View viewSplitDialogBaseHorizontal;

  public final View viewSplitDialogBaseVertical;

  private DialogBaseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull TextView tvDialogBaseContent, @NonNull TextView tvDialogBaseTitle,
      @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.tvDialogBaseContent = tvDialogBaseContent;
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
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view this layout's root; the parent, if any, only supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_base_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id naming it; the two buttons come first, so if they and
    // the title are all absent, btn_dialog_base_cancel is reported.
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

      // Reached only when all six views were found; a root of any other class throws
      // ClassCastException at this cast.
      return new DialogBaseLayoutBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, tvDialogBaseContent, tvDialogBaseTitle,
          viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // Example: an absent view_split_dialog_base_vertical, the last lookup, yields a message ending
    // package:id/view_split_dialog_base_vertical.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
