/*
 * Binds the views of the layout_preview_window_right_top layout into final fields. These are two
 * Guidelines and four numbered slots (01 to 04), each pairing a tv4GFlow TextView with a tvTimeOsd
 * TextView. The inflate overloads create the layout and forward its root to bind. bind requires
 * the root to be a ConstraintLayout, finds the ten children by id in a set order, and builds the
 * instance through the private constructor. A missing id stops bind with an exception that names
 * that id, so callers never hold a binding with null fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPreviewWindowRightTopBinding implements ViewBinding {
  /**
   * The same view as clPreviewWindowRightTopRoot, which getRoot returns to satisfy ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreviewWindowRightTopRoot;

  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  @NonNull
  public final TextView tv4GFlow01;

  @NonNull
  public final TextView tv4GFlow02;

  @NonNull
  public final TextView tv4GFlow03;

  @NonNull
  public final TextView tv4GFlow04;

  @NonNull
  public final TextView tvTimeOsd01;

  @NonNull
  public final TextView tvTimeOsd02;

  @NonNull
  public final TextView tvTimeOsd03;

  @NonNull
  public final TextView tvTimeOsd04;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private LayoutPreviewWindowRightTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewWindowRightTopRoot,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull TextView tv4GFlow01, @NonNull TextView tv4GFlow02, @NonNull TextView tv4GFlow03,
      @NonNull TextView tv4GFlow04, @NonNull TextView tvTimeOsd01, @NonNull TextView tvTimeOsd02,
      @NonNull TextView tvTimeOsd03, @NonNull TextView tvTimeOsd04) {
    this.rootView = rootView;
    this.clPreviewWindowRightTopRoot = clPreviewWindowRightTopRoot;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.tv4GFlow01 = tv4GFlow01;
    this.tv4GFlow02 = tv4GFlow02;
    this.tv4GFlow03 = tv4GFlow03;
    this.tv4GFlow04 = tv4GFlow04;
    this.tvTimeOsd01 = tvTimeOsd01;
    this.tvTimeOsd02 = tvTimeOsd02;
    this.tvTimeOsd03 = tvTimeOsd03;
    this.tvTimeOsd04 = tvTimeOsd04;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, leaving the caller to add getRoot() somewhere.
   */
  @NonNull
  public static LayoutPreviewWindowRightTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWindowRightTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the root gets parent's layout params while attaching
    // stays under attachToParent.
    View root = inflater.inflate(R.layout.layout_preview_window_right_top, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a failing bind leaves the root already inside parent.
    return bind(root);
  }

  /**
   * Any root that is not a ConstraintLayout fails the cast with ClassCastException before lookups
   * start.
   */
  @NonNull
  public static LayoutPreviewWindowRightTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this block jumps past the return to the exception, with id set to the lookup
    // that returned null.
    missingId: {
      ConstraintLayout clPreviewWindowRightTopRoot = (ConstraintLayout) rootView;

      id = R.id.gl_video_horizontal_multi;
      Guideline glVideoHorizontalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalMulti == null) {
        break missingId;
      }

      id = R.id.gl_video_vertical_multi;
      Guideline glVideoVerticalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoVerticalMulti == null) {
        break missingId;
      }

      id = R.id.tv_4G_flow_01;
      TextView tv4GFlow01 = ViewBindings.findChildViewById(rootView, id);
      if (tv4GFlow01 == null) {
        break missingId;
      }

      id = R.id.tv_4G_flow_02;
      TextView tv4GFlow02 = ViewBindings.findChildViewById(rootView, id);
      if (tv4GFlow02 == null) {
        break missingId;
      }

      id = R.id.tv_4G_flow_03;
      TextView tv4GFlow03 = ViewBindings.findChildViewById(rootView, id);
      if (tv4GFlow03 == null) {
        break missingId;
      }

      id = R.id.tv_4G_flow_04;
      TextView tv4GFlow04 = ViewBindings.findChildViewById(rootView, id);
      if (tv4GFlow04 == null) {
        break missingId;
      }

      // Worked example: if tv_time_osd_01 is missing, the six lookups before it succeed and this
      // seventh breaks out, so the message names tv_time_osd_01.
      id = R.id.tv_time_osd_01;
      TextView tvTimeOsd01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOsd01 == null) {
        break missingId;
      }

      id = R.id.tv_time_osd_02;
      TextView tvTimeOsd02 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOsd02 == null) {
        break missingId;
      }

      id = R.id.tv_time_osd_03;
      TextView tvTimeOsd03 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOsd03 == null) {
        break missingId;
      }

      id = R.id.tv_time_osd_04;
      TextView tvTimeOsd04 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOsd04 == null) {
        break missingId;
      }

      return new LayoutPreviewWindowRightTopBinding((ConstraintLayout) rootView,
          clPreviewWindowRightTopRoot, glVideoHorizontalMulti, glVideoVerticalMulti, tv4GFlow01,
          tv4GFlow02, tv4GFlow03, tv4GFlow04, tvTimeOsd01, tvTimeOsd02, tvTimeOsd03, tvTimeOsd04);
    }
    // getResourceName expands the numeric id to its package:id/name form, so the message shows the
    // view's layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
