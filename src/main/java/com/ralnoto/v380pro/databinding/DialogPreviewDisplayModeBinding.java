/*
 * Wraps the dialog_preview_display_mode layout: a ConstraintLayout root with a grid view, a close
 * image button and a title text view, all three required. The inflate overloads build the tree and
 * delegate to bind. bind resolves the three children by id and constructs the holder only when all
 * are found.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * @Description : Preview - Display Mode
 */
public final class DialogPreviewDisplayModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gvDisplayMode;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final TextView tvTitle;

  private DialogPreviewDisplayModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gvDisplayMode, @NonNull ImageButton ibtClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gvDisplayMode = gvDisplayMode;
    this.ibtClose = ibtClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewDisplayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewDisplayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; when attachToParent is true the root
    // is added explicitly, which needs a non-null parent or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_preview_display_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewDisplayModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gv_display_mode;
      // findChildViewById looks only below rootView, never at rootView itself; a root that is not
      // a ViewGroup makes it return null, so bind then throws for gv_display_mode.
      GridView gvDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (gvDisplayMode == null) {
        break missingId;
      }

      id = R.id.ibt_close;
      ImageButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new DialogPreviewDisplayModeBinding((ConstraintLayout) rootView, gvDisplayMode,
          ibtClose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
