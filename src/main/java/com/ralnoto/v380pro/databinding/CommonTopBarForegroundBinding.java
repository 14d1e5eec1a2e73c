/*
 * Wraps the views of the common_top_bar_foreground resource: a RelativeLayout root containing two
 * Buttons, two TextViews and a split View. inflate creates the tree and forwards it to bind. bind
 * resolves each child in turn and returns a new binding only when all five are present; otherwise
 * it throws for the first one missing. The field set matches CommonTopBarBinding, but it is built
 * from its own layout resource.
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

public final class CommonTopBarForegroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * Holds the root view again rather than a child, since bind fills it by casting rootView.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  /**
   * Declared as plain View, so bind accepts any view type registered under view_split_bottom.
   */
  @NonNull
  public final View viewSplitBottom;

  private CommonTopBarForegroundBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar, @NonNull View viewSplitBottom) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.viewSplitBottom = viewSplitBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarForegroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarForegroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to compute layout params. Attachment is deferred to the addView
    // call so that both overloads return through bind. attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.common_top_bar_foreground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarForegroundBinding bind(@NonNull View rootView) {
    int id;
    // On a null result the break skips the constructor and lands on the throw, with id holding the
    // failed lookup.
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

      // Obtained by casting the root, so this step cannot trigger the missing-id path. A root of
      // another type throws ClassCastException instead.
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

      id = R.id.view_split_bottom;
      // The lookup result is used uncast, unlike the Button and TextView lookups above.
      View viewSplitBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitBottom == null) {
        break missingId;
      }

      return new CommonTopBarForegroundBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, rlCommonTopBar, tvRightCommonTopBar, tvTextCommonTopBar,
          viewSplitBottom);
    }
    // For example, if tv_right_common_top_bar is absent, id still holds it when the block is left,
    // and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
