/*
 * Wraps the alarm-time list item layout, a ConstraintLayout holding a delete icon, a modify icon
 * and a time label, in typed fields. Both inflate overloads end in bind, which finds each child by
 * id and throws with the missing id's resource name if any is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemNewAlarmTimeBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCustomDelete;

  @NonNull
  public final ImageView ivCustomModify;

  @NonNull
  public final TextView tvCustomTime;

  private ItemNewAlarmTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCustomDelete, @NonNull ImageView ivCustomModify,
      @NonNull TextView tvCustomTime) {
    this.rootView = rootView;
    this.ivCustomDelete = ivCustomDelete;
    this.ivCustomModify = ivCustomModify;
    this.tvCustomTime = tvCustomTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewAlarmTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewAlarmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the parent's type, but
    // attaching is done by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_alarm_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewAlarmTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    // The labelled block lets each failed lookup skip the constructor call and reach the error
    // path with id still holding the id that failed.
    missingId: {
      id = R.id.iv_custom_delete;
      ImageView ivCustomDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomDelete == null) {
        break missingId;
      }

      id = R.id.iv_custom_modify;
      ImageView ivCustomModify = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomModify == null) {
        break missingId;
      }

      id = R.id.tv_custom_time;
      TextView tvCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, such as a
      // view inflated from another layout.
      return new ItemNewAlarmTimeBinding((ConstraintLayout) rootView, ivCustomDelete, ivCustomModify,
          tvCustomTime);
    }
    // getResourceName yields a name of the form package:id/entry, so a layout lacking
    // iv_custom_modify fails with that entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
