/*
 * Binds the dialog_camera_preview layout to typed fields for a texture view, a hang-up button, an
 * inner ConstraintLayout and a text view. inflate builds the view tree and always hands it to
 * bind. bind looks up the four children by id and either wraps them in a new instance or throws,
 * naming the first one it could not find. The fields are final, so an instance keeps the views it
 * found when it was bound.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.AutoFitTextureView;

public final class DialogCameraPreviewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoFitTextureView autoCameraTextureView;

  @NonNull
  public final ImageButton btnCallHangup;

  @NonNull
  public final ConstraintLayout layoutDragMove;

  @NonNull
  public final TextView tvCalling;

  private DialogCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoFitTextureView autoCameraTextureView, @NonNull ImageButton btnCallHangup,
      @NonNull ConstraintLayout layoutDragMove, @NonNull TextView tvCalling) {
    this.rootView = rootView;
    this.autoCameraTextureView = autoCameraTextureView;
    this.btnCallHangup = btnCallHangup;
    this.layoutDragMove = layoutDragMove;
    this.tvCalling = tvCalling;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and gets no layout params from
   * a container.
   */
  @NonNull
  public static DialogCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater can still use parent to build layout params, and
    // attaching is left to the branch below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If btn_call_hangup is absent, id still holds
    // R.id.btn_call_hangup when the break leaves the block, so that name goes into the exception.
    missingId: {
      id = R.id.auto_camera_texture_view;
      AutoFitTextureView autoCameraTextureView = ViewBindings.findChildViewById(rootView, id);
      if (autoCameraTextureView == null) {
        break missingId;
      }

      id = R.id.btn_call_hangup;
      ImageButton btnCallHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnCallHangup == null) {
        break missingId;
      }

      id = R.id.layout_drag_move;
      ConstraintLayout layoutDragMove = ViewBindings.findChildViewById(rootView, id);
      if (layoutDragMove == null) {
        break missingId;
      }

      id = R.id.tv_calling;
      TextView tvCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvCalling == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new DialogCameraPreviewBinding((ConstraintLayout) rootView, autoCameraTextureView,
          btnCallHangup, layoutDragMove, tvCalling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
