/*
 * Gives typed access to the views of the dialog_alarm_setting_layout resource: a list, two text
 * actions, a title and a divider. Both inflate overloads end in bind, which looks up every
 * required child of the root by id and hands them to the private constructor, so an instance
 * exists only when all five views were found. The fields are final and set once, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogAlarmSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDetectionList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectDeviceTitle;

  @NonNull
  public final View viewSplit;

  private DialogAlarmSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDetectionList, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvSelectDeviceTitle,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.rvDetectionList = rvDetectionList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSelectDeviceTitle = tvSelectDeviceTitle;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, which is
    // what bind needs; the parent is still passed so its layout params apply. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_alarm_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_detection_list;
      RecyclerView rvDetectionList = ViewBindings.findChildViewById(rootView, id);
      if (rvDetectionList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_device_title;
      TextView tvSelectDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDeviceTitle == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      return new DialogAlarmSettingLayoutBinding((LinearLayout) rootView, rvDetectionList, tvCancel,
          tvConfirm, tvSelectDeviceTitle, viewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
