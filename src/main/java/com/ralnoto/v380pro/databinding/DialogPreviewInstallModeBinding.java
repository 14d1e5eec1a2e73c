/*
 * Binds the dialog_preview_install_mode layout: a ConstraintLayout root with a close image button,
 * two radio buttons, a radio group and a title text view. Either inflate overload builds the tree
 * and passes it to bind. bind resolves the five children by id in a fixed order. It returns a
 * holder only when all five are present, and otherwise throws with the resource name of the first
 * missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * @Description : Preview - Install Mode
 */
public final class DialogPreviewInstallModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final RadioButton rbtInstallModeCeil;

  @NonNull
  public final RadioButton rbtInstallModeWall;

  @NonNull
  public final RadioGroup rgInstallMode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only with five non-null views and the cast root.
   */
  private DialogPreviewInstallModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibtClose, @NonNull RadioButton rbtInstallModeCeil,
      @NonNull RadioButton rbtInstallModeWall, @NonNull RadioGroup rgInstallMode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibtClose = ibtClose;
    this.rbtInstallModeCeil = rbtInstallModeCeil;
    this.rbtInstallModeWall = rbtInstallModeWall;
    this.rgInstallMode = rgInstallMode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewInstallModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewInstallModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root for bind
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_preview_install_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewInstallModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ibt_close;
      ImageButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      // The two radio buttons are checked before the group, so a layout missing both a button and
      // rg_install_mode reports the button.
      id = R.id.rbt_install_mode_ceil;
      RadioButton rbtInstallModeCeil = ViewBindings.findChildViewById(rootView, id);
      if (rbtInstallModeCeil == null) {
        break missingId;
      }

      id = R.id.rbt_install_mode_wall;
      RadioButton rbtInstallModeWall = ViewBindings.findChildViewById(rootView, id);
      if (rbtInstallModeWall == null) {
        break missingId;
      }

      id = R.id.rg_install_mode;
      RadioGroup rgInstallMode = ViewBindings.findChildViewById(rootView, id);
      if (rgInstallMode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPreviewInstallModeBinding((ConstraintLayout) rootView, ibtClose,
          rbtInstallModeCeil, rbtInstallModeWall, rgInstallMode, tvTitle);
    }
    // Reached only through break, with id holding the failed lookup; for example, a missing
    // tv_title leaves id at R.id.tv_title after four successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
