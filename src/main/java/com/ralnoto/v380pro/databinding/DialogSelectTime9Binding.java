/*
 * Binds the dialog_select_time_9 layout, a ConstraintLayout with four WheelView widgets, a
 * CircleTimerView, text, image and container views, and an included week section. The inflate
 * overloads inflate that layout and forward its root to bind. bind checks twenty-three children by
 * id and wraps the week section in its own LayoutWeekBinding before calling the private
 * constructor. A missing child ends binding with an exception that names the first absent id, so a
 * returned instance never holds a null view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CircleTimerView;
import com.ralnoto.v380pro.ui.WheelView;

public final class DialogSelectTime9Binding implements ViewBinding {
  /**
   * Exposed through getRoot; the cast in bind requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final WheelView WheelView3;

  @NonNull
  public final WheelView WheelView4;

  @NonNull
  public final CircleTimerView cvClock;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTime;

  /**
   * A nested binding, not a raw view. Callers reach the week section's children through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final LayoutWeekBinding layoutWeek;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llSelectedTimeShow;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rlShift;

  @NonNull
  public final TextView tvBottomTips;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeleteTimer;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  /**
   * Argument order here must match the call in bind. layoutWeek sits between ivTime and
   * llBottomBtn, and several same-typed neighbours would compile even if swapped.
   */
  private DialogSelectTime9Binding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
      @NonNull WheelView WheelView4, @NonNull CircleTimerView cvClock, @NonNull ImageView ivClock,
      @NonNull ImageView ivClose, @NonNull ImageView ivTime, @NonNull LayoutWeekBinding layoutWeek,
      @NonNull LinearLayout llBottomBtn, @NonNull LinearLayout llSelectedTimeShow,
      @NonNull LinearLayout llTime, @NonNull RelativeLayout rlShift, @NonNull TextView tvBottomTips,
      @NonNull TextView tvConfirm, @NonNull TextView tvDeleteTimer, @NonNull TextView tvEnd,
      @NonNull TextView tvStart, @NonNull TextView tvTitle, @NonNull TextView tvUnit1,
      @NonNull TextView tvUnit2, @NonNull TextView tvUnit3) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.WheelView4 = WheelView4;
    this.cvClock = cvClock;
    this.ivClock = ivClock;
    this.ivClose = ivClose;
    this.ivTime = ivTime;
    this.layoutWeek = layoutWeek;
    this.llBottomBtn = llBottomBtn;
    this.llSelectedTimeShow = llSelectedTimeShow;
    this.llTime = llTime;
    this.rlShift = rlShift;
    this.tvBottomTips = tvBottomTips;
    this.tvConfirm = tvConfirm;
    this.tvDeleteTimer = tvDeleteTimer;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; the root has no container layout params until the caller adds getRoot()
   * somewhere.
   */
  @NonNull
  public static DialogSelectTime9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent is still used, but only to size the root's layout params.
   */
  @NonNull
  public static DialogSelectTime9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the explicit addView below is the only place where the root
    // can join parent, and bind runs after that.
    View root = inflater.inflate(R.layout.dialog_select_time_9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked one by one in field order. The first null breaks out with id still set to
   * that view's id, so later lookups are skipped. For example, a missing ll_time leaves id at
   * R.id.ll_time.
   */
  @NonNull
  public static DialogSelectTime9Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.WheelView1;
      WheelView WheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.WheelView2;
      WheelView WheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView2 == null) {
        break missingId;
      }

      id = R.id.WheelView3;
      WheelView WheelView3 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView3 == null) {
        break missingId;
      }

      id = R.id.WheelView4;
      WheelView WheelView4 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView4 == null) {
        break missingId;
      }

      id = R.id.cv_clock;
      CircleTimerView cvClock = ViewBindings.findChildViewById(rootView, id);
      if (cvClock == null) {
        break missingId;
      }

      id = R.id.iv_clock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      // The week section is fetched as a plain View because only its wrapper binding is kept. The
      // null check comes first, so LayoutWeekBinding.bind is never given null.
      id = R.id.layout_week;
      View layoutWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeek == null) {
        break missingId;
      }
      // The result of this nested bind, not layoutWeek itself, is what the constructor receives.
      LayoutWeekBinding binding_layoutWeek = LayoutWeekBinding.bind(layoutWeek);

      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.ll_selected_time_show;
      LinearLayout llSelectedTimeShow = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedTimeShow == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rl_shift;
      RelativeLayout rlShift = ViewBindings.findChildViewById(rootView, id);
      if (rlShift == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete_timer;
      TextView tvDeleteTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTimer == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit_1;
      TextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_unit_2;
      TextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_unit_3;
      TextView tvUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit3 == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails this cast with ClassCastException,
      // even though every child was found.
      return new DialogSelectTime9Binding((ConstraintLayout) rootView, WheelView1, WheelView2,
          WheelView3, WheelView4, cvClock, ivClock, ivClose, ivTime, binding_layoutWeek,
          llBottomBtn, llSelectedTimeShow, llTime, rlShift, tvBottomTips, tvConfirm, tvDeleteTimer,
          tvEnd, tvStart, tvTitle, tvUnit1, tvUnit2, tvUnit3);
    }
    // Only reachable by break. getResourceName gives the full package:id/entry name for the id
    // that failed, so a missing tv_unit_3 yields a message ending in id/tv_unit_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
