/*
 * Binds the views of the dialog_select_time3 layout to typed final fields: two WheelView widgets,
 * the horizontal and vertical cancel and confirm texts, the title, close-timer and start and end
 * time texts, and four separator views. Instances come only from inflate or bind. inflate builds
 * the tree and hands its root to bind, which finds each child by ID before calling the private
 * constructor. A missing child stops binding with a NullPointerException, so no child field of a
 * returned instance is null. The root LinearLayout is held twice, as rootView for getRoot and as
 * llSelectTime.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

public final class DialogSelectTime3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final LinearLayout llCloseTimer;

  @NonNull
  public final LinearLayout llSelectTime;

  @NonNull
  public final TextView tvCancelHorizontal;

  @NonNull
  public final TextView tvCancelVertical;

  @NonNull
  public final TextView tvCloseTimer;

  @NonNull
  public final TextView tvConfirmHorizontal;

  @NonNull
  public final TextView tvConfirmVertical;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvStartTimeTitle;

  @NonNull
  public final TextView tvTitleMiddle;

  @NonNull
  public final View viewSplitHorizontal;

  @NonNull
  public final View viewSplitTimeBottom;

  @NonNull
  public final View viewSplitTimeTop;

  @NonNull
  public final View viewSplitVertical;

  /**
   * Private, so the only caller is bind, which has already checked every looked-up argument
   * against null.
   */
  private DialogSelectTime3Binding(@NonNull LinearLayout rootView, @NonNull WheelView WheelView1,
      @NonNull WheelView WheelView2, @NonNull LinearLayout llCloseTimer,
      @NonNull LinearLayout llSelectTime, @NonNull TextView tvCancelHorizontal,
      @NonNull TextView tvCancelVertical, @NonNull TextView tvCloseTimer,
      @NonNull TextView tvConfirmHorizontal, @NonNull TextView tvConfirmVertical,
      @NonNull TextView tvEndTimeTitle, @NonNull TextView tvStartTimeTitle,
      @NonNull TextView tvTitleMiddle, @NonNull View viewSplitHorizontal,
      @NonNull View viewSplitTimeBottom, @NonNull View viewSplitTimeTop,
      @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.llCloseTimer = llCloseTimer;
    this.llSelectTime = llSelectTime;
    this.tvCancelHorizontal = tvCancelHorizontal;
    this.tvCancelVertical = tvCancelVertical;
    this.tvCloseTimer = tvCloseTimer;
    this.tvConfirmHorizontal = tvConfirmHorizontal;
    this.tvConfirmVertical = tvConfirmVertical;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvTitleMiddle = tvTitleMiddle;
    this.viewSplitHorizontal = viewSplitHorizontal;
    this.viewSplitTimeBottom = viewSplitTimeBottom;
    this.viewSplitTimeTop = viewSplitTimeTop;
    this.viewSplitVertical = viewSplitVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout parameters from the XML are not applied by the inflater,
   * and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogSelectTime3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTime3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit it, while false stops it
    // from attaching. Attaching happens below instead, so bind always gets the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_select_time3, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. Each found view is cast to its field's
   * type, and the root is cast to LinearLayout, so a view of the wrong class fails with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static DialogSelectTime3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // id always holds the ID being searched when a break happens. For example, if both wheels are
    // found but ll_close_timer is not, control leaves with id = R.id.ll_close_timer, and none of
    // the twelve later views is searched.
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

      id = R.id.ll_close_timer;
      LinearLayout llCloseTimer = ViewBindings.findChildViewById(rootView, id);
      if (llCloseTimer == null) {
        break missingId;
      }

      // The root takes the place of a lookup, so this is the one step with no null check.
      LinearLayout llSelectTime = (LinearLayout) rootView;

      id = R.id.tv_cancel_horizontal;
      TextView tvCancelHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_cancel_vertical;
      TextView tvCancelVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelVertical == null) {
        break missingId;
      }

      id = R.id.tv_close_timer;
      TextView tvCloseTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTimer == null) {
        break missingId;
      }

      id = R.id.tv_confirm_horizontal;
      TextView tvConfirmHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_confirm_vertical;
      TextView tvConfirmVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmVertical == null) {
        break missingId;
      }

      id = R.id.tv_end_time_title;
      TextView tvEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_time_title;
      TextView tvStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_middle;
      TextView tvTitleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMiddle == null) {
        break missingId;
      }

      id = R.id.view_split_horizontal;
      View viewSplitHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_time_bottom;
      View viewSplitTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTimeBottom == null) {
        break missingId;
      }

      id = R.id.view_split_time_top;
      View viewSplitTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTimeTop == null) {
        break missingId;
      }

      id = R.id.view_split_vertical;
      View viewSplitVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitVertical == null) {
        break missingId;
      }

      // Reached only when all fifteen child lookups returned a view.
      return new DialogSelectTime3Binding((LinearLayout) rootView, WheelView1, WheelView2,
          llCloseTimer, llSelectTime, tvCancelHorizontal, tvCancelVertical, tvCloseTimer,
          tvConfirmHorizontal, tvConfirmVertical, tvEndTimeTitle, tvStartTimeTitle, tvTitleMiddle,
          viewSplitHorizontal, viewSplitTimeBottom, viewSplitTimeTop, viewSplitVertical);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message names the
    // exact child that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise of bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
