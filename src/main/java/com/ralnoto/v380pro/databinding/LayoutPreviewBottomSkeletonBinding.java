/*
 * Binds the ConstraintLayout root of the layout_preview_bottom_skeleton resource and five plain
 * Views inside it. The layoutPreviewBottomSkeleton field is not looked up by id; it is the root
 * itself, so it and getRoot() return the same object. bind casts the root first, then resolves
 * view_1 to view_5 in order. It builds the object only when all five are found; otherwise it
 * throws, naming the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPreviewBottomSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutPreviewBottomSkeleton;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Private; bind passes the same root object for both of the first two parameters.
   */
  private LayoutPreviewBottomSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutPreviewBottomSkeleton, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.layoutPreviewBottomSkeleton = layoutPreviewBottomSkeleton;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached for the caller to add.
   */
  @NonNull
  public static LayoutPreviewBottomSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewBottomSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the layout's own ConstraintLayout, which bind
    // casts, rather than the parent.
    View root = inflater.inflate(R.layout.layout_preview_bottom_skeleton, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here the root cast runs before any lookup, so a root that is not a ConstraintLayout fails with
   * ClassCastException before any child is checked.
   */
  @NonNull
  public static LayoutPreviewBottomSkeletonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    ConstraintLayout layoutPreviewBottomSkeleton = (ConstraintLayout) rootView;
    int id;
    // The views are checked from view_1 to view_5; if view_2 and view_4 are both missing, view_2
    // is the one reported.
    missingId: {
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public field.
      return new LayoutPreviewBottomSkeletonBinding(layoutPreviewBottomSkeleton,
          layoutPreviewBottomSkeleton, view1, view2, view3, view4, view5);
    }
    // getResourceName maps the id back to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
