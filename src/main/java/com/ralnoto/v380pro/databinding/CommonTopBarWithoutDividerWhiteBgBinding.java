/*
 * Binds the common_top_bar_without_divider_white_bg layout to typed fields. It looks up the same
 * three child IDs as the plain top-bar binding: left button, right button and title TextView,
 * under a RelativeLayout root. inflate builds the tree from the layout resource and passes it to
 * bind. bind returns an instance only if every child is present and otherwise throws a
 * NullPointerException carrying the missing ID's resource name.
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

public final class CommonTopBarWithoutDividerWhiteBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * Not a child view: bind fills it with the root, so it and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  private CommonTopBarWithoutDividerWhiteBgBinding(@NonNull RelativeLayout rootView,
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
  public static CommonTopBarWithoutDividerWhiteBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarWithoutDividerWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument means the returned view is the inflated layout root, not the parent. The
    // optional attach step below is what actually adds it.
    View root = inflater.inflate(R.layout.common_top_bar_without_divider_white_bg, parent, false);
    // addView runs on parent without a null check, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarWithoutDividerWhiteBgBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID still in "id" for the error message.
    int id;
    missingId: {
      // Lookups go strictly in declaration order, and the first null stops them. Later IDs are
      // then never checked or reported.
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

      // Casting fails with ClassCastException if the root is not a RelativeLayout. That happens
      // before the title lookup runs.
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView;

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      return new CommonTopBarWithoutDividerWhiteBgBinding((RelativeLayout) rootView,
          btnLeftCommonTopBar, btnRightCommonTopBar, rlCommonTopBar, tvTextCommonTopBar);
    }
    // If only the title is absent, both buttons resolve, id is left at
    // R.id.tv_text_common_top_bar, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
