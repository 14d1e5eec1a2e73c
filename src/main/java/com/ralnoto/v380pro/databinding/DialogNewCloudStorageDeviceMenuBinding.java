/*
 * Binds the dialog_new_cloud_storage_device_menu layout, whose root is a LinearLayout, to five
 * typed view fields. Inflation goes through bind, which looks up four child ids and reuses the
 * root itself as the fifth field before calling the private constructor. If any of the four is
 * absent, bind throws and names the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogNewCloudStorageDeviceMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llListOffLayout;

  @NonNull
  public final LinearLayout llListOnLayout;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for it, so this field
   * can never trigger the missing-id error.
   */
  @NonNull
  public final LinearLayout newCloudStorageDialog;

  @NonNull
  public final RecyclerView rvMenuListOff;

  @NonNull
  public final RecyclerView rvMenuListOn;

  private DialogNewCloudStorageDeviceMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llListOffLayout, @NonNull LinearLayout llListOnLayout,
      @NonNull LinearLayout newCloudStorageDialog, @NonNull RecyclerView rvMenuListOff,
      @NonNull RecyclerView rvMenuListOn) {
    this.rootView = rootView;
    this.llListOffLayout = llListOffLayout;
    this.llListOnLayout = llListOnLayout;
    this.newCloudStorageDialog = newCloudStorageDialog;
    this.rvMenuListOff = rvMenuListOff;
    this.rvMenuListOn = rvMenuListOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewCloudStorageDeviceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewCloudStorageDeviceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; attaching is done below, so root stays the
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.dialog_new_cloud_storage_device_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewCloudStorageDeviceMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ll_list_off_layout;
      LinearLayout llListOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (llListOffLayout == null) {
        break missingId;
      }

      id = R.id.ll_list_on_layout;
      LinearLayout llListOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (llListOnLayout == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so id is not updated and no null check is
      // needed; a root of another type throws ClassCastException here.
      LinearLayout newCloudStorageDialog = (LinearLayout) rootView;

      id = R.id.rv_menu_list_off;
      RecyclerView rvMenuListOff = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuListOff == null) {
        break missingId;
      }

      id = R.id.rv_menu_list_on;
      RecyclerView rvMenuListOn = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuListOn == null) {
        break missingId;
      }

      return new DialogNewCloudStorageDeviceMenuBinding((LinearLayout) rootView, llListOffLayout,
          llListOnLayout, newCloudStorageDialog, rvMenuListOff, rvMenuListOn);
    }
    // Reached only by a break, when id holds the lookup that returned null, for example
    // R.id.rv_menu_list_off if that RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
