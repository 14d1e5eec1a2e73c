/*
 * Binds the inflated layout_preview_window_no_preview_permission layout to typed fields. The
 * inflate overloads create the tree, optionally add it to a parent, and pass it to bind. bind
 * casts the root, then looks up two guidelines and four numbered text views in order. It returns a
 * binding only if every lookup succeeds, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPreviewWindowNoPreviewPermissionBinding implements ViewBinding {
  /**
   * clPreviewWindowNoPreviewPermissionRoot holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreviewWindowNoPreviewPermissionRoot;

  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  /**
   * Four numbered text views, 1 to 4. Unlike the other preview-window bindings, their ids have no
   * leading zero.
   */
  @NonNull
  public final TextView tvNoPreviewPermission1;

  @NonNull
  public final TextView tvNoPreviewPermission2;

  @NonNull
  public final TextView tvNoPreviewPermission3;

  @NonNull
  public final TextView tvNoPreviewPermission4;

  /**
   * Private, so only bind, after its null checks, constructs instances.
   */
  private LayoutPreviewWindowNoPreviewPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewWindowNoPreviewPermissionRoot,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull TextView tvNoPreviewPermission1, @NonNull TextView tvNoPreviewPermission2,
      @NonNull TextView tvNoPreviewPermission3, @NonNull TextView tvNoPreviewPermission4) {
    this.rootView = rootView;
    this.clPreviewWindowNoPreviewPermissionRoot = clPreviewWindowNoPreviewPermissionRoot;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.tvNoPreviewPermission1 = tvNoPreviewPermission1;
    this.tvNoPreviewPermission2 = tvNoPreviewPermission2;
    this.tvNoPreviewPermission3 = tvNoPreviewPermission3;
    this.tvNoPreviewPermission4 = tvNoPreviewPermission4;
  }

  /**
   * Returns the stored root for the caller to display or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewWindowNoPreviewPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWindowNoPreviewPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. attachToRoot stays false so that the inflater
    // returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_preview_window_no_preview_permission, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // When attaching, the root is already inside parent before bind can throw for a missing view.
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewWindowNoPreviewPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast precedes every lookup, so a wrong root type raises ClassCastException before any
      // missing-view check.
      ConstraintLayout clPreviewWindowNoPreviewPermissionRoot = (ConstraintLayout) rootView;

      // Order decides which id is reported. If tv_no_preview_permission_2 and
      // tv_no_preview_permission_4 are both absent, only the _2 id is named.
      id = R.id.gl_video_horizontal_multi;
      Guideline glVideoHorizontalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalMulti == null) {
        break missingId;
      }

      id = R.id.gl_video_vertical_multi;
      Guideline glVideoVerticalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoVerticalMulti == null) {
        break missingId;
      }

      id = R.id.tv_no_preview_permission_1;
      TextView tvNoPreviewPermission1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPreviewPermission1 == null) {
        break missingId;
      }

      id = R.id.tv_no_preview_permission_2;
      TextView tvNoPreviewPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPreviewPermission2 == null) {
        break missingId;
      }

      id = R.id.tv_no_preview_permission_3;
      TextView tvNoPreviewPermission3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPreviewPermission3 == null) {
        break missingId;
      }

      id = R.id.tv_no_preview_permission_4;
      TextView tvNoPreviewPermission4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPreviewPermission4 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root is passed both as the private root
      // and as clPreviewWindowNoPreviewPermissionRoot.
      return new LayoutPreviewWindowNoPreviewPermissionBinding((ConstraintLayout) rootView,
          clPreviewWindowNoPreviewPermissionRoot, glVideoHorizontalMulti, glVideoVerticalMulti,
          tvNoPreviewPermission1, tvNoPreviewPermission2, tvNoPreviewPermission3,
          tvNoPreviewPermission4);
    }
    // id still holds the lookup that broke out of the block, and it is turned into a readable
    // resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
