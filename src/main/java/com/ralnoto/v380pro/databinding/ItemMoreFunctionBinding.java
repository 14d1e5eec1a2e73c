/*
 * Binds the item_more_function layout, whose root is itself the only text view, so bind needs no
 * child lookup. It checks for null and casts the root once.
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

public final class ItemMoreFunctionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMoreFunction;

  /**
   * bind passes the same TextView for both arguments, so getRoot and tvMoreFunction always refer
   * to one object.
   */
  private ItemMoreFunctionBinding(@NonNull TextView rootView, @NonNull TextView tvMoreFunction) {
    this.rootView = rootView;
    this.tvMoreFunction = tvMoreFunction;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreFunctionBinding bind(@NonNull View rootView) {
    // A null root is reported directly with the message rootView, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the text view, and a root of another type makes this cast throw
    // ClassCastException.
    TextView tvMoreFunction = (TextView) rootView;

    return new ItemMoreFunctionBinding((TextView) rootView, tvMoreFunction);
  }
}
