/*
 * Turns the dialog_new_alarm_setting_layout layout into a holder with a LinearLayout root, one
 * RecyclerView and four TextViews as final fields. inflate creates the tree and hands it to bind,
 * which resolves the five children in order and throws naming the first missing one. The holder
 * only finds views: it assigns no adapter or layout manager to the RecyclerView and sets no text
 * or listeners, so the caller must configure them before the list can show items.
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

public final class DialogNewAlarmSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as found; no adapter or LayoutManager is set here, and a RecyclerView without a
   * LayoutManager lays out no items.
   */
  @NonNull
  public final RecyclerView rvDetectionList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectDeviceTitle;

  @NonNull
  public final TextView tvSelectObjectTips;

  /**
   * Private and reached only from bind, so every field is non-null once a holder exists.
   */
  private DialogNewAlarmSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDetectionList, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvSelectDeviceTitle,
      @NonNull TextView tvSelectObjectTips) {
    this.rootView = rootView;
    this.rvDetectionList = rvDetectionList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSelectDeviceTitle = tvSelectDeviceTitle;
    this.tvSelectObjectTips = tvSelectObjectTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAlarmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left unattached and without layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAlarmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params keeps the return value the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_new_alarm_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewAlarmSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_detection_list, tv_cancel, tv_confirm, tv_select_device_title,
    // tv_select_object_tips; e.g. a layout lacking the last two fails on tv_select_device_title,
    // the earlier of the two.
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

      id = R.id.tv_select_object_tips;
      TextView tvSelectObjectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectObjectTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException even
      // though all children were found.
      return new DialogNewAlarmSettingLayoutBinding((LinearLayout) rootView, rvDetectionList,
          tvCancel, tvConfirm, tvSelectDeviceTitle, tvSelectObjectTips);
    }
    // id still holds the failing ID after the break, so getResourceName reports that view's full
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
