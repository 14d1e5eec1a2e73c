/*
 * Gives typed, non-null access to the views of the fragment_video_square layout. Either inflate
 * overload inflates that layout without attaching it, optionally adds it to a parent, and then
 * hands the result to bind. bind looks up every required child id under the root and passes the
 * views it finds to the private constructor. It stops at the first id it cannot find and throws a
 * NullPointerException naming that resource, so an instance exists only when all forty-one
 * children were found and the root is a LinearLayout. Every field is final and set once, and the
 * class keeps no other state.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

public final class FragmentVideoSquareBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, as the
   * LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child that bind found under the id of the same name in snake case,
   * so btnLeftCommonTopBar comes from R.id.btn_left_common_top_bar. The references point into the
   * live view tree.
   */
  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final ConstraintLayout clLoadFailLayout;

  @NonNull
  public final ConstraintLayout clVideoSquareMainCourse;

  @NonNull
  public final ConstraintLayout clVideoSquareMainPoint;

  /**
   * A Guideline is looked up like any other child, so a layout edit that drops it makes bind fail
   * just as a missing visible view would.
   */
  @NonNull
  public final Guideline glVideoSquareMainCourseVertical;

  @NonNull
  public final Guideline glVideoSquareMainPointVertical;

  @NonNull
  public final GridView gridViewVideoSquare;

  @NonNull
  public final ImageView ivNoLogin;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainCourse1;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainCourse2;

  @NonNull
  public final ImageView ivVideoSquareMainCourseIcon;

  @NonNull
  public final ImageView ivVideoSquareMainCourseMore;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint1;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint2;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint3;

  @NonNull
  public final CustomRoundAngleImageView ivVideoSquareMainPoint4;

  @NonNull
  public final ImageView ivVideoSquareMainPointIcon;

  @NonNull
  public final ImageView ivVideoSquareMainPointMore;

  @NonNull
  public final LinearLayout llVideoSquareMain;

  /**
   * These fields are typed ConstraintLayout even though llVideoSquareMain, with the same prefix,
   * is a LinearLayout. Code using them must treat them as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llVideoSquareMainCourse1;

  @NonNull
  public final ConstraintLayout llVideoSquareMainCourse2;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint1;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint2;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint3;

  @NonNull
  public final ConstraintLayout llVideoSquareMainPoint4;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final ScrollView svVideoSquareMain;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvVideoSquareMainCourse1;

  @NonNull
  public final TextView tvVideoSquareMainCourse2;

  @NonNull
  public final TextView tvVideoSquareMainCourseTitle;

  @NonNull
  public final TextView tvVideoSquareMainPoint1;

  @NonNull
  public final TextView tvVideoSquareMainPoint2;

  @NonNull
  public final TextView tvVideoSquareMainPoint3;

  @NonNull
  public final TextView tvVideoSquareMainPoint4;

  @NonNull
  public final TextView tvVideoSquareMainPointTitle;

  /**
   * Typed plain View, so any element with the view_placeholder id satisfies bind and the cast for
   * this lookup cannot fail.
   */
  @NonNull
  public final View viewPlaceholder;

  /**
   * Private, so instances come only from bind. The parameters are positional and many share a
   * type: eleven are TextViews and nine are ConstraintLayouts. Swapping two of the same type in
   * the call at the end of bind would still compile but would wire views to the wrong fields.
   */
  private FragmentVideoSquareBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnReload,
      @NonNull Button btnRightCommonTopBar, @NonNull ConstraintLayout clLoadFailLayout,
      @NonNull ConstraintLayout clVideoSquareMainCourse,
      @NonNull ConstraintLayout clVideoSquareMainPoint,
      @NonNull Guideline glVideoSquareMainCourseVertical,
      @NonNull Guideline glVideoSquareMainPointVertical, @NonNull GridView gridViewVideoSquare,
      @NonNull ImageView ivNoLogin, @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse1,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainCourse2,
      @NonNull ImageView ivVideoSquareMainCourseIcon, @NonNull ImageView ivVideoSquareMainCourseMore,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint1,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint2,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint3,
      @NonNull CustomRoundAngleImageView ivVideoSquareMainPoint4,
      @NonNull ImageView ivVideoSquareMainPointIcon, @NonNull ImageView ivVideoSquareMainPointMore,
      @NonNull LinearLayout llVideoSquareMain, @NonNull ConstraintLayout llVideoSquareMainCourse1,
      @NonNull ConstraintLayout llVideoSquareMainCourse2,
      @NonNull ConstraintLayout llVideoSquareMainPoint1,
      @NonNull ConstraintLayout llVideoSquareMainPoint2,
      @NonNull ConstraintLayout llVideoSquareMainPoint3,
      @NonNull ConstraintLayout llVideoSquareMainPoint4, @NonNull RelativeLayout rlCommonTopBar,
      @NonNull ScrollView svVideoSquareMain, @NonNull TextView tvNoLogin,
      @NonNull TextView tvRightCommonTopBar, @NonNull TextView tvTextCommonTopBar,
      @NonNull TextView tvVideoSquareMainCourse1, @NonNull TextView tvVideoSquareMainCourse2,
      @NonNull TextView tvVideoSquareMainCourseTitle, @NonNull TextView tvVideoSquareMainPoint1,
      @NonNull TextView tvVideoSquareMainPoint2, @NonNull TextView tvVideoSquareMainPoint3,
      @NonNull TextView tvVideoSquareMainPoint4, @NonNull TextView tvVideoSquareMainPointTitle,
      @NonNull View viewPlaceholder) {
    // Plain assignments with no null checks. The views are non-null only because bind already
    // rejected every null lookup.
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnReload = btnReload;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.clLoadFailLayout = clLoadFailLayout;
    this.clVideoSquareMainCourse = clVideoSquareMainCourse;
    this.clVideoSquareMainPoint = clVideoSquareMainPoint;
    this.glVideoSquareMainCourseVertical = glVideoSquareMainCourseVertical;
    this.glVideoSquareMainPointVertical = glVideoSquareMainPointVertical;
    this.gridViewVideoSquare = gridViewVideoSquare;
    this.ivNoLogin = ivNoLogin;
    this.ivVideoSquareMainCourse1 = ivVideoSquareMainCourse1;
    this.ivVideoSquareMainCourse2 = ivVideoSquareMainCourse2;
    this.ivVideoSquareMainCourseIcon = ivVideoSquareMainCourseIcon;
    this.ivVideoSquareMainCourseMore = ivVideoSquareMainCourseMore;
    this.ivVideoSquareMainPoint1 = ivVideoSquareMainPoint1;
    this.ivVideoSquareMainPoint2 = ivVideoSquareMainPoint2;
    this.ivVideoSquareMainPoint3 = ivVideoSquareMainPoint3;
    this.ivVideoSquareMainPoint4 = ivVideoSquareMainPoint4;
    this.ivVideoSquareMainPointIcon = ivVideoSquareMainPointIcon;
    this.ivVideoSquareMainPointMore = ivVideoSquareMainPointMore;
    this.llVideoSquareMain = llVideoSquareMain;
    this.llVideoSquareMainCourse1 = llVideoSquareMainCourse1;
    this.llVideoSquareMainCourse2 = llVideoSquareMainCourse2;
    this.llVideoSquareMainPoint1 = llVideoSquareMainPoint1;
    this.llVideoSquareMainPoint2 = llVideoSquareMainPoint2;
    this.llVideoSquareMainPoint3 = llVideoSquareMainPoint3;
    this.llVideoSquareMainPoint4 = llVideoSquareMainPoint4;
    this.rlCommonTopBar = rlCommonTopBar;
    this.svVideoSquareMain = svVideoSquareMain;
    this.tvNoLogin = tvNoLogin;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvVideoSquareMainCourse1 = tvVideoSquareMainCourse1;
    this.tvVideoSquareMainCourse2 = tvVideoSquareMainCourse2;
    this.tvVideoSquareMainCourseTitle = tvVideoSquareMainCourseTitle;
    this.tvVideoSquareMainPoint1 = tvVideoSquareMainPoint1;
    this.tvVideoSquareMainPoint2 = tvVideoSquareMainPoint2;
    this.tvVideoSquareMainPoint3 = tvVideoSquareMainPoint3;
    this.tvVideoSquareMainPoint4 = tvVideoSquareMainPoint4;
    this.tvVideoSquareMainPointTitle = tvVideoSquareMainPointTitle;
    this.viewPlaceholder = viewPlaceholder;
  }

  /**
   * Satisfies ViewBinding with a covariant LinearLayout return. It returns the same object that
   * was passed to bind, which on the inflate paths is the layout's own root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached. With no parent during inflation,
   * LayoutInflater builds no layout params from the root's layout attributes, and the caller must
   * add the root to a container itself.
   */
  @NonNull
  public static FragmentVideoSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the call returns the layout root itself. With
    // true, LayoutInflater would return parent instead, and bind would then search and cast the
    // parent. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_video_square, parent, false);
    // When attachToParent is true the parent must be non-null. A null parent reaches
    // parent.addView and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a view that already holds this layout, such as one inflated elsewhere. rootView must be
   * the layout's root LinearLayout, because every lookup runs under it and the final cast assumes
   * that type.
   */
  @NonNull
  public static FragmentVideoSquareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in declaration order and id always holds the last id tried, so when several
    // views are missing only the first is reported. For example, if both btn_reload and
    // tv_no_login are absent, the message names btn_reload.
    missingId: {
      // findChildViewById is generic, so each assignment casts the result to the declared type. An
      // element with this id but a different class fails with ClassCastException rather than the
      // missing-id error.
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cl_load_fail_layout;
      ConstraintLayout clLoadFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLoadFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_video_square_main_course;
      ConstraintLayout clVideoSquareMainCourse = ViewBindings.findChildViewById(rootView, id);
      if (clVideoSquareMainCourse == null) {
        break missingId;
      }

      id = R.id.cl_video_square_main_point;
      ConstraintLayout clVideoSquareMainPoint = ViewBindings.findChildViewById(rootView, id);
      if (clVideoSquareMainPoint == null) {
        break missingId;
      }

      id = R.id.gl_video_square_main_course_vertical;
      Guideline glVideoSquareMainCourseVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVideoSquareMainCourseVertical == null) {
        break missingId;
      }

      id = R.id.gl_video_square_main_point_vertical;
      Guideline glVideoSquareMainPointVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVideoSquareMainPointVertical == null) {
        break missingId;
      }

      id = R.id.grid_view_video_square;
      GridView gridViewVideoSquare = ViewBindings.findChildViewById(rootView, id);
      if (gridViewVideoSquare == null) {
        break missingId;
      }

      id = R.id.iv_no_login;
      ImageView ivNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLogin == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_course_1;
      CustomRoundAngleImageView ivVideoSquareMainCourse1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainCourse1 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_course_2;
      CustomRoundAngleImageView ivVideoSquareMainCourse2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainCourse2 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_course_icon;
      ImageView ivVideoSquareMainCourseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainCourseIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_course_more;
      ImageView ivVideoSquareMainCourseMore = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainCourseMore == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_1;
      CustomRoundAngleImageView ivVideoSquareMainPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainPoint1 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_2;
      CustomRoundAngleImageView ivVideoSquareMainPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainPoint2 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_3;
      CustomRoundAngleImageView ivVideoSquareMainPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainPoint3 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_4;
      CustomRoundAngleImageView ivVideoSquareMainPoint4 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainPoint4 == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_icon;
      ImageView ivVideoSquareMainPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainPointIcon == null) {
        break missingId;
      }

      id = R.id.iv_video_square_main_point_more;
      ImageView ivVideoSquareMainPointMore = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSquareMainPointMore == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main;
      LinearLayout llVideoSquareMain = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSquareMain == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_course_1;
      ConstraintLayout llVideoSquareMainCourse1 = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSquareMainCourse1 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_course_2;
      ConstraintLayout llVideoSquareMainCourse2 = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSquareMainCourse2 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_1;
      ConstraintLayout llVideoSquareMainPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSquareMainPoint1 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_2;
      ConstraintLayout llVideoSquareMainPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSquareMainPoint2 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_3;
      ConstraintLayout llVideoSquareMainPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSquareMainPoint3 == null) {
        break missingId;
      }

      id = R.id.ll_video_square_main_point_4;
      ConstraintLayout llVideoSquareMainPoint4 = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSquareMainPoint4 == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      id = R.id.sv_video_square_main;
      ScrollView svVideoSquareMain = ViewBindings.findChildViewById(rootView, id);
      if (svVideoSquareMain == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_course_1;
      TextView tvVideoSquareMainCourse1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainCourse1 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_course_2;
      TextView tvVideoSquareMainCourse2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainCourse2 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_course_title;
      TextView tvVideoSquareMainCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_1;
      TextView tvVideoSquareMainPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainPoint1 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_2;
      TextView tvVideoSquareMainPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainPoint2 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_3;
      TextView tvVideoSquareMainPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainPoint3 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_4;
      TextView tvVideoSquareMainPoint4 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainPoint4 == null) {
        break missingId;
      }

      id = R.id.tv_video_square_main_point_title;
      TextView tvVideoSquareMainPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSquareMainPointTitle == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // Reached only when all forty-one lookups succeeded. The LinearLayout cast comes last, so a
      // root of another type throws ClassCastException only after every child lookup has passed.
      return new FragmentVideoSquareBinding((LinearLayout) rootView, btnLeftCommonTopBar, btnReload,
          btnRightCommonTopBar, clLoadFailLayout, clVideoSquareMainCourse, clVideoSquareMainPoint,
          glVideoSquareMainCourseVertical, glVideoSquareMainPointVertical, gridViewVideoSquare,
          ivNoLogin, ivVideoSquareMainCourse1, ivVideoSquareMainCourse2, ivVideoSquareMainCourseIcon,
          ivVideoSquareMainCourseMore, ivVideoSquareMainPoint1, ivVideoSquareMainPoint2,
          ivVideoSquareMainPoint3, ivVideoSquareMainPoint4, ivVideoSquareMainPointIcon,
          ivVideoSquareMainPointMore, llVideoSquareMain, llVideoSquareMainCourse1,
          llVideoSquareMainCourse2, llVideoSquareMainPoint1, llVideoSquareMainPoint2,
          llVideoSquareMainPoint3, llVideoSquareMainPoint4, rlCommonTopBar, svVideoSquareMain,
          tvNoLogin, tvRightCommonTopBar, tvTextCommonTopBar, tvVideoSquareMainCourse1,
          tvVideoSquareMainCourse2, tvVideoSquareMainCourseTitle, tvVideoSquareMainPoint1,
          tvVideoSquareMainPoint2, tvVideoSquareMainPoint3, tvVideoSquareMainPoint4,
          tvVideoSquareMainPointTitle, viewPlaceholder);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An incomplete layout fails here, at inflate or bind time, rather than later on the first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
