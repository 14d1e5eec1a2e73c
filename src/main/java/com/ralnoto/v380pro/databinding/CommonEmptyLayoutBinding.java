/*
 * Wraps the views of the common_empty_layout resource in typed fields. Both inflate overloads
 * build the view tree and pass it to bind. bind casts the root to ConstraintLayout, finds the tips
 * TextView under it and returns a new instance, whose getRoot gives back that same root.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class CommonEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout clCommonEmptyLayout;

  @NonNull
  public final TextView tvCommonEmptyTips;

  private CommonEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonEmptyLayout, @NonNull TextView tvCommonEmptyTips) {
    this.rootView = rootView;
    this.clCommonEmptyLayout = clCommonEmptyLayout;
    this.tvCommonEmptyTips = tvCommonEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below so every path ends
    // in bind. When attachToParent is true, parent must not be null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.common_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyLayoutBinding bind(@NonNull View rootView) {
    ConstraintLayout clCommonEmptyLayout = (ConstraintLayout) rootView;

    int id;
    // A null lookup breaks out of this labeled block to the throw, with id still holding the view
    // that was not found.
    missingId: {
      id = R.id.tv_common_empty_tips;
      TextView tvCommonEmptyTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommonEmptyTips == null) {
        break missingId;
      }

      return new CommonEmptyLayoutBinding((ConstraintLayout) rootView, clCommonEmptyLayout,
          tvCommonEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
