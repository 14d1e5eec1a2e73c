/*
 * Wraps the item_switch_screen layout, whose root is itself a single TextView with no child views
 * to find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class ItemSwitchScreenBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSwitchScreenBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the TextView itself, and it goes straight to bind.
    View root = inflater.inflate(R.layout.item_switch_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchScreenBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail first, and casting null does not throw in Java.
    // So a null root is rejected here, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the layout's root view is not a TextView.
    return new ItemSwitchScreenBinding((TextView) rootView);
  }
}
