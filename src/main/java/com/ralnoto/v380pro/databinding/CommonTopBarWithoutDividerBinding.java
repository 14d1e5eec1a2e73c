/*
 * Gives typed access to the views of the common_top_bar_without_divider layout: a RelativeLayout
 * root holding a left button, a right button and a title TextView. Both inflate overloads end in
 * bind, and bind can also wrap a tree inflated elsewhere. bind looks up each child by ID and
 * builds the binding only when every lookup succeeds. Otherwise it throws, naming the first ID it
 * could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class CommonTopBarWithoutDividerBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * This is the same object as rootView: bind takes it from the root itself, with no child lookup.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  private CommonTopBarWithoutDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarWithoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarWithoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value, while the parent still
    // supplies layout parameters. Attaching is left to addView, so bind never receives the parent
    // by mistake.
    View root = inflater.inflate(R.layout.common_top_bar_without_divider, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarWithoutDividerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      // The view handed to bind must be a RelativeLayout. Any other root type throws
      // ClassCastException here, after both buttons were found.
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView;

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      return new CommonTopBarWithoutDividerBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, rlCommonTopBar, tvTextCommonTopBar);
    }
    // id still holds the lookup that failed, checked in the order left button, right button,
    // title. For example, a tree lacking only the right button reports
    // R.id.btn_right_common_top_bar in its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
