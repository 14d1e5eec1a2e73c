/*
 * Binds the views of the layout_preview_window_private_mode layout into final fields so callers
 * can reach them without repeated id lookups. inflate builds the layout and hands its root to
 * bind, which casts the root to ConstraintLayout, fetches every required child by id in a fixed
 * order, and passes them all to the private constructor. bind can also be called on a view that
 * was inflated elsewhere. The views form four numbered sets (01 to 04), each holding a
 * ConstraintLayout, an ImageView and two TextViews, plus two Guidelines. A binding is either
 * complete or not created, because the first id that cannot be found stops bind with an exception.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPreviewWindowPrivateModeBinding implements ViewBinding {
  /**
   * Holds the same object as clPreviewWindowPrivateModeRoot and is the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the layout's root itself, not a child: bind gets it by casting the passed view, not
   * through an id lookup.
   */
  @NonNull
  public final ConstraintLayout clPreviewWindowPrivateModeRoot;

  @NonNull
  public final ConstraintLayout clPrivateMode01;

  @NonNull
  public final ConstraintLayout clPrivateMode02;

  @NonNull
  public final ConstraintLayout clPrivateMode03;

  @NonNull
  public final ConstraintLayout clPrivateMode04;

  /**
   * The guidelines are fetched and checked like every other view, so removing either one from the
   * layout makes bind fail.
   */
  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  @NonNull
  public final ImageView ivPrivateMode01;

  @NonNull
  public final ImageView ivPrivateMode02;

  @NonNull
  public final ImageView ivPrivateMode03;

  @NonNull
  public final ImageView ivPrivateMode04;

  @NonNull
  public final TextView tvExitPrivateMode01;

  @NonNull
  public final TextView tvExitPrivateMode02;

  @NonNull
  public final TextView tvExitPrivateMode03;

  @NonNull
  public final TextView tvExitPrivateMode04;

  @NonNull
  public final TextView tvPrivateModeHasOpened01;

  @NonNull
  public final TextView tvPrivateModeHasOpened02;

  @NonNull
  public final TextView tvPrivateModeHasOpened03;

  @NonNull
  public final TextView tvPrivateModeHasOpened04;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private LayoutPreviewWindowPrivateModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreviewWindowPrivateModeRoot,
      @NonNull ConstraintLayout clPrivateMode01, @NonNull ConstraintLayout clPrivateMode02,
      @NonNull ConstraintLayout clPrivateMode03, @NonNull ConstraintLayout clPrivateMode04,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull ImageView ivPrivateMode01, @NonNull ImageView ivPrivateMode02,
      @NonNull ImageView ivPrivateMode03, @NonNull ImageView ivPrivateMode04,
      @NonNull TextView tvExitPrivateMode01, @NonNull TextView tvExitPrivateMode02,
      @NonNull TextView tvExitPrivateMode03, @NonNull TextView tvExitPrivateMode04,
      @NonNull TextView tvPrivateModeHasOpened01, @NonNull TextView tvPrivateModeHasOpened02,
      @NonNull TextView tvPrivateModeHasOpened03, @NonNull TextView tvPrivateModeHasOpened04) {
    this.rootView = rootView;
    this.clPreviewWindowPrivateModeRoot = clPreviewWindowPrivateModeRoot;
    this.clPrivateMode01 = clPrivateMode01;
    this.clPrivateMode02 = clPrivateMode02;
    this.clPrivateMode03 = clPrivateMode03;
    this.clPrivateMode04 = clPrivateMode04;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.ivPrivateMode01 = ivPrivateMode01;
    this.ivPrivateMode02 = ivPrivateMode02;
    this.ivPrivateMode03 = ivPrivateMode03;
    this.ivPrivateMode04 = ivPrivateMode04;
    this.tvExitPrivateMode01 = tvExitPrivateMode01;
    this.tvExitPrivateMode02 = tvExitPrivateMode02;
    this.tvExitPrivateMode03 = tvExitPrivateMode03;
    this.tvExitPrivateMode04 = tvExitPrivateMode04;
    this.tvPrivateModeHasOpened01 = tvPrivateModeHasOpened01;
    this.tvPrivateModeHasOpened02 = tvPrivateModeHasOpened02;
    this.tvPrivateModeHasOpened03 = tvPrivateModeHasOpened03;
    this.tvPrivateModeHasOpened04 = tvPrivateModeHasOpened04;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes get no parent to
   * build layout params from, and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static LayoutPreviewWindowPrivateModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWindowPrivateModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot stays false lets the inflater build the root's layout
    // params from parent, but leaves attaching to the step below.
    View root = inflater.inflate(R.layout.layout_preview_window_private_mode, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, before any lookup is made.
   */
  @NonNull
  public static LayoutPreviewWindowPrivateModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Control then falls
    // through to the exception below, with id still holding the id that was not found.
    missingId: {
      ConstraintLayout clPreviewWindowPrivateModeRoot = (ConstraintLayout) rootView;

      id = R.id.cl_private_mode_01;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view there has the id.
      ConstraintLayout clPrivateMode01 = ViewBindings.findChildViewById(rootView, id);
      if (clPrivateMode01 == null) {
        break missingId;
      }

      id = R.id.cl_private_mode_02;
      ConstraintLayout clPrivateMode02 = ViewBindings.findChildViewById(rootView, id);
      if (clPrivateMode02 == null) {
        break missingId;
      }

      id = R.id.cl_private_mode_03;
      ConstraintLayout clPrivateMode03 = ViewBindings.findChildViewById(rootView, id);
      if (clPrivateMode03 == null) {
        break missingId;
      }

      id = R.id.cl_private_mode_04;
      ConstraintLayout clPrivateMode04 = ViewBindings.findChildViewById(rootView, id);
      if (clPrivateMode04 == null) {
        break missingId;
      }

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

      id = R.id.iv_private_mode_01;
      ImageView ivPrivateMode01 = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateMode01 == null) {
        break missingId;
      }

      id = R.id.iv_private_mode_02;
      ImageView ivPrivateMode02 = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateMode02 == null) {
        break missingId;
      }

      // Worked example: if iv_private_mode_03 is absent, the eight lookups before it succeed and
      // this one breaks out. The message then names iv_private_mode_03, and the ids after it are
      // never checked.
      id = R.id.iv_private_mode_03;
      ImageView ivPrivateMode03 = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateMode03 == null) {
        break missingId;
      }

      id = R.id.iv_private_mode_04;
      ImageView ivPrivateMode04 = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateMode04 == null) {
        break missingId;
      }

      id = R.id.tv_exit_private_mode_01;
      TextView tvExitPrivateMode01 = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPrivateMode01 == null) {
        break missingId;
      }

      id = R.id.tv_exit_private_mode_02;
      TextView tvExitPrivateMode02 = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPrivateMode02 == null) {
        break missingId;
      }

      id = R.id.tv_exit_private_mode_03;
      TextView tvExitPrivateMode03 = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPrivateMode03 == null) {
        break missingId;
      }

      id = R.id.tv_exit_private_mode_04;
      TextView tvExitPrivateMode04 = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPrivateMode04 == null) {
        break missingId;
      }

      id = R.id.tv_private_mode_has_opened_01;
      TextView tvPrivateModeHasOpened01 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateModeHasOpened01 == null) {
        break missingId;
      }

      id = R.id.tv_private_mode_has_opened_02;
      TextView tvPrivateModeHasOpened02 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateModeHasOpened02 == null) {
        break missingId;
      }

      id = R.id.tv_private_mode_has_opened_03;
      TextView tvPrivateModeHasOpened03 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateModeHasOpened03 == null) {
        break missingId;
      }

      id = R.id.tv_private_mode_has_opened_04;
      TextView tvPrivateModeHasOpened04 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateModeHasOpened04 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view, and the root is passed twice, once
      // for getRoot and once for the public root field.
      return new LayoutPreviewWindowPrivateModeBinding((ConstraintLayout) rootView,
          clPreviewWindowPrivateModeRoot, clPrivateMode01, clPrivateMode02, clPrivateMode03,
          clPrivateMode04, glVideoHorizontalMulti, glVideoVerticalMulti, ivPrivateMode01,
          ivPrivateMode02, ivPrivateMode03, ivPrivateMode04, tvExitPrivateMode01,
          tvExitPrivateMode02, tvExitPrivateMode03, tvExitPrivateMode04, tvPrivateModeHasOpened01,
          tvPrivateModeHasOpened02, tvPrivateModeHasOpened03, tvPrivateModeHasOpened04);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, since the lookup order decides which absent id the
    // message names.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
