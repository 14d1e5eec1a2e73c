/*
 * Binds the views of the layout_preview_window_right_top_area layout into final fields. These are
 * two Guidelines and four numbered slots (01 to 04), each with a tv4GFlow and a tvTimeOsd
 * TextView. inflate builds the layout and passes its root to bind, which casts the root to
 * ConstraintLayout, looks up the ten child ids in a fixed order, and hands them to the private
 * constructor. The first id that cannot be found ends bind with a NullPointerException naming it,
 * so no partly filled binding is ever returned.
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

public final class LayoutPreviewWindowRightTopAreaBinding implements ViewBinding {
  /**
   * Holds the same object as clPreviewWindowRightTopAreaRoot and is the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreviewWindowRightTopAreaRoot;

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
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private LayoutPreviewWindowRightTopAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewWindowRightTopAreaRoot,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull TextView tv4GFlow01, @NonNull TextView tv4GFlow02, @NonNull TextView tv4GFlow03,
      @NonNull TextView tv4GFlow04, @NonNull TextView tvTimeOsd01, @NonNull TextView tvTimeOsd02,
      @NonNull TextView tvTimeOsd03, @NonNull TextView tvTimeOsd04) {
    this.rootView = rootView;
    this.clPreviewWindowRightTopAreaRoot = clPreviewWindowRightTopAreaRoot;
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
   * Delegates with no parent and attaching off, so the caller must place getRoot() into a view
   * tree.
   */
  @NonNull
  public static LayoutPreviewWindowRightTopAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWindowRightTopAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for the root, and attaching is decided below.
    View root = inflater.inflate(R.layout.layout_preview_window_right_top_area, parent, false);
    // Calling this with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException when rootView is not a ConstraintLayout, because the cast comes
   * before the first lookup.
   */
  @NonNull
  public static LayoutPreviewWindowRightTopAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the return so that the exception
    // below reports the current id.
    missingId: {
      ConstraintLayout clPreviewWindowRightTopAreaRoot = (ConstraintLayout) rootView;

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

      // Worked example: if tv_4G_flow_02 is absent, the two guideline lookups and tv_4G_flow_01
      // succeed, and this fourth lookup breaks out, so the message names tv_4G_flow_02.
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

      // Reached only after all ten lookups have returned views.
      return new LayoutPreviewWindowRightTopAreaBinding((ConstraintLayout) rootView,
          clPreviewWindowRightTopAreaRoot, glVideoHorizontalMulti, glVideoVerticalMulti, tv4GFlow01,
          tv4GFlow02, tv4GFlow03, tv4GFlow04, tvTimeOsd01, tvTimeOsd02, tvTimeOsd03, tvTimeOsd04);
    }
    // id still holds the failed lookup's id because each assignment comes just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
