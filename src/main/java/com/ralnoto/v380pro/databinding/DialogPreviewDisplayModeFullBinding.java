/*
 * Gives typed access to the dialog_preview_display_mode_full layout: a LinearLayout root, a close
 * image button, a radio group and six radio buttons numbered 01 to 06. bind is the single place
 * views are resolved, and both inflate paths end there. It either returns a holder with all eight
 * children set or throws, naming the first id it could not find. Each radio button is held as its
 * own field next to the group, so callers can reach any single button directly as well as the
 * group.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * @Description : Preview - Display Mode - Full
 */
public final class DialogPreviewDisplayModeFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final RadioButton rbtDisplayMode01;

  @NonNull
  public final RadioButton rbtDisplayMode02;

  @NonNull
  public final RadioButton rbtDisplayMode03;

  @NonNull
  public final RadioButton rbtDisplayMode04;

  @NonNull
  public final RadioButton rbtDisplayMode05;

  @NonNull
  public final RadioButton rbtDisplayMode06;

  /**
   * Looked up after the six buttons, so a missing group is reported only when every button id was
   * found.
   */
  @NonNull
  public final RadioGroup rgDisplayMode;

  private DialogPreviewDisplayModeFullBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtClose, @NonNull RadioButton rbtDisplayMode01,
      @NonNull RadioButton rbtDisplayMode02, @NonNull RadioButton rbtDisplayMode03,
      @NonNull RadioButton rbtDisplayMode04, @NonNull RadioButton rbtDisplayMode05,
      @NonNull RadioButton rbtDisplayMode06, @NonNull RadioGroup rgDisplayMode) {
    this.rootView = rootView;
    this.ibtClose = ibtClose;
    this.rbtDisplayMode01 = rbtDisplayMode01;
    this.rbtDisplayMode02 = rbtDisplayMode02;
    this.rbtDisplayMode03 = rbtDisplayMode03;
    this.rbtDisplayMode04 = rbtDisplayMode04;
    this.rbtDisplayMode05 = rbtDisplayMode05;
    this.rbtDisplayMode06 = rbtDisplayMode06;
    this.rgDisplayMode = rgDisplayMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewDisplayModeFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload equal to inflate(inflater, null, false): no parent, no layout params
    // from one, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewDisplayModeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of the parent, which
    // is the view bind needs to search under.
    View root = inflater.inflate(R.layout.dialog_preview_display_mode_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewDisplayModeFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ibt_close;
      ImageButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      // Each step first stores the id it is about to look up, so whichever lookup breaks out
      // leaves exactly that id for the message below.
      id = R.id.rbt_display_mode_01;
      RadioButton rbtDisplayMode01 = ViewBindings.findChildViewById(rootView, id);
      if (rbtDisplayMode01 == null) {
        break missingId;
      }

      id = R.id.rbt_display_mode_02;
      RadioButton rbtDisplayMode02 = ViewBindings.findChildViewById(rootView, id);
      if (rbtDisplayMode02 == null) {
        break missingId;
      }

      id = R.id.rbt_display_mode_03;
      RadioButton rbtDisplayMode03 = ViewBindings.findChildViewById(rootView, id);
      if (rbtDisplayMode03 == null) {
        break missingId;
      }

      id = R.id.rbt_display_mode_04;
      RadioButton rbtDisplayMode04 = ViewBindings.findChildViewById(rootView, id);
      if (rbtDisplayMode04 == null) {
        break missingId;
      }

      id = R.id.rbt_display_mode_05;
      RadioButton rbtDisplayMode05 = ViewBindings.findChildViewById(rootView, id);
      if (rbtDisplayMode05 == null) {
        break missingId;
      }

      id = R.id.rbt_display_mode_06;
      RadioButton rbtDisplayMode06 = ViewBindings.findChildViewById(rootView, id);
      if (rbtDisplayMode06 == null) {
        break missingId;
      }

      id = R.id.rg_display_mode;
      RadioGroup rgDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (rgDisplayMode == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the cast needs a LinearLayout root, else
      // ClassCastException.
      return new DialogPreviewDisplayModeFullBinding((LinearLayout) rootView, ibtClose,
          rbtDisplayMode01, rbtDisplayMode02, rbtDisplayMode03, rbtDisplayMode04, rbtDisplayMode05,
          rbtDisplayMode06, rgDisplayMode);
    }
    // Example: a layout lacking rbt_display_mode_04 passes the first four checks and breaks with
    // id set to that button, so the thrown message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
