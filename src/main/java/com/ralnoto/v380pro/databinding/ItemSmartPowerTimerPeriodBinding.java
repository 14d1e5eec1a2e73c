/*
 * Binds an item_smart_power_timer_period layout with a ConstraintLayout root, two text views and
 * three plain views. inflate inflates the layout unattached, optionally adds it to the given
 * parent and passes the root to bind. bind finds the five children by id in declaration order. It
 * returns a fully populated binding or throws, naming the first absent view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemSmartPowerTimerPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTimerTimeTitle;

  @NonNull
  public final TextView tvTimerTimeTitleContent;

  /**
   * This and the two split views are typed as plain View, so any view class with the matching id
   * passes the lookup.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomSplit;

  @NonNull
  public final View viewTopSplit;

  /**
   * Only bind calls this, with all five children present.
   */
  private ItemSmartPowerTimerPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTimerTimeTitle, @NonNull TextView tvTimerTimeTitleContent,
      @NonNull View viewBottom, @NonNull View viewBottomSplit, @NonNull View viewTopSplit) {
    this.rootView = rootView;
    this.tvTimerTimeTitle = tvTimerTimeTitle;
    this.tvTimerTimeTitleContent = tvTimerTimeTitleContent;
    this.viewBottom = viewBottom;
    this.viewBottomSplit = viewBottomSplit;
    this.viewTopSplit = viewTopSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartPowerTimerPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartPowerTimerPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.item_smart_power_timer_period, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartPowerTimerPeriodBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Lookups run in field order: tv_timer_time_title, tv_timer_time_title_content, view_bottom,
    // view_bottom_split, view_top_split.
    missingId: {
      id = R.id.tv_timer_time_title;
      TextView tvTimerTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_timer_time_title_content;
      TextView tvTimerTimeTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTimeTitleContent == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom_split;
      View viewBottomSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSplit == null) {
        break missingId;
      }

      id = R.id.view_top_split;
      View viewTopSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSplit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this happens after all
      // lookups succeed.
      return new ItemSmartPowerTimerPeriodBinding((ConstraintLayout) rootView, tvTimerTimeTitle,
          tvTimerTimeTitleContent, viewBottom, viewBottomSplit, viewTopSplit);
    }
    // Example: if view_bottom is missing, the two text views are found first, id holds
    // R.id.view_bottom, the split-view lookups never run, and the message ends with view_bottom's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
