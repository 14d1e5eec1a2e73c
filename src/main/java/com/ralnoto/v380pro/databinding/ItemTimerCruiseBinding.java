/*
 * Binds the item_timer_cruise layout, a RelativeLayout root with an image, two text views and a
 * plain divider view. Both inflate overloads pass the root to bind. bind checks the four children
 * in order and builds the holder only if all exist.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemTimerCruiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTimerCruisePtzx;

  @NonNull
  public final TextView tvTimerCruisePeriod;

  @NonNull
  public final TextView tvTimerCruisePtzx;

  /**
   * This is typed as plain View, so any view class with id view_split satisfies bind.
   */
  @NonNull
  public final View viewSplit;

  private ItemTimerCruiseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTimerCruisePtzx, @NonNull TextView tvTimerCruisePeriod,
      @NonNull TextView tvTimerCruisePtzx, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.ivTimerCruisePtzx = ivTimerCruisePtzx;
    this.tvTimerCruisePeriod = tvTimerCruisePeriod;
    this.tvTimerCruisePtzx = tvTimerCruisePtzx;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerCruiseBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Adding to it happens below, so a null parent with
    // attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_timer_cruise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerCruiseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The order is the image, the period text, the second text and then view_split. If the image
    // and view_split are both absent, the message names iv_timer_cruise_ptzx, because the first
    // break wins.
    missingId: {
      id = R.id.iv_timer_cruise_ptzx;
      ImageView ivTimerCruisePtzx = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerCruisePtzx == null) {
        break missingId;
      }

      id = R.id.tv_timer_cruise_period;
      TextView tvTimerCruisePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCruisePeriod == null) {
        break missingId;
      }

      id = R.id.tv_timer_cruise_ptzx;
      TextView tvTimerCruisePtzx = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerCruisePtzx == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed. The cast then requires the root to be
      // a RelativeLayout.
      return new ItemTimerCruiseBinding((RelativeLayout) rootView, ivTimerCruisePtzx,
          tvTimerCruisePeriod, tvTimerCruisePtzx, viewSplit);
    }
    // id holds whichever of the four lookups came back null, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
