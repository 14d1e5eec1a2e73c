/*
 * Holds the views of the item_cloud_video_device layout, a LinearLayout with a device name, a
 * settings image, a RecyclerView, a file-time row and a block shown when there is no video data.
 * inflate builds the tree and bind fills eight fields: seven by lookup below the root, and
 * llAllLayout by reusing the root itself. Binding is all or nothing, since a missing child throws
 * and the finished object never changes.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemCloudVideoDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Same object as rootView, so changes made through it apply to the whole item.
   */
  @NonNull
  public final LinearLayout llAllLayout;

  @NonNull
  public final LinearLayout llNoVideoData;

  @NonNull
  public final LinearLayout llVideoFileTime;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvNoCloudVideoFileTips;

  @NonNull
  public final TextView tvVideoFileTime;

  private ItemCloudVideoDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llAllLayout, @NonNull LinearLayout llNoVideoData,
      @NonNull LinearLayout llVideoFileTime, @NonNull RecyclerView rvImageList,
      @NonNull TextView tvDeviceName, @NonNull TextView tvNoCloudVideoFileTips,
      @NonNull TextView tvVideoFileTime) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.llAllLayout = llAllLayout;
    this.llNoVideoData = llNoVideoData;
    this.llVideoFileTime = llVideoFileTime;
    this.rvImageList = rvImageList;
    this.tvDeviceName = tvDeviceName;
    this.tvNoCloudVideoFileTips = tvNoCloudVideoFileTips;
    this.tvVideoFileTime = tvVideoFileTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudVideoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudVideoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root still gets layout parameters;
    // attachment is left to the flag check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cloud_video_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudVideoDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root is taken as is instead of
      // searched for, and no null check is needed here.
      LinearLayout llAllLayout = (LinearLayout) rootView;

      id = R.id.ll_no_video_data;
      LinearLayout llNoVideoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoVideoData == null) {
        break missingId;
      }

      id = R.id.ll_video_file_time;
      LinearLayout llVideoFileTime = ViewBindings.findChildViewById(rootView, id);
      if (llVideoFileTime == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      // The RecyclerView is only located here; its adapter and layout manager are left to the
      // caller.
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_video_file_tips;
      TextView tvNoCloudVideoFileTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudVideoFileTips == null) {
        break missingId;
      }

      id = R.id.tv_video_file_time;
      TextView tvVideoFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFileTime == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llAllLayout.
      return new ItemCloudVideoDeviceBinding((LinearLayout) rootView, ivSetting, llAllLayout,
          llNoVideoData, llVideoFileTime, rvImageList, tvDeviceName, tvNoCloudVideoFileTips,
          tvVideoFileTime);
    }
    // id still holds the last id tried, so the message names the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
