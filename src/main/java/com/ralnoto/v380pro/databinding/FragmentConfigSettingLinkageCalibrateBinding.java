/*
 * Maps the views of one inflated layout to typed final fields so callers can reach each widget
 * without calling findViewById themselves. Callers enter through one of the inflate overloads,
 * which inflate the layout and hand its root to bind, or they call bind directly on a root they
 * already hold. bind looks up every required child by resource id in a fixed order, wraps the
 * included top bar in its own binding, and only then calls the private constructor. The first
 * lookup that finds nothing stops the process with a NullPointerException naming that id, so a
 * binding object exists only when every lookup succeeded.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CalibrateZoomOptView;

/**
 * Its only constructor is private and is called solely at the end of bind, after every null check
 * has passed, so each public field of an instance refers to a view that was found in the layout.
 */
public final class FragmentConfigSettingLinkageCalibrateBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to LinearLayout; it is returned by getRoot and is the
   * ancestor of every other field's view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is a final reference that is set once. The binding attaches no listeners,
   * adapters or text of its own, so all behaviour comes from the code that uses these fields.
   */
  @NonNull
  public final Button btnBottom;

  @NonNull
  public final Button btnYtDown;

  @NonNull
  public final Button btnYtLeft;

  @NonNull
  public final Button btnYtRight;

  @NonNull
  public final Button btnYtUp;

  /**
   * Typed as the project's own view class, so the layout element under this id must be that class
   * or a subclass, or the assignment in bind fails at run time.
   */
  @NonNull
  public final CalibrateZoomOptView calibrateZoomOptView;

  @NonNull
  public final ConstraintLayout clLenCalibrate;

  @NonNull
  public final ConstraintLayout clScreenAdjustment;

  @NonNull
  public final ConstraintLayout clVideoDisplay;

  @NonNull
  public final ConstraintLayout clYt;

  @NonNull
  public final ConstraintLayout clYtAll;

  @NonNull
  public final FrameLayout flVideoDisplay;

  /**
   * Guidelines are looked up and null-checked like visible widgets, so removing one from the
   * layout makes bind fail even if no code touches this field.
   */
  @NonNull
  public final Guideline glVideoDisplayHorizontal;

  @NonNull
  public final Guideline guideLineVerticalCenter;

  @NonNull
  public final ImageView ivCalibrateScreen;

  @NonNull
  public final ImageView ivLenScreen;

  @NonNull
  public final ImageView ivReferenceScreen;

  @NonNull
  public final ImageView ivYtBackground;

  /**
   * Declared as a Button, as are the other three ivYt fields, and resolved from ids separate from
   * those of the btnYt fields, so the two groups of four never share a view.
   */
  @NonNull
  public final Button ivYtDown;

  @NonNull
  public final Button ivYtLeft;

  @NonNull
  public final Button ivYtRight;

  @NonNull
  public final Button ivYtUp;

  /**
   * Holds the Lottie animation view under lav_cruising. Any animation it plays is set up by the
   * caller, not here.
   */
  @NonNull
  public final LottieAnimationView lavCruising;

  /**
   * A nested binding rather than a view: bind finds the included layout's root view and passes it
   * to CommonTopBarNewBinding.bind, so callers reach the top bar's widgets through this object.
   */
  @NonNull
  public final CommonTopBarNewBinding layoutCommonTopBar;

  @NonNull
  public final LinearLayout llGetLenImage;

  @NonNull
  public final LinearLayout llGetLenImageProgress;

  @NonNull
  public final LinearLayout llPtzSelfCheck;

  @NonNull
  public final LinearLayout llYtLeftRight;

  @NonNull
  public final LinearLayout llYtUpDown;

  /**
   * Looked up independently of rvLenCenter; bind checks only that each id exists somewhere below
   * the root, not how the views are nested.
   */
  @NonNull
  public final NestedScrollView nsvLenCenter;

  @NonNull
  public final ProgressBar pbGetLenImageProgress;

  @NonNull
  public final ProgressBar pbPlay;

  @NonNull
  public final RecyclerView rvLenCenter;

  /**
   * Only the reference is stored; a layout manager and adapter must be set by the code that uses
   * this binding before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvStep;

  @NonNull
  public final TextView tvCalibrateScreenTitle;

  @NonNull
  public final TextView tvGetLenImageProgress;

  @NonNull
  public final TextView tvGetLenImageState;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvLenCenterTitle;

  @NonNull
  public final TextView tvLenScreenTitle;

  @NonNull
  public final TextView tvPtzSelfCheckState;

  @NonNull
  public final TextView tvReferenceScreenTitle;

  @NonNull
  public final TextView tvRefreshImage;

  @NonNull
  public final TextView tvViewInstructions;

  @NonNull
  public final TextView tvZoomReduction;

  /**
   * Many neighbouring parameters share a type, such as the nine Buttons and the eleven TextViews,
   * so the argument order at the call in bind must match this list exactly. Swapping two of them
   * would still compile and would quietly wire the fields to the wrong views.
   */
  private FragmentConfigSettingLinkageCalibrateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBottom, @NonNull Button btnYtDown, @NonNull Button btnYtLeft,
      @NonNull Button btnYtRight, @NonNull Button btnYtUp,
      @NonNull CalibrateZoomOptView calibrateZoomOptView,
      @NonNull ConstraintLayout clLenCalibrate, @NonNull ConstraintLayout clScreenAdjustment,
      @NonNull ConstraintLayout clVideoDisplay, @NonNull ConstraintLayout clYt,
      @NonNull ConstraintLayout clYtAll, @NonNull FrameLayout flVideoDisplay,
      @NonNull Guideline glVideoDisplayHorizontal, @NonNull Guideline guideLineVerticalCenter,
      @NonNull ImageView ivCalibrateScreen, @NonNull ImageView ivLenScreen,
      @NonNull ImageView ivReferenceScreen, @NonNull ImageView ivYtBackground,
      @NonNull Button ivYtDown, @NonNull Button ivYtLeft, @NonNull Button ivYtRight,
      @NonNull Button ivYtUp, @NonNull LottieAnimationView lavCruising,
      @NonNull CommonTopBarNewBinding layoutCommonTopBar, @NonNull LinearLayout llGetLenImage,
      @NonNull LinearLayout llGetLenImageProgress, @NonNull LinearLayout llPtzSelfCheck,
      @NonNull LinearLayout llYtLeftRight, @NonNull LinearLayout llYtUpDown,
      @NonNull NestedScrollView nsvLenCenter, @NonNull ProgressBar pbGetLenImageProgress,
      @NonNull ProgressBar pbPlay, @NonNull RecyclerView rvLenCenter, @NonNull RecyclerView rvStep,
      @NonNull TextView tvCalibrateScreenTitle, @NonNull TextView tvGetLenImageProgress,
      @NonNull TextView tvGetLenImageState, @NonNull TextView tvIgnore,
      @NonNull TextView tvLenCenterTitle, @NonNull TextView tvLenScreenTitle,
      @NonNull TextView tvPtzSelfCheckState, @NonNull TextView tvReferenceScreenTitle,
      @NonNull TextView tvRefreshImage, @NonNull TextView tvViewInstructions,
      @NonNull TextView tvZoomReduction) {
    // The assignments do no null checks of their own; non-null values rest entirely on the checks
    // bind performs before calling this constructor.
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnYtDown = btnYtDown;
    this.btnYtLeft = btnYtLeft;
    this.btnYtRight = btnYtRight;
    this.btnYtUp = btnYtUp;
    this.calibrateZoomOptView = calibrateZoomOptView;
    this.clLenCalibrate = clLenCalibrate;
    this.clScreenAdjustment = clScreenAdjustment;
    this.clVideoDisplay = clVideoDisplay;
    this.clYt = clYt;
    this.clYtAll = clYtAll;
    this.flVideoDisplay = flVideoDisplay;
    this.glVideoDisplayHorizontal = glVideoDisplayHorizontal;
    this.guideLineVerticalCenter = guideLineVerticalCenter;
    this.ivCalibrateScreen = ivCalibrateScreen;
    this.ivLenScreen = ivLenScreen;
    this.ivReferenceScreen = ivReferenceScreen;
    this.ivYtBackground = ivYtBackground;
    this.ivYtDown = ivYtDown;
    this.ivYtLeft = ivYtLeft;
    this.ivYtRight = ivYtRight;
    this.ivYtUp = ivYtUp;
    this.lavCruising = lavCruising;
    this.layoutCommonTopBar = layoutCommonTopBar;
    this.llGetLenImage = llGetLenImage;
    this.llGetLenImageProgress = llGetLenImageProgress;
    this.llPtzSelfCheck = llPtzSelfCheck;
    this.llYtLeftRight = llYtLeftRight;
    this.llYtUpDown = llYtUpDown;
    this.nsvLenCenter = nsvLenCenter;
    this.pbGetLenImageProgress = pbGetLenImageProgress;
    this.pbPlay = pbPlay;
    this.rvLenCenter = rvLenCenter;
    this.rvStep = rvStep;
    this.tvCalibrateScreenTitle = tvCalibrateScreenTitle;
    this.tvGetLenImageProgress = tvGetLenImageProgress;
    this.tvGetLenImageState = tvGetLenImageState;
    this.tvIgnore = tvIgnore;
    this.tvLenCenterTitle = tvLenCenterTitle;
    this.tvLenScreenTitle = tvLenScreenTitle;
    this.tvPtzSelfCheckState = tvPtzSelfCheckState;
    this.tvReferenceScreenTitle = tvReferenceScreenTitle;
    this.tvRefreshImage = tvRefreshImage;
    this.tvViewInstructions = tvViewInstructions;
    this.tvZoomReduction = tvZoomReduction;
  }

  /**
   * Required by ViewBinding; returns the same LinearLayout object that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. Because LayoutInflater gets a null parent,
   * layout_ attributes on the layout's root element are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentConfigSettingLinkageCalibrateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * throws a NullPointerException. When parent is given but attachToParent is false, the parent
   * only supplies LayoutParams for the root.
   */
  @NonNull
  public static FragmentConfigSettingLinkageCalibrateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, even when the caller asked to attach. With true, LayoutInflater
    // would return the parent instead of the layout's own root, and bind would then search the
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_config_setting_linkage_calibrate, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if a required view is missing, the exception
      // leaves the new view already added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs one lookup per required id, always in the order written below, and stops at the first
   * miss. For example, if only tv_ignore were missing, the checks up to tv_get_len_image_state
   * would pass, id would hold R.id.tv_ignore when the break fires, none of the later lookups would
   * run, and the exception would name that id.
   */
  @NonNull
  public static FragmentConfigSettingLinkageCalibrateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A labelled block used as a single exit for failures: every break jumps past the return
    // statement to the error reporting that follows the block.
    missingId: {
      // id is updated before each lookup so that, after a break, it still identifies the view that
      // was not found.
      id = R.id.btn_bottom;
      // The generic return type is inferred from the local variable, so a view of another class
      // under this id causes a ClassCastException here instead of a null result.
      Button btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_yt_down;
      Button btnYtDown = ViewBindings.findChildViewById(rootView, id);
      if (btnYtDown == null) {
        break missingId;
      }

      id = R.id.btn_yt_left;
      Button btnYtLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnYtLeft == null) {
        break missingId;
      }

      id = R.id.btn_yt_right;
      Button btnYtRight = ViewBindings.findChildViewById(rootView, id);
      if (btnYtRight == null) {
        break missingId;
      }

      id = R.id.btn_yt_up;
      Button btnYtUp = ViewBindings.findChildViewById(rootView, id);
      if (btnYtUp == null) {
        break missingId;
      }

      id = R.id.calibrate_zoom_opt_view;
      CalibrateZoomOptView calibrateZoomOptView = ViewBindings.findChildViewById(rootView, id);
      if (calibrateZoomOptView == null) {
        break missingId;
      }

      id = R.id.cl_len_calibrate;
      ConstraintLayout clLenCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (clLenCalibrate == null) {
        break missingId;
      }

      id = R.id.cl_screen_adjustment;
      ConstraintLayout clScreenAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (clScreenAdjustment == null) {
        break missingId;
      }

      id = R.id.cl_video_display;
      ConstraintLayout clVideoDisplay = ViewBindings.findChildViewById(rootView, id);
      if (clVideoDisplay == null) {
        break missingId;
      }

      id = R.id.cl_yt;
      ConstraintLayout clYt = ViewBindings.findChildViewById(rootView, id);
      if (clYt == null) {
        break missingId;
      }

      id = R.id.cl_yt_all;
      ConstraintLayout clYtAll = ViewBindings.findChildViewById(rootView, id);
      if (clYtAll == null) {
        break missingId;
      }

      id = R.id.fl_video_display;
      FrameLayout flVideoDisplay = ViewBindings.findChildViewById(rootView, id);
      if (flVideoDisplay == null) {
        break missingId;
      }

      id = R.id.gl_video_display_horizontal;
      Guideline glVideoDisplayHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glVideoDisplayHorizontal == null) {
        break missingId;
      }

      id = R.id.guide_line_vertical_center;
      Guideline guideLineVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVerticalCenter == null) {
        break missingId;
      }

      id = R.id.iv_calibrate_screen;
      ImageView ivCalibrateScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCalibrateScreen == null) {
        break missingId;
      }

      id = R.id.iv_len_screen;
      ImageView ivLenScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivLenScreen == null) {
        break missingId;
      }

      id = R.id.iv_reference_screen;
      ImageView ivReferenceScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivReferenceScreen == null) {
        break missingId;
      }

      id = R.id.iv_yt_background;
      ImageView ivYtBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivYtBackground == null) {
        break missingId;
      }

      id = R.id.iv_yt_down;
      Button ivYtDown = ViewBindings.findChildViewById(rootView, id);
      if (ivYtDown == null) {
        break missingId;
      }

      id = R.id.iv_yt_left;
      Button ivYtLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivYtLeft == null) {
        break missingId;
      }

      id = R.id.iv_yt_right;
      Button ivYtRight = ViewBindings.findChildViewById(rootView, id);
      if (ivYtRight == null) {
        break missingId;
      }

      id = R.id.iv_yt_up;
      Button ivYtUp = ViewBindings.findChildViewById(rootView, id);
      if (ivYtUp == null) {
        break missingId;
      }

      id = R.id.lav_cruising;
      LottieAnimationView lavCruising = ViewBindings.findChildViewById(rootView, id);
      if (lavCruising == null) {
        break missingId;
      }

      id = R.id.layout_common_top_bar;
      // Taken as a plain View because it is the root of an included layout; its type is checked
      // only by the nested binding created next.
      View layoutCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonTopBar == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, before ll_get_len_image is looked up.
      // Any exception it raises propagates directly and does not pass through the missingId
      // reporting below.
      CommonTopBarNewBinding binding_layoutCommonTopBar = CommonTopBarNewBinding.bind(layoutCommonTopBar);

      id = R.id.ll_get_len_image;
      LinearLayout llGetLenImage = ViewBindings.findChildViewById(rootView, id);
      if (llGetLenImage == null) {
        break missingId;
      }

      id = R.id.ll_get_len_image_progress;
      LinearLayout llGetLenImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (llGetLenImageProgress == null) {
        break missingId;
      }

      id = R.id.ll_ptz_self_check;
      LinearLayout llPtzSelfCheck = ViewBindings.findChildViewById(rootView, id);
      if (llPtzSelfCheck == null) {
        break missingId;
      }

      id = R.id.ll_yt_left_right;
      LinearLayout llYtLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (llYtLeftRight == null) {
        break missingId;
      }

      id = R.id.ll_yt_up_down;
      LinearLayout llYtUpDown = ViewBindings.findChildViewById(rootView, id);
      if (llYtUpDown == null) {
        break missingId;
      }

      id = R.id.nsv_len_center;
      NestedScrollView nsvLenCenter = ViewBindings.findChildViewById(rootView, id);
      if (nsvLenCenter == null) {
        break missingId;
      }

      id = R.id.pb_get_len_image_progress;
      ProgressBar pbGetLenImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbGetLenImageProgress == null) {
        break missingId;
      }

      id = R.id.pb_play;
      ProgressBar pbPlay = ViewBindings.findChildViewById(rootView, id);
      if (pbPlay == null) {
        break missingId;
      }

      id = R.id.rv_len_center;
      RecyclerView rvLenCenter = ViewBindings.findChildViewById(rootView, id);
      if (rvLenCenter == null) {
        break missingId;
      }

      id = R.id.rv_step;
      RecyclerView rvStep = ViewBindings.findChildViewById(rootView, id);
      if (rvStep == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_screen_title;
      TextView tvCalibrateScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibrateScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_get_len_image_progress;
      TextView tvGetLenImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLenImageProgress == null) {
        break missingId;
      }

      id = R.id.tv_get_len_image_state;
      TextView tvGetLenImageState = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLenImageState == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_len_center_title;
      TextView tvLenCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLenCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_len_screen_title;
      TextView tvLenScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLenScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_ptz_self_check_state;
      TextView tvPtzSelfCheckState = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSelfCheckState == null) {
        break missingId;
      }

      id = R.id.tv_reference_screen_title;
      TextView tvReferenceScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh_image;
      TextView tvRefreshImage = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshImage == null) {
        break missingId;
      }

      id = R.id.tv_view_instructions;
      TextView tvViewInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvViewInstructions == null) {
        break missingId;
      }

      id = R.id.tv_zoom_reduction;
      TextView tvZoomReduction = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomReduction == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked. A root of another type throws a ClassCastException,
      // but only after all the lookups have succeeded. The top bar is passed as its binding
      // object, not as the raw included view.
      return new FragmentConfigSettingLinkageCalibrateBinding((LinearLayout) rootView, btnBottom,
          btnYtDown, btnYtLeft, btnYtRight, btnYtUp, calibrateZoomOptView, clLenCalibrate,
          clScreenAdjustment, clVideoDisplay, clYt, clYtAll, flVideoDisplay, glVideoDisplayHorizontal,
          guideLineVerticalCenter, ivCalibrateScreen, ivLenScreen, ivReferenceScreen,
          ivYtBackground, ivYtDown, ivYtLeft, ivYtRight, ivYtUp, lavCruising,
          binding_layoutCommonTopBar, llGetLenImage, llGetLenImageProgress, llPtzSelfCheck,
          llYtLeftRight, llYtUpDown, nsvLenCenter, pbGetLenImageProgress, pbPlay, rvLenCenter,
          rvStep, tvCalibrateScreenTitle, tvGetLenImageProgress, tvGetLenImageState, tvIgnore,
          tvLenCenterTitle, tvLenScreenTitle, tvPtzSelfCheckState, tvReferenceScreenTitle,
          tvRefreshImage, tvViewInstructions, tvZoomReduction);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form, for example com.ralnoto.v380pro:id/tv_ignore, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers of inflate and bind need
    // no try block, and a layout that does not match this class fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
