/*
 * Wraps the views of the common_top_bar resource in typed fields: two Buttons, two TextViews and a
 * bottom split View inside a RelativeLayout root. Both inflate overloads build the tree and pass
 * it to bind. bind fetches the five children one by one and throws as soon as one is absent.
 * getRoot returns the root passed to bind.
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

public final class CommonTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * The root itself, held again under this name, because bind assigns the cast root here.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  /**
   * Typed as plain View, so bind stores whatever view carries view_split_bottom without a cast.
   */
  @NonNull
  public final View viewSplitBottom;

  private CommonTopBarBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeftCommonTopBar,
      @NonNull Button btnRightCommonTopBar, @NonNull RelativeLayout rlCommonTopBar,
      @NonNull TextView tvRightCommonTopBar, @NonNull TextView tvTextCommonTopBar,
      @NonNull View viewSplitBottom) {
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
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root suitable layout params without
    // attaching it. The explicit addView then does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this labeled block. Because id is set just before each lookup, the
    // throw names the first missing child in the order checked.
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

      // Filled by casting the root, so no lookup and no missing-id check apply to this field.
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
      // No cast is applied, so any view type with this id passes. Only a missing view stops
      // construction.
      View viewSplitBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitBottom == null) {
        break missingId;
      }

      return new CommonTopBarBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, rlCommonTopBar, tvRightCommonTopBar, tvTextCommonTopBar,
          viewSplitBottom);
    }
    // For example, if the four earlier lookups succeed and this one fails, the message names
    // view_split_bottom. getResourceName supplies the readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
