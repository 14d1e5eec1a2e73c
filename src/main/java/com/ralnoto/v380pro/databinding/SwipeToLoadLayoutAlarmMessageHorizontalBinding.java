/*
 * Wraps one inflated alarm-message layout whose root is a
 * SwipeToLoadLayoutRecyclerEmptyViewSupport and gives typed, non-null access to its refresh
 * header, load-more footer, swipe target, recycler view and empty-state views. Callers either
 * build a fresh tree through inflate, which always ends in bind, or pass an existing root straight
 * to bind. bind resolves each child by id in a fixed order and builds the binding only when every
 * one is found. Otherwise it throws, naming the first id that failed. The fields are set once in
 * the private constructor and never reassigned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicFooterView;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class SwipeToLoadLayoutAlarmMessageHorizontalBinding implements ViewBinding {
  @NonNull
  private final SwipeToLoadLayoutRecyclerEmptyViewSupport rootView;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final AlarmPicFooterView swipeLoadMoreFooter;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final RelativeLayout swipeTarget;

  /**
   * Same object as rootView, because bind casts the root into this field instead of searching for
   * it.
   */
  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessageHorizontal;

  @NonNull
  public final TextView tvDataEmptyTip;

  private SwipeToLoadLayoutAlarmMessageHorizontalBinding(
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport rootView,
      @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicFooterView swipeLoadMoreFooter, @NonNull AlarmPicHeaderView swipeRefreshHeader,
      @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessageHorizontal,
      @NonNull TextView tvDataEmptyTip) {
    this.rootView = rootView;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutAlarmMessageHorizontal = swipeToLoadLayoutAlarmMessageHorizontal;
    this.tvDataEmptyTip = tvDataEmptyTip;
  }

  @Override
  @NonNull
  public SwipeToLoadLayoutRecyclerEmptyViewSupport getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeToLoadLayoutAlarmMessageHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeToLoadLayoutAlarmMessageHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the call returns the layout's own root rather
    // than the parent. The parent still supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.swipe_to_load_layout_alarm_message_horizontal, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeToLoadLayoutAlarmMessageHorizontalBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.recycler_empty_support_empty_view;
      // findChildViewById searches only the root's descendants, never the root itself, and returns
      // null when no view with this id sits under the root.
      LinearLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      AlarmPicFooterView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      // The root itself fills this field, so it is cast rather than looked up. A root of any other
      // type throws ClassCastException here, before the last lookup runs.
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessageHorizontal = (SwipeToLoadLayoutRecyclerEmptyViewSupport) rootView;

      id = R.id.tv_data_empty_tip;
      TextView tvDataEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmptyTip == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every view passed in is non-null.
      return new SwipeToLoadLayoutAlarmMessageHorizontalBinding((SwipeToLoadLayoutRecyclerEmptyViewSupport) rootView,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeLoadMoreFooter,
          swipeRefreshHeader, swipeTarget, swipeToLoadLayoutAlarmMessageHorizontal, tvDataEmptyTip);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, if both swipe_target and tv_data_empty_tip are absent, swipe_target is named
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
