/*
 * Binds the layout_time_album_top_bar layout, a RelativeLayout root with two Buttons and three
 * TextViews, to final typed fields. The inflate overloads inflate the layout and pass its root to
 * bind, which resolves each of the five children by id in a fixed order. A child that cannot be
 * found ends binding with a NullPointerException naming that id, so a returned binding never holds
 * a null field. The root is reachable only through getRoot.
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

public final class LayoutTimeAlbumTopBarBinding implements ViewBinding {
  /**
   * Private root of the inflated layout; no public field refers to it, unlike the five children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTextLeftCommonTopBar;

  @NonNull
  public final TextView tvTextRightCommonTopBar;

  private LayoutTimeAlbumTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTextLeftCommonTopBar,
      @NonNull TextView tvTextRightCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTextLeftCommonTopBar = tvTextLeftCommonTopBar;
    this.tvTextRightCommonTopBar = tvTextRightCommonTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and has no parent-derived layout params; the caller
    // adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_time_album_top_bar, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeAlbumTopBarBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it holding the id that was not
      // found; the order here decides which missing view is reported first.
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

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_left_common_top_bar;
      TextView tvTextLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_right_common_top_bar;
      TextView tvTextRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRightCommonTopBar == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all five lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new LayoutTimeAlbumTopBarBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, tvTextCommonTopBar, tvTextLeftCommonTopBar, tvTextRightCommonTopBar);
    }
    // Example: if both buttons are found but tv_text_common_top_bar is not, id holds
    // R.id.tv_text_common_top_bar, its resource name ends the message, and the left and right text
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
