/*
 * Binds the item_focus_zoom_small layout, with a LinearLayout root, to its one required TextView.
 * The inflate overloads delegate to bind. bind either returns a fully populated binding or throws
 * with the name of the missing ID, so tvFocusZoomSmall is never null on a returned instance.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemFocusZoomSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFocusZoomSmall;

  private ItemFocusZoomSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFocusZoomSmall) {
    this.rootView = rootView;
    this.tvFocusZoomSmall = tvFocusZoomSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFocusZoomSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFocusZoomSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to resolve the root's layout params. The view is added only by the
    // explicit addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_focus_zoom_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFocusZoomSmallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tv_focus_zoom_small;
      // The generic lookup casts by assignment. A view with this ID that is not a TextView causes
      // ClassCastException rather than the missing-ID path.
      TextView tvFocusZoomSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusZoomSmall == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ItemFocusZoomSmallBinding((LinearLayout) rootView, tvFocusZoomSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
