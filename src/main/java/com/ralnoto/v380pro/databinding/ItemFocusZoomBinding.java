/*
 * Binds the item_focus_zoom layout, with a LinearLayout root, to a single CustomLongClickTextView
 * child. Both inflate overloads end in bind, which confirms the child is present before it calls
 * the private constructor. Any binding that is returned therefore has a non-null tvFocusZoom.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomLongClickTextView;

public final class ItemFocusZoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLongClickTextView tvFocusZoom;

  private ItemFocusZoomBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLongClickTextView tvFocusZoom) {
    this.rootView = rootView;
    this.tvFocusZoom = tvFocusZoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFocusZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFocusZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_focus_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFocusZoomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tv_focus_zoom;
      // findChildViewById is generic, so the type comes from this assignment. If the view with
      // this ID is some other class, the implicit cast throws ClassCastException instead of
      // returning null.
      CustomLongClickTextView tvFocusZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusZoom == null) {
        break missingId;
      }

      return new ItemFocusZoomBinding((LinearLayout) rootView, tvFocusZoom);
    }
    // id is tv_focus_zoom here, so the message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
