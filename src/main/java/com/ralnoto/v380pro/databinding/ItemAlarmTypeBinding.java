/*
 * Holds typed references to the two image views and the text view of the item_alarm_type layout,
 * rooted at a LinearLayout. Control runs from inflate to bind to the private constructor. inflate
 * builds the tree, bind resolves each child by ID, and the constructor only stores the results.
 * Nothing is cached or shared between instances; each call to inflate or bind yields a new holder.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemAlarmTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlarmIcon;

  @NonNull
  public final ImageView ivAlarmOpen;

  @NonNull
  public final TextView tvAlarmType;

  private ItemAlarmTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlarmIcon,
      @NonNull ImageView ivAlarmOpen, @NonNull TextView tvAlarmType) {
    this.rootView = rootView;
    this.ivAlarmIcon = ivAlarmIcon;
    this.ivAlarmOpen = ivAlarmOpen;
    this.tvAlarmType = tvAlarmType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below; the return
    // inside the block means success never reaches that code.
    missingId: {
      id = R.id.iv_alarm_icon;
      ImageView ivAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmIcon == null) {
        break missingId;
      }

      id = R.id.iv_alarm_open;
      ImageView ivAlarmOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmOpen == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmType == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new ItemAlarmTypeBinding((LinearLayout) rootView, ivAlarmIcon, ivAlarmOpen,
          tvAlarmType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
