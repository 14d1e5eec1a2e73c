/*
 * Binds the repeater-station-management layout, whose only required child is a FrameLayout
 * container, to a typed object. Both inflate overloads end in bind, which returns a binding only
 * when that container is found under a LinearLayout root and otherwise throws, naming the missing
 * id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityRepeaterStationManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRepeaterStationManagementContainer;

  private ActivityRepeaterStationManagementBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRepeaterStationManagementContainer) {
    this.rootView = rootView;
    this.flRepeaterStationManagementContainer = flRepeaterStationManagementContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeaterStationManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeaterStationManagementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_repeater_station_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeaterStationManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_repeater_station_management_container;
      FrameLayout flRepeaterStationManagementContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRepeaterStationManagementContainer == null) {
        break missingId;
      }

      return new ActivityRepeaterStationManagementBinding((LinearLayout) rootView,
          flRepeaterStationManagementContainer);
    }
    // Reached only when the container lookup breaks out. id then still holds
    // fl_repeater_station_management_container, the single id this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
