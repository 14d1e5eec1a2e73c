/*
 * Wraps the dialog_logining layout, whose binding holds only its RelativeLayout root. With no
 * child lookups, bind cannot fail for a missing view. inflate creates the tree detached, adds it
 * to a parent when asked, and returns bind's result.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.R;

public final class DialogLoginingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogLoginingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_logining, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginingBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException whose message is rootView; a non-null root
    // of another class fails instead at the RelativeLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogLoginingBinding((RelativeLayout) rootView);
  }
}
