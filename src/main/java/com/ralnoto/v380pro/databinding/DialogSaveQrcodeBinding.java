/*
 * Binds the dialog_save_qrcode layout, exposing two ConstraintLayout sections, a title TextView,
 * an ImageView, two text buttons and a nested LayoutSaveQrcodeBinding. inflate creates the root
 * and hands it to bind, which finds each child by id and wraps the view under layout_save_qrcode
 * in its own binding. bind then either builds this binding or throws, naming the first id it could
 * not find. The nested binding is created during bind, so callers reach that sub-layout's views
 * through layoutSaveQrcode rather than looking them up again.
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

public final class DialogSaveQrcodeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the layout root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInstruction;

  @NonNull
  public final ConstraintLayout clQrcode;

  @NonNull
  public final TextView instructionTipTitle;

  @NonNull
  public final ImageView ivInstruction;

  /**
   * Holds a binding object, not a View; it is built from the view found under
   * R.id.layout_save_qrcode.
   */
  @NonNull
  public final LayoutSaveQrcodeBinding layoutSaveQrcode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  /**
   * Private; bind is the only caller and passes in the already-built nested binding.
   */
  private DialogSaveQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInstruction, @NonNull ConstraintLayout clQrcode,
      @NonNull TextView instructionTipTitle, @NonNull ImageView ivInstruction,
      @NonNull LayoutSaveQrcodeBinding layoutSaveQrcode, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.clInstruction = clInstruction;
    this.clQrcode = clQrcode;
    this.instructionTipTitle = instructionTipTitle;
    this.ivInstruction = ivInstruction;
    this.layoutSaveQrcode = layoutSaveQrcode;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the dialog layout itself, which bind searches. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_save_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveQrcodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id tracks the lookup in progress so the error path names the exact view that was missing.
      id = R.id.cl_instruction;
      ConstraintLayout clInstruction = ViewBindings.findChildViewById(rootView, id);
      if (clInstruction == null) {
        break missingId;
      }

      id = R.id.cl_qrcode;
      ConstraintLayout clQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clQrcode == null) {
        break missingId;
      }

      id = R.id.instruction_tip_title;
      TextView instructionTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTipTitle == null) {
        break missingId;
      }

      id = R.id.iv_instruction;
      ImageView ivInstruction = ViewBindings.findChildViewById(rootView, id);
      if (ivInstruction == null) {
        break missingId;
      }

      id = R.id.layout_save_qrcode;
      // Found as a plain View first, so its presence is checked with the same break as the others
      // before it is wrapped.
      View layoutSaveQrcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaveQrcode == null) {
        break missingId;
      }
      // The found view is handed to LayoutSaveQrcodeBinding.bind, and only the binding it returns
      // is passed on to the constructor.
      LayoutSaveQrcodeBinding binding_layoutSaveQrcode = LayoutSaveQrcodeBinding.bind(layoutSaveQrcode);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new DialogSaveQrcodeBinding((ConstraintLayout) rootView, clInstruction, clQrcode,
          instructionTipTitle, ivInstruction, binding_layoutSaveQrcode, tvCancel, tvSave);
    }
    // Reached only by a break. For example, with cl_instruction present but cl_qrcode missing, id
    // is R.id.cl_qrcode and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
