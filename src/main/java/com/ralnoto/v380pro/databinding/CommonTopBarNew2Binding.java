/*
 * Wraps the views of the common_top_bar_new2 resource: three ImageViews, a title TextView and a
 * split View under a RelativeLayout root. The inflate overloads create the tree and pass it to
 * bind. bind resolves the five children in declared order and returns a binding, or throws for the
 * first child it cannot find. This bar has no right-hand TextView.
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

public final class CommonTopBarNew2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An ImageView, not a Button, so code that expects Button behavior from this bar cannot use it
   * directly.
   */
  @NonNull
  public final ImageView btnLeftCommonTopBar;

  @NonNull
  public final ImageView btnRightCommonTopBar;

  @NonNull
  public final ImageView btnRightCommonTopBar2;

  /**
   * Same object as rootView, since bind fills it from the cast root rather than a lookup.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final View viewSplitBottom;

  private CommonTopBarNew2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnLeftCommonTopBar, @NonNull ImageView btnRightCommonTopBar,
      @NonNull ImageView btnRightCommonTopBar2, @NonNull RelativeLayout rlCommonTopBar,
      @NonNull TextView tvTextCommonTopBar, @NonNull View viewSplitBottom) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.btnRightCommonTopBar2 = btnRightCommonTopBar2;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.viewSplitBottom = viewSplitBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. attachToParent true then adds the view
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_top_bar_new2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarNew2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the throw. id is assigned right before each lookup,
    // so it always names the child that failed.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      ImageView btnLeftCommonTopBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      ImageView btnRightCommonTopBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      // This second right-hand image is checked after the first. If the first is present and this
      // one is not, the message names btn_right_common_top_bar2.
      id = R.id.btn_right_common_top_bar2;
      ImageView btnRightCommonTopBar2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar2 == null) {
        break missingId;
      }

      // Taken from the root by a cast, so no lookup or null check applies to it.
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView;

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.view_split_bottom;
      // Kept as plain View, so any view type with this id is accepted.
      View viewSplitBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitBottom == null) {
        break missingId;
      }

      return new CommonTopBarNew2Binding((RelativeLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, btnRightCommonTopBar2, rlCommonTopBar, tvTextCommonTopBar,
          viewSplitBottom);
    }
    // Only reached through a break. The readable resource name of the failed id goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
