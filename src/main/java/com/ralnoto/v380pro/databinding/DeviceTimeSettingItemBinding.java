/*
 * Holds typed references to the four child views of the device_time_setting_item layout, whose
 * root is a RelativeLayout. The inflate methods inflate the layout and pass its root to bind. bind
 * finds each child by id and either builds the binding or throws. Every field is final and set
 * once in the private constructor, so a binding always points at the same views.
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

public final class DeviceTimeSettingItemBinding implements ViewBinding {
  /**
   * This is the same view that bind received, cast to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAlarmDelete;

  @NonNull
  public final ImageView ivAlarmModify;

  @NonNull
  public final TextView txtAlarmStatus;

  @NonNull
  public final TextView txtAlarmTime;

  private DeviceTimeSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAlarmDelete, @NonNull ImageView ivAlarmModify,
      @NonNull TextView txtAlarmStatus, @NonNull TextView txtAlarmTime) {
    this.rootView = rootView;
    this.ivAlarmDelete = ivAlarmDelete;
    this.ivAlarmModify = ivAlarmModify;
    this.txtAlarmStatus = txtAlarmStatus;
    this.txtAlarmTime = txtAlarmTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceTimeSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceTimeSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. With true, inflate would
    // return the parent instead of the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.device_time_setting_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceTimeSettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_alarm_delete;
      ImageView ivAlarmDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmDelete == null) {
        break missingId;
      }

      id = R.id.iv_alarm_modify;
      ImageView ivAlarmModify = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmModify == null) {
        break missingId;
      }

      id = R.id.txt_alarm_status;
      TextView txtAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmStatus == null) {
        break missingId;
      }

      id = R.id.txt_alarm_time;
      TextView txtAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAlarmTime == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new DeviceTimeSettingItemBinding((RelativeLayout) rootView, ivAlarmDelete,
          ivAlarmModify, txtAlarmStatus, txtAlarmTime);
    }
    // This is reached only by a break, so id holds the first id that was not found. For example,
    // if iv_alarm_delete is found but iv_alarm_modify is not, the message ends in the
    // package:id/iv_alarm_modify name that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
