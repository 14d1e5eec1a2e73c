/*
 * Binds the activity_config_select_alarm_area layout, whose root is a LinearLayout, to typed final
 * fields. inflate creates the view tree and hands its root to bind. bind looks up each required
 * child by id in a fixed order, turns the included top bar into a
 * CommonTopBarBackWithoutDividerBinding, and only then calls the private constructor. Fields are
 * assigned once and never changed, so code that holds the binding can read them without null
 * checks. A single absent view makes bind throw a NullPointerException naming that view's resource
 * id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.LineGridView;
import com.ralnoto.v380pro.widgets.HollowRectangleView;

public final class ActivityConfigSelectAlarmAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectAlarmAreaContainer;

  /**
   * Typed as CommonTopBarBackWithoutDividerBinding rather than the plain View found under
   * common_top_bar, so callers reach the bar's children through it.
   */
  @NonNull
  public final CommonTopBarBackWithoutDividerBinding commonTopBar;

  @NonNull
  public final FrameLayout flSelectAlarmAreaPlayerContainer;

  /**
   * Guideline fields are required like any other view: a layout without gl_all, gl_clear or
   * gl_confirm makes bind fail, even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline glAll;

  @NonNull
  public final Guideline glClear;

  @NonNull
  public final Guideline glConfirm;

  @NonNull
  public final HollowRectangleView hvSelectAlarmArea;

  @NonNull
  public final ImageView ivAreaRed;

  @NonNull
  public final LineGridView lgvSelectAlarmArea;

  @NonNull
  public final ProgressBar playerProgressbar;

  @NonNull
  public final RelativeLayout rlAlarmAreaContainer;

  @NonNull
  public final RelativeLayout rlAreaDetail;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Reachable only from bind, which ensures that every argument is non-null.
   */
  private ActivityConfigSelectAlarmAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSelectAlarmAreaContainer,
      @NonNull CommonTopBarBackWithoutDividerBinding commonTopBar,
      @NonNull FrameLayout flSelectAlarmAreaPlayerContainer, @NonNull Guideline glAll,
      @NonNull Guideline glClear, @NonNull Guideline glConfirm,
      @NonNull HollowRectangleView hvSelectAlarmArea, @NonNull ImageView ivAreaRed,
      @NonNull LineGridView lgvSelectAlarmArea, @NonNull ProgressBar playerProgressbar,
      @NonNull RelativeLayout rlAlarmAreaContainer, @NonNull RelativeLayout rlAreaDetail,
      @NonNull TextView tvClear, @NonNull TextView tvConfirm, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.clSelectAlarmAreaContainer = clSelectAlarmAreaContainer;
    this.commonTopBar = commonTopBar;
    this.flSelectAlarmAreaPlayerContainer = flSelectAlarmAreaPlayerContainer;
    this.glAll = glAll;
    this.glClear = glClear;
    this.glConfirm = glConfirm;
    this.hvSelectAlarmArea = hvSelectAlarmArea;
    this.ivAreaRed = ivAreaRed;
    this.lgvSelectAlarmArea = lgvSelectAlarmArea;
    this.playerProgressbar = playerProgressbar;
    this.rlAlarmAreaContainer = rlAlarmAreaContainer;
    this.rlAreaDetail = rlAreaDetail;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigSelectAlarmAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the returned root has no parent and
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigSelectAlarmAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own LinearLayout rather than
    // the parent, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_config_select_alarm_area, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigSelectAlarmAreaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.cl_select_alarm_area_container;
      // Lookups run in field order, so when several views are missing the reported id is the
      // earliest in this sequence; for example, with both tv_clear and tv_confirm absent, the
      // message names tv_clear.
      ConstraintLayout clSelectAlarmAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSelectAlarmAreaContainer == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Conversion happens only after the null check above, so the nested bind always receives an
      // existing view.
      CommonTopBarBackWithoutDividerBinding binding_commonTopBar = CommonTopBarBackWithoutDividerBinding.bind(commonTopBar);

      id = R.id.fl_select_alarm_area_player_container;
      FrameLayout flSelectAlarmAreaPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSelectAlarmAreaPlayerContainer == null) {
        break missingId;
      }

      id = R.id.gl_all;
      Guideline glAll = ViewBindings.findChildViewById(rootView, id);
      if (glAll == null) {
        break missingId;
      }

      id = R.id.gl_clear;
      Guideline glClear = ViewBindings.findChildViewById(rootView, id);
      if (glClear == null) {
        break missingId;
      }

      id = R.id.gl_confirm;
      Guideline glConfirm = ViewBindings.findChildViewById(rootView, id);
      if (glConfirm == null) {
        break missingId;
      }

      id = R.id.hv_select_alarm_area;
      HollowRectangleView hvSelectAlarmArea = ViewBindings.findChildViewById(rootView, id);
      if (hvSelectAlarmArea == null) {
        break missingId;
      }

      id = R.id.iv_area_red;
      ImageView ivAreaRed = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaRed == null) {
        break missingId;
      }

      id = R.id.lgv_select_alarm_area;
      LineGridView lgvSelectAlarmArea = ViewBindings.findChildViewById(rootView, id);
      if (lgvSelectAlarmArea == null) {
        break missingId;
      }

      id = R.id.player_progressbar;
      ProgressBar playerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (playerProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_alarm_area_container;
      RelativeLayout rlAlarmAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmAreaContainer == null) {
        break missingId;
      }

      id = R.id.rl_area_detail;
      RelativeLayout rlAreaDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlAreaDetail == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast to LinearLayout throws
      // ClassCastException if bind was given a root of another type.
      return new ActivityConfigSelectAlarmAreaBinding((LinearLayout) rootView,
          clSelectAlarmAreaContainer, binding_commonTopBar, flSelectAlarmAreaPlayerContainer,
          glAll, glClear, glConfirm, hvSelectAlarmArea, ivAreaRed, lgvSelectAlarmArea,
          playerProgressbar, rlAlarmAreaContainer, rlAreaDetail, tvClear, tvConfirm, tvSelectAll);
    }
    // Reached only through a break, so id is the one whose lookup returned null; getResourceName
    // expands it to the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
