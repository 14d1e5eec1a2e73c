/*
 * Gives typed, null-checked access to the views of the activity_calibrate_auto_zoom layout.
 * Callers either inflate the layout through one of the two inflate methods, which hand the new
 * root to bind, or call bind directly on a hierarchy that already exists. bind looks up each
 * required child by ID under the root, wraps the included top bar in its own binding, and passes
 * everything to the private constructor, which stores each reference in a final field. If any
 * child is absent, no binding is created, and a NullPointerException naming the first missing ID
 * is thrown instead.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot. Because the constructor is private, instances are created only through bind.
 */
public final class ActivityCalibrateAutoZoomBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the view it receives to ConstraintLayout before
   * storing it here, so a root of another type fails with ClassCastException, and only after every
   * child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, from a view that bind has
   * already checked to be non-null, which is what keeps the NonNull annotations true.
   */
  @NonNull
  public final Button btnBottom;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clStepOne;

  @NonNull
  public final ConstraintLayout clStepThree;

  @NonNull
  public final ConstraintLayout clStepTow;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStepOne;

  @NonNull
  public final ImageView ivStepThree;

  @NonNull
  public final ImageView ivStepTow;

  /**
   * Typed as the nested binding rather than a View. bind finds the included top bar's root by ID
   * and converts it with CommonTopBarNew2Binding.bind, so views inside the top bar are reached
   * through this object.
   */
  @NonNull
  public final CommonTopBarNew2Binding layoutCommentTopBar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCalibrateAutoZoomDesc;

  @NonNull
  public final LinearLayout llCalibrateAutoZoomStepProgress;

  @NonNull
  public final ProgressBar pbCalibrateAutoZoomProgress;

  @NonNull
  public final ProgressBar pbPlay;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvAdjustYt;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvCalibrateAutoZoomDescContent1;

  @NonNull
  public final TextView tvCalibrateAutoZoomDescContent2;

  @NonNull
  public final TextView tvCalibrateAutoZoomDescTitle;

  @NonNull
  public final TextView tvCalibrateAutoZoomProgress;

  @NonNull
  public final TextView tvStepOne;

  @NonNull
  public final TextView tvStepThree;

  @NonNull
  public final TextView tvStepTow;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Only bind calls this, passing arguments in the same order as the fields. It does no checks of
   * its own, so each argument must already be non-null.
   */
  private ActivityCalibrateAutoZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBottom, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clStepOne, @NonNull ConstraintLayout clStepThree,
      @NonNull ConstraintLayout clStepTow, @NonNull FrameLayout flVideo,
      @NonNull ImageView ivStep1, @NonNull ImageView ivStep2, @NonNull ImageView ivStepOne,
      @NonNull ImageView ivStepThree, @NonNull ImageView ivStepTow,
      @NonNull CommonTopBarNew2Binding layoutCommentTopBar, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCalibrateAutoZoomDesc,
      @NonNull LinearLayout llCalibrateAutoZoomStepProgress,
      @NonNull ProgressBar pbCalibrateAutoZoomProgress, @NonNull ProgressBar pbPlay,
      @NonNull ScrollView svContent, @NonNull TextView tvAdjustYt, @NonNull TextView tvBottomTips,
      @NonNull TextView tvCalibrateAutoZoomDescContent1,
      @NonNull TextView tvCalibrateAutoZoomDescContent2,
      @NonNull TextView tvCalibrateAutoZoomDescTitle,
      @NonNull TextView tvCalibrateAutoZoomProgress, @NonNull TextView tvStepOne,
      @NonNull TextView tvStepThree, @NonNull TextView tvStepTow, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.clContent = clContent;
    this.clStepOne = clStepOne;
    this.clStepThree = clStepThree;
    this.clStepTow = clStepTow;
    this.flVideo = flVideo;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStepOne = ivStepOne;
    this.ivStepThree = ivStepThree;
    this.ivStepTow = ivStepTow;
    this.layoutCommentTopBar = layoutCommentTopBar;
    this.llBottom = llBottom;
    this.llCalibrateAutoZoomDesc = llCalibrateAutoZoomDesc;
    this.llCalibrateAutoZoomStepProgress = llCalibrateAutoZoomStepProgress;
    this.pbCalibrateAutoZoomProgress = pbCalibrateAutoZoomProgress;
    this.pbPlay = pbPlay;
    this.svContent = svContent;
    this.tvAdjustYt = tvAdjustYt;
    this.tvBottomTips = tvBottomTips;
    this.tvCalibrateAutoZoomDescContent1 = tvCalibrateAutoZoomDescContent1;
    this.tvCalibrateAutoZoomDescContent2 = tvCalibrateAutoZoomDescContent2;
    this.tvCalibrateAutoZoomDescTitle = tvCalibrateAutoZoomDescTitle;
    this.tvCalibrateAutoZoomProgress = tvCalibrateAutoZoomProgress;
    this.tvStepOne = tvStepOne;
    this.tvStepThree = tvStepThree;
    this.tvStepTow = tvStepTow;
    this.tvTopTitle = tvTopTitle;
  }

  /**
   * Returns the same view that was passed to bind, which is the view the caller places on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no LayoutParams from a parent and is not attached
   * anywhere, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityCalibrateAutoZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalibrateAutoZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when attachToParent is true. Inflating with true
    // would return the parent rather than the new view, and bind needs the inflated root. The
    // parent is still passed so that the root gets LayoutParams generated by it.
    View root = inflater.inflate(R.layout.activity_calibrate_auto_zoom, parent, false);
    // Adding the view by hand gives the same result as inflating with attach set, while keeping
    // the reference to the new root. This branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child view is only reported after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view whose hierarchy matches the layout, not only one made by
   * inflate. Lookups run in field order and stop at the first miss, so only one missing ID is
   * reported even when several views are absent.
   */
  @NonNull
  public static ActivityCalibrateAutoZoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    // The only normal way out of this labeled block is the return at its end. Reaching the code
    // after it therefore always means a lookup came back null, and id still holds that lookup's
    // resource ID.
    missingId: {
      id = R.id.btn_bottom;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches. The result type is inferred from the variable, so a view of the wrong class
      // under this ID fails with ClassCastException at the assignment rather than yielding null.
      Button btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_step_one;
      ConstraintLayout clStepOne = ViewBindings.findChildViewById(rootView, id);
      if (clStepOne == null) {
        break missingId;
      }

      id = R.id.cl_step_three;
      ConstraintLayout clStepThree = ViewBindings.findChildViewById(rootView, id);
      if (clStepThree == null) {
        break missingId;
      }

      id = R.id.cl_step_tow;
      ConstraintLayout clStepTow = ViewBindings.findChildViewById(rootView, id);
      if (clStepTow == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.iv_step_1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step_one;
      ImageView ivStepOne = ViewBindings.findChildViewById(rootView, id);
      if (ivStepOne == null) {
        break missingId;
      }

      id = R.id.iv_step_three;
      ImageView ivStepThree = ViewBindings.findChildViewById(rootView, id);
      if (ivStepThree == null) {
        break missingId;
      }

      id = R.id.iv_step_tow;
      ImageView ivStepTow = ViewBindings.findChildViewById(rootView, id);
      if (ivStepTow == null) {
        break missingId;
      }

      id = R.id.layout_comment_top_bar;
      // Looked up as a plain View, because the included layout's root type belongs to the nested
      // binding. A null here is reported like any other missing view.
      View layoutCommentTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentTopBar == null) {
        break missingId;
      }
      // Any exception thrown by CommonTopBarNew2Binding.bind propagates from this line, before the
      // lookups below have run.
      CommonTopBarNew2Binding binding_layoutCommentTopBar = CommonTopBarNew2Binding.bind(layoutCommentTopBar);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_calibrate_auto_zoom_desc;
      LinearLayout llCalibrateAutoZoomDesc = ViewBindings.findChildViewById(rootView, id);
      if (llCalibrateAutoZoomDesc == null) {
        break missingId;
      }

      id = R.id.ll_calibrate_auto_zoom_step_progress;
      LinearLayout llCalibrateAutoZoomStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (llCalibrateAutoZoomStepProgress == null) {
        break missingId;
      }

      id = R.id.pb_calibrate_auto_zoom_progress;
      ProgressBar pbCalibrateAutoZoomProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbCalibrateAutoZoomProgress == null) {
        break missingId;
      }

      id = R.id.pb_play;
      ProgressBar pbPlay = ViewBindings.findChildViewById(rootView, id);
      if (pbPlay == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_adjust_yt;
      TextView tvAdjustYt = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustYt == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_auto_zoom_desc_content_1;
      TextView tvCalibrateAutoZoomDescContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateAutoZoomDescContent1 == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_auto_zoom_desc_content_2;
      TextView tvCalibrateAutoZoomDescContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateAutoZoomDescContent2 == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_auto_zoom_desc_title;
      TextView tvCalibrateAutoZoomDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateAutoZoomDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_auto_zoom_progress;
      TextView tvCalibrateAutoZoomProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateAutoZoomProgress == null) {
        break missingId;
      }

      id = R.id.tv_step_one;
      TextView tvStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tv_step_three;
      TextView tvStepThree = ViewBindings.findChildViewById(rootView, id);
      if (tvStepThree == null) {
        break missingId;
      }

      id = R.id.tv_step_tow;
      TextView tvStepTow = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTow == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. Many arguments share a type, so a swapped pair
      // would still compile; the order must match the constructor's parameter list exactly.
      return new ActivityCalibrateAutoZoomBinding((ConstraintLayout) rootView, btnBottom, clContent,
          clStepOne, clStepThree, clStepTow, flVideo, ivStep1, ivStep2, ivStepOne, ivStepThree,
          ivStepTow, binding_layoutCommentTopBar, llBottom, llCalibrateAutoZoomDesc,
          llCalibrateAutoZoomStepProgress, pbCalibrateAutoZoomProgress, pbPlay, svContent,
          tvAdjustYt, tvBottomTips, tvCalibrateAutoZoomDescContent1,
          tvCalibrateAutoZoomDescContent2, tvCalibrateAutoZoomDescTitle,
          tvCalibrateAutoZoomProgress, tvStepOne, tvStepThree, tvStepTow, tvTopTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, when the
    // pb_play lookup failed, the message shows that resource's name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
