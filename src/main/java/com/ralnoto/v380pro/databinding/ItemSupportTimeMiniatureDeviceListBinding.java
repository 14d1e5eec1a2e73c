/*
 * Binds the item_support_time_miniature_device_list layout, whose ConstraintLayout root holds one
 * image and five text views, and exposes each as a final field. Inflating always goes through
 * bind. bind checks the six children in a fixed order and builds the holder only when all of them
 * are present. Otherwise it throws naming the first missing id.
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

public final class ItemSupportTimeMiniatureDeviceListBinding implements ViewBinding {
  /**
   * The root is stored privately and reached only through getRoot. The public fields cover only
   * its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnNext;

  @NonNull
  public final TextView tvBackInTime;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvSmartRelation;

  @NonNull
  public final TextView tvState;

  private ItemSupportTimeMiniatureDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnNext, @NonNull TextView tvBackInTime, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceNickname, @NonNull TextView tvSmartRelation,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivBtnNext = ivBtnNext;
    this.tvBackInTime = tvBackInTime;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvSmartRelation = tvSmartRelation;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportTimeMiniatureDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportTimeMiniatureDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which is the
    // view bind expects. With true, the inflater would return the parent instead. When
    // attachToParent is set, the root is added afterwards.
    View root = inflater.inflate(R.layout.item_support_time_miniature_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportTimeMiniatureDeviceListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The order of lookups decides which id is reported. If both iv_btn_next and tv_state are
    // missing, only iv_btn_next appears in the message, because the first break ends the block.
    missingId: {
      id = R.id.iv_btn_next;
      ImageView ivBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnNext == null) {
        break missingId;
      }

      id = R.id.tv_back_in_time;
      TextView tvBackInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBackInTime == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname;
      TextView tvDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_smart_relation;
      TextView tvSmartRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartRelation == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new ItemSupportTimeMiniatureDeviceListBinding((ConstraintLayout) rootView, ivBtnNext,
          tvBackInTime, tvDeviceId, tvDeviceNickname, tvSmartRelation, tvState);
    }
    // This point is reached only through a break, so id is always the one lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
