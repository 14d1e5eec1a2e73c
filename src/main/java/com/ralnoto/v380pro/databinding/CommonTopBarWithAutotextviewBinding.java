/*
 * Wraps the views of the common_top_bar_with_autotextview resource: a RelativeLayout root with two
 * Buttons, a right TextView and an AutoTextView title. Both inflate overloads build the tree and
 * pass it to bind. bind resolves the four children in a fixed order and returns a binding, or
 * throws for the first absent one. Compared with CommonTopBarBackWithoutDividerBinding, only the
 * title field's type differs.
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
import com.ralnoto.v380pro.ui.textview.AutoTextView;

public final class CommonTopBarWithAutotextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * The root view itself, stored twice because bind assigns the cast root to this field as well.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvRightCommonTopBar;

  /**
   * Typed as AutoTextView, so the view under tv_text_common_top_bar must be an AutoTextView or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final AutoTextView tvTextCommonTopBar;

  private CommonTopBarWithAutotextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvRightCommonTopBar,
      @NonNull AutoTextView tvTextCommonTopBar) {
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
  public static CommonTopBarWithAutotextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarWithAutotextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to produce layout params, and attaching is left to the
    // explicit addView. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_top_bar_with_autotextview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarWithAutotextviewBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block. Since id is reassigned before every lookup, the
    // throw reports the first child missing in this order.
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

      // No lookup is done for this field: the cast root fills it, so it cannot be reported
      // missing.
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView;

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      // Unlike the plain TextView lookup above, this result is cast to the custom AutoTextView
      // type.
      AutoTextView tvTextCommonTopBar = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      return new CommonTopBarWithAutotextviewBinding((RelativeLayout) rootView,
          btnLeftCommonTopBar, btnRightCommonTopBar, rlCommonTopBar, tvRightCommonTopBar,
          tvTextCommonTopBar);
    }
    // For example, if both buttons are present but tv_right_common_top_bar is not, that id's
    // readable name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
