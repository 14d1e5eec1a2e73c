/*
 * Turns the activity_batch_delete_device layout into typed final fields on one object: a top bar,
 * the ll_bottom LinearLayout, a RecyclerView list, two TextViews, and the LinearLayout under id
 * tv_no_device. inflate creates the view tree and passes its root to bind. bind checks the six ids
 * in order and builds the object only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The top bar field holds a
 * CommonTopBarNew2Binding, created from the found view after its null check.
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

public final class ActivityBatchDeleteDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvBatchDeleteDeviceList;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvDelete;

  /**
   * This field is typed as LinearLayout, and bind casts the view found under tv_no_device to that
   * type.
   */
  @NonNull
  public final LinearLayout tvNoDevice;

  private ActivityBatchDeleteDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvBatchDeleteDeviceList, @NonNull TextView tvAllSelect,
      @NonNull TextView tvDelete, @NonNull LinearLayout tvNoDevice) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.llBottom = llBottom;
    this.rvBatchDeleteDeviceList = rvBatchDeleteDeviceList;
    this.tvAllSelect = tvAllSelect;
    this.tvDelete = tvDelete;
    this.tvNoDevice = tvNoDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params for that parent
    // type while returning the layout's own root to bind. Attaching happens next, only on request,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_batch_delete_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchDeleteDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The top bar is checked first here, so a layout missing both it and ll_bottom reports
      // common_top_bar.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_batch_delete_device_list;
      RecyclerView rvBatchDeleteDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvBatchDeleteDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      LinearLayout tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. Arguments follow
      // the constructor's parameter order.
      return new ActivityBatchDeleteDeviceBinding((LinearLayout) rootView, binding_commonTopBar,
          llBottom, rvBatchDeleteDeviceList, tvAllSelect, tvDelete, tvNoDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
