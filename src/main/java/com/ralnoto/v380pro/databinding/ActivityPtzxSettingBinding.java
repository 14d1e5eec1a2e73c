/*
 * Binds the activity_ptzx_setting layout under a ConstraintLayout root: a video FrameLayout, four
 * direction ImageButtons, a nested top-bar binding, a ProgressBar, a RecyclerView and a TextView.
 * inflate builds the tree and passes the root to bind, which looks up the nine children in
 * declaration order. Only if each is found does it call the private constructor, so a returned
 * instance has all nine public fields set. A missing view ends binding with a NullPointerException
 * naming the first id not found.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityPtzxSettingBinding implements ViewBinding {
  /**
   * Unlike the other bindings this root is a ConstraintLayout, so getRoot returns that type and
   * bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageButton ibtDown;

  @NonNull
  public final ImageButton ibtLeft;

  @NonNull
  public final ImageButton ibtRight;

  @NonNull
  public final ImageButton ibtUp;

  /**
   * Holds the included top bar as its own binding; the field name and its id,
   * layout_comment_top_bar, differ from the binding type's name, so search by id when changing the
   * layout.
   */
  @NonNull
  public final CommonTopBarNew2Binding layoutCommentTopBar;

  @NonNull
  public final ProgressBar pbPlay;

  @NonNull
  public final RecyclerView rvPtzx;

  @NonNull
  public final TextView tvTip;

  private ActivityPtzxSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flVideo, @NonNull ImageButton ibtDown, @NonNull ImageButton ibtLeft,
      @NonNull ImageButton ibtRight, @NonNull ImageButton ibtUp,
      @NonNull CommonTopBarNew2Binding layoutCommentTopBar, @NonNull ProgressBar pbPlay,
      @NonNull RecyclerView rvPtzx, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.ibtDown = ibtDown;
    this.ibtLeft = ibtLeft;
    this.ibtRight = ibtRight;
    this.ibtUp = ibtUp;
    this.layoutCommentTopBar = layoutCommentTopBar;
    this.pbPlay = pbPlay;
    this.rvPtzx = rvPtzx;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPtzxSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPtzxSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params; attaching happens afterwards
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ptzx_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPtzxSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of the labelled block leaves id on
    // the first view that was not found.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ibt_down;
      ImageButton ibtDown = ViewBindings.findChildViewById(rootView, id);
      if (ibtDown == null) {
        break missingId;
      }

      id = R.id.ibt_left;
      ImageButton ibtLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibtLeft == null) {
        break missingId;
      }

      id = R.id.ibt_right;
      ImageButton ibtRight = ViewBindings.findChildViewById(rootView, id);
      if (ibtRight == null) {
        break missingId;
      }

      id = R.id.ibt_up;
      ImageButton ibtUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtUp == null) {
        break missingId;
      }

      id = R.id.layout_comment_top_bar;
      // Fetched as a plain View because only the binding built from it is stored.
      View layoutCommentTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentTopBar == null) {
        break missingId;
      }
      // Built as soon as the included view is found, before pb_play, rv_ptzx and tv_tip are
      // checked.
      CommonTopBarNew2Binding binding_layoutCommentTopBar = CommonTopBarNew2Binding.bind(layoutCommentTopBar);

      id = R.id.pb_play;
      ProgressBar pbPlay = ViewBindings.findChildViewById(rootView, id);
      if (pbPlay == null) {
        break missingId;
      }

      id = R.id.rv_ptzx;
      RecyclerView rvPtzx = ViewBindings.findChildViewById(rootView, id);
      if (rvPtzx == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null; a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new ActivityPtzxSettingBinding((ConstraintLayout) rootView, flVideo, ibtDown, ibtLeft,
          ibtRight, ibtUp, binding_layoutCommentTopBar, pbPlay, rvPtzx, tvTip);
    }
    // Example: if the four buttons and the top bar are found but pb_play is missing, id holds
    // R.id.pb_play and the message ends with a resource name in package:type/entry form ending in
    // id/pb_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
