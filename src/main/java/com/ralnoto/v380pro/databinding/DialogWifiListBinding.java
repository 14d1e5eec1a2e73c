/*
 * Wraps the dialog_wifi_list layout. inflate builds the view tree, bind finds each required child
 * by id, and the private constructor stores them in final fields so callers reach the views
 * without their own lookups. The one-argument inflate delegates to the three-argument form, which
 * delegates to bind, so every path ends in the same id checks. Once built, an instance only hands
 * out the views it holds and keeps no other state.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class DialogWifiListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibtRefreshWifi;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ConstraintLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final RelativeLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage;

  /**
   * Typed as plain View, so a widget of any class carrying the view_1 id satisfies the lookup.
   */
  @NonNull
  public final View view1;

  private DialogWifiListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ibtRefreshWifi,
      @NonNull ImageView ivNetworkError, @NonNull ConstraintLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage,
      @NonNull View view1) {
    this.rootView = rootView;
    this.ibtRefreshWifi = ibtRefreshWifi;
    this.ivNetworkError = ivNetworkError;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutAlarmMessage = swipeToLoadLayoutAlarmMessage;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, so this form suits
    // views that are added to a container later by hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false so the returned view is the layout root itself, which bind
    // needs; with true LayoutInflater would return the parent instead. A caller passing
    // attachToParent true must supply a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first absent id, and the return inside the
    // block is the only exit that skips the exception. For example, if ibt_refresh_wifi is found
    // but iv_network_error is not, id still holds R.id.iv_network_error when the break jumps past
    // the return.
    missingId: {
      id = R.id.ibt_refresh_wifi;
      ImageButton ibtRefreshWifi = ViewBindings.findChildViewById(rootView, id);
      if (ibtRefreshWifi == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      ConstraintLayout recyclerEmptySupportEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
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

      id = R.id.swipe_to_load_layout_alarm_message;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayoutAlarmMessage == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, so a root of any other class fails here with
      // ClassCastException even after every child was found.
      return new DialogWifiListBinding((ConstraintLayout) rootView, ibtRefreshWifi, ivNetworkError,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeRefreshHeader,
          swipeTarget, swipeToLoadLayoutAlarmMessage, view1);
    }
    // getResourceName turns the int id into its package:id/name text, so the message names the
    // missing view, for example ending in id/iv_network_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
