/*
 * Binds a list item whose root is a RelativeLayout to an ImageView and a TextView used for adding
 * a custom time entry, exposed as final fields. inflate creates the view tree and passes it to
 * bind, optionally adding it to a parent first. bind can also wrap a view that is already
 * inflated. Each child is resolved once; later access to the fields needs no further lookup.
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

public final class ItemAddAlarmCustomTimePeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddCustomTime;

  @NonNull
  public final TextView txtAddTime;

  /**
   * Private, so that only bind, after its null checks, can create an instance.
   */
  private ItemAddAlarmCustomTimePeriodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddCustomTime, @NonNull TextView txtAddTime) {
    this.rootView = rootView;
    this.ivAddCustomTime = ivAddCustomTime;
    this.txtAddTime = txtAddTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddAlarmCustomTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The separate addView below does the
    // attaching, and it throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_add_alarm_custom_time_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddAlarmCustomTimePeriodBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    // iv_add_custom_time is checked first, then txt_add_time. If only the TextView is missing, id
    // is R.id.txt_add_time when the block exits.
    missingId: {
      id = R.id.iv_add_custom_time;
      ImageView ivAddCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCustomTime == null) {
        break missingId;
      }

      id = R.id.txt_add_time;
      TextView txtAddTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAddTime == null) {
        break missingId;
      }

      return new ItemAddAlarmCustomTimePeriodBinding((RelativeLayout) rootView, ivAddCustomTime,
          txtAddTime);
    }
    // Converts the id still held in id to its resource name, for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
