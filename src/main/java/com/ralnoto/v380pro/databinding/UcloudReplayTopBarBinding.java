/*
 * Binds the ucloud_replay_top_bar layout, a ConstraintLayout root holding a left image, a right
 * image and a text view. Both inflate overloads pass their result to bind, which checks the three
 * children in left, right, text order and throws NullPointerException naming the first missing id.
 * The root is stored twice, as the private root behind getRoot and as the public
 * clUcloudReplayTopBar.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class UcloudReplayTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUcloudReplayTopBar;

  @NonNull
  public final ImageView ivLeftTopBar;

  @NonNull
  public final ImageView ivRightTopBar;

  @NonNull
  public final TextView tvTextTopBar;

  private UcloudReplayTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUcloudReplayTopBar, @NonNull ImageView ivLeftTopBar,
      @NonNull ImageView ivRightTopBar, @NonNull TextView tvTextTopBar) {
    this.rootView = rootView;
    this.clUcloudReplayTopBar = clUcloudReplayTopBar;
    this.ivLeftTopBar = ivLeftTopBar;
    this.ivRightTopBar = ivRightTopBar;
    this.tvTextTopBar = tvTextTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcloudReplayTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcloudReplayTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, while attachment is deferred to addView, so
    // the same bind call serves attached and detached roots.
    View root = inflater.inflate(R.layout.ucloud_replay_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcloudReplayTopBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      // This is the root cast, not a lookup, so it cannot be missing and comes before any id is
      // assigned; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clUcloudReplayTopBar = (ConstraintLayout) rootView;

      id = R.id.iv_left_top_bar;
      ImageView ivLeftTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTopBar == null) {
        break missingId;
      }

      id = R.id.iv_right_top_bar;
      ImageView ivRightTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_top_bar;
      TextView tvTextTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTopBar == null) {
        break missingId;
      }

      return new UcloudReplayTopBarBinding((ConstraintLayout) rootView, clUcloudReplayTopBar,
          ivLeftTopBar, ivRightTopBar, tvTextTopBar);
    }
    // Example: with both images present and tv_text_top_bar absent, id is R.id.tv_text_top_bar,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
