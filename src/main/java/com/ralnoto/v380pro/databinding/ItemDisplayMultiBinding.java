/*
 * Binds the item_display_multi layout, a ConstraintLayout root holding one FrameLayout. The
 * inflate overloads build the tree and call bind. bind finds the FrameLayout by ID and wraps both
 * views, or throws naming the ID if it is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemDisplayMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDisplay;

  /**
   * Only bind creates instances, so flDisplay is never null.
   */
  private ItemDisplayMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDisplay) {
    this.rootView = rootView;
    this.flDisplay = flDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so it never attaches; a non-null parent only sets layout
    // parameters. A true attachToParent requires one for the addView below.
    View root = inflater.inflate(R.layout.item_display_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayMultiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_display;
      // The generic lookup casts at this assignment, so a non-FrameLayout with this ID throws
      // ClassCastException rather than returning null.
      FrameLayout flDisplay = ViewBindings.findChildViewById(rootView, id);
      if (flDisplay == null) {
        break missingId;
      }

      return new ItemDisplayMultiBinding((ConstraintLayout) rootView, flDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
