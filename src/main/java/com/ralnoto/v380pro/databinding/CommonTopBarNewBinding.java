/*
 * Wraps the views of the common_top_bar_new resource: a RelativeLayout root with a left ImageView
 * and a title TextView. The inflate overloads build the tree and pass it to bind. bind finds the
 * two children and returns a binding, or throws naming whichever one is missing. getRoot returns
 * the root handed to bind.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class CommonTopBarNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnLeftCommonTopBar;

  /**
   * Refers to the root itself, duplicated under this name because bind casts rootView into it.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  private CommonTopBarNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnLeftCommonTopBar, @NonNull RelativeLayout rlCommonTopBar,
      @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only yields layout params. Attaching happens next, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_top_bar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarNewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still set to that view's id.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      ImageView btnLeftCommonTopBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      // Filled by casting the root, so it never takes the missing-id path. A root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView;

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      return new CommonTopBarNewBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
          rlCommonTopBar, tvTextCommonTopBar);
    }
    // For example, if the ImageView is found but the title is not, the message carries the
    // resource name of tv_text_common_top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
