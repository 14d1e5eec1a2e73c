/*
 * Wraps the views of the common_top_bar_back_without_divider resource: a RelativeLayout root
 * holding two Buttons and two TextViews. Both inflate overloads build the tree and pass it to
 * bind. bind checks the four children in a fixed order and either builds an instance or throws for
 * the first one missing. Unlike the bar bindings in this package that carry viewSplitBottom, it
 * binds no bottom split view.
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

public final class CommonTopBarBackWithoutDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * Refers to the root itself, not to a child, so it is always the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  private CommonTopBarBackWithoutDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarBackWithoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarBackWithoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params. Attaching happens afterwards so
    // that both overloads share one path into bind. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.common_top_bar_back_without_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarBackWithoutDividerBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block. id keeps the value of the lookup that failed, and
    // the throw after the block reports it.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      // No lookup is needed here because the top bar is the root. Only the cast fills this field,
      // so it can never take the missing-id path, though a non-RelativeLayout root throws
      // ClassCastException.
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView;

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      return new CommonTopBarBackWithoutDividerBinding((RelativeLayout) rootView,
          btnLeftCommonTopBar, btnRightCommonTopBar, rlCommonTopBar, tvRightCommonTopBar,
          tvTextCommonTopBar);
    }
    // For example, if both buttons are found but the right TextView is not, id still holds
    // tv_right_common_top_bar and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
