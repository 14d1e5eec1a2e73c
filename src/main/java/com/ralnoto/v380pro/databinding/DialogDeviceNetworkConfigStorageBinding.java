/*
 * Binds the storage dialog layout whose root is a ScrollView, exposing a LinearLayout, the scroll
 * view and a text view. inflate loads the layout and passes the root to bind. bind searches for
 * the two children, reuses the root for the scroll view field, and then either builds the binding
 * or throws, naming the missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogDeviceNetworkConfigStorageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llStorageBuy;

  @NonNull
  public final ScrollView svStorageContent;

  @NonNull
  public final TextView tvStorageLater;

  private DialogDeviceNetworkConfigStorageBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llStorageBuy, @NonNull ScrollView svStorageContent,
      @NonNull TextView tvStorageLater) {
    this.rootView = rootView;
    this.llStorageBuy = llStorageBuy;
    this.svStorageContent = svStorageContent;
    this.tvStorageLater = tvStorageLater;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceNetworkConfigStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceNetworkConfigStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_device_network_config_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceNetworkConfigStorageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If ll_storage_buy is absent, the block exits with id set to it, so the message names
    // ll_storage_buy. Otherwise id moves on to tv_storage_later.
    missingId: {
      id = R.id.ll_storage_buy;
      LinearLayout llStorageBuy = ViewBindings.findChildViewById(rootView, id);
      if (llStorageBuy == null) {
        break missingId;
      }

      // There is no lookup here: the scroll view is the root itself, so the root is cast and
      // stored, making svStorageContent and rootView the same object. A non-ScrollView root fails
      // this cast with ClassCastException before tv_storage_later is searched.
      ScrollView svStorageContent = (ScrollView) rootView;

      id = R.id.tv_storage_later;
      TextView tvStorageLater = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageLater == null) {
        break missingId;
      }

      return new DialogDeviceNetworkConfigStorageBinding((ScrollView) rootView, llStorageBuy,
          svStorageContent, tvStorageLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
