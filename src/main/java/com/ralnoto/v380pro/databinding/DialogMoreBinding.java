/*
 * Exposes the dialog_more layout as a holder with a ConstraintLayout root and seventeen required
 * children: six ConstraintLayout containers, five ImageViews and six TextViews. inflate builds the
 * view tree and hands it to bind, which resolves every child by ID, in the same order the
 * constructor takes them, and builds the holder only when none is missing. On the first absent ID
 * bind throws, so callers either get every field set or no holder at all. getRoot returns the same
 * root that bind received.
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

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final ConstraintLayout clDeviceQrcode;

  @NonNull
  public final ConstraintLayout clInstruction;

  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final TextView instructionMoreDetail;

  @NonNull
  public final TextView instructionMoreTitle;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeviceQrcode;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeviceQrcode;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  /**
   * Arguments follow the lookup order in bind; because several share a type, swapping two
   * same-typed arguments would compile and silently bind views to the wrong fields.
   */
  private DialogMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clDelete,
      @NonNull ConstraintLayout clDeviceQrcode, @NonNull ConstraintLayout clInstruction,
      @NonNull ConstraintLayout clMore, @NonNull ConstraintLayout clSetting,
      @NonNull ConstraintLayout clShare, @NonNull TextView instructionMoreDetail,
      @NonNull TextView instructionMoreTitle, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDeviceQrcode, @NonNull ImageView ivRedDot, @NonNull ImageView ivSetting,
      @NonNull ImageView ivShare, @NonNull TextView tvDelete, @NonNull TextView tvDeviceQrcode,
      @NonNull TextView tvSetting, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.clDeviceQrcode = clDeviceQrcode;
    this.clInstruction = clInstruction;
    this.clMore = clMore;
    this.clSetting = clSetting;
    this.clShare = clShare;
    this.instructionMoreDetail = instructionMoreDetail;
    this.instructionMoreTitle = instructionMoreTitle;
    this.ivDelete = ivDelete;
    this.ivDeviceQrcode = ivDeviceQrcode;
    this.ivRedDot = ivRedDot;
    this.ivSetting = ivSetting;
    this.ivShare = ivShare;
    this.tvDelete = tvDelete;
    this.tvDeviceQrcode = tvDeviceQrcode;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a dialog that supplies its own container: no parent, no attach, so the
   * root's XML layout params are not applied until the view is placed somewhere.
   */
  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root get layout params from
    // parent's type without being added yet.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    // When attachToParent is true the parent is dereferenced here, so that combination needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    int id;
    // Every child is looked up in turn and any null jumps to the throw; e.g. if only iv_red_dot
    // were absent, the first ten lookups succeed and the eleventh breaks with id equal to
    // R.id.iv_red_dot.
    missingId: {
      id = R.id.cl_delete;
      // findChildViewById searches below rootView, so an ID on the root itself is not matched by
      // these lookups.
      ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.cl_device_qrcode;
      ConstraintLayout clDeviceQrcode = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceQrcode == null) {
        break missingId;
      }

      id = R.id.cl_instruction;
      ConstraintLayout clInstruction = ViewBindings.findChildViewById(rootView, id);
      if (clInstruction == null) {
        break missingId;
      }

      id = R.id.cl_more;
      ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
      if (clMore == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.instruction_more_detail;
      TextView instructionMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (instructionMoreDetail == null) {
        break missingId;
      }

      id = R.id.instruction_more_title;
      TextView instructionMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionMoreTitle == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_device_qrcode;
      ImageView ivDeviceQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceQrcode == null) {
        break missingId;
      }

      // Like every other child here, this view is mandatory; a layout variant without it makes
      // bind throw instead of leaving the field null.
      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_qrcode;
      TextView tvDeviceQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceQrcode == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout or this throws
      // ClassCastException.
      return new DialogMoreBinding((ConstraintLayout) rootView, clDelete, clDeviceQrcode,
          clInstruction, clMore, clSetting, clShare, instructionMoreDetail, instructionMoreTitle,
          ivDelete, ivDeviceQrcode, ivRedDot, ivSetting, ivShare, tvDelete, tvDeviceQrcode,
          tvSetting, tvShare);
    }
    // The resource name is resolved through the root's own Resources, so the message shows the
    // package-qualified ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
