/*
 * Binds the three views of the fragment_add_device_repeater_station_complete layout, a list and
 * two text views under a LinearLayout root. It either inflates that layout or wraps an existing
 * tree, and both inflate factories end in bind. bind checks each id in order and builds the
 * instance only when all three views are present.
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

public final class FragmentAddDeviceRepeaterStationCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevSuitList;

  @NonNull
  public final TextView tvBackHome;

  @NonNull
  public final TextView tvViewDevice;

  private FragmentAddDeviceRepeaterStationCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDevSuitList, @NonNull TextView tvBackHome,
      @NonNull TextView tvViewDevice) {
    this.rootView = rootView;
    this.rvDevSuitList = rvDevSuitList;
    this.tvBackHome = tvBackHome;
    this.tvViewDevice = tvViewDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root by hand, so the binding's root is always
    // the layout's own root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A break here jumps past the return to the error path, with id naming the absent view.
    missingId: {
      id = R.id.rv_dev_suit_list;
      RecyclerView rvDevSuitList = ViewBindings.findChildViewById(rootView, id);
      if (rvDevSuitList == null) {
        break missingId;
      }

      id = R.id.tv_back_home;
      TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_view_device;
      TextView tvViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDevice == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentAddDeviceRepeaterStationCompleteBinding((LinearLayout) rootView,
          rvDevSuitList, tvBackHome, tvViewDevice);
    }
    // If tv_back_home is absent, the search stops there with id equal to R.id.tv_back_home.
    // tv_view_device is never checked, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
