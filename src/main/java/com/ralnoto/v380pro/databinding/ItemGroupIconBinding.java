/*
 * Binds the item_group_icon layout, with a LinearLayout root, to its single ImageView. Both
 * inflate overloads end in bind, which checks the child exists before it constructs. Because the
 * constructor is private, ivGroupIcon is non-null on every returned binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemGroupIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupIcon;

  private ItemGroupIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGroupIcon) {
    this.rootView = rootView;
    this.ivGroupIcon = ivGroupIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. The explicit addView attaches the view
    // when asked, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_group_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupIconBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.iv_group_icon;
      // A view with this ID that is not an ImageView throws ClassCastException at this assignment,
      // not a missing-view error.
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      return new ItemGroupIconBinding((LinearLayout) rootView, ivGroupIcon);
    }
    // id still holds iv_group_icon, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
