/*
 * Binds the four views of the fragment_add_device_repeater_station_offline layout under a
 * LinearLayout root, with the top bar include held as a nested binding. Both inflate factories
 * inflate the layout and hand its root to bind, which can also wrap an existing tree. bind checks
 * the ids in order and throws for the first missing one instead of building a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceRepeaterStationOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCheck;

  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  @NonNull
  public final ImageView ivIndicatorLightCheck;

  @NonNull
  public final TextView tvNext;

  private FragmentAddDeviceRepeaterStationOfflineBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCheck, @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull ImageView ivIndicatorLightCheck, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.clCheck = clCheck;
    this.commonTopBar = commonTopBar;
    this.ivIndicatorLightCheck = ivIndicatorLightCheck;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationOfflineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationOfflineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout's own root goes to bind, because attachToRoot is false and the parent only
    // supplies layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationOfflineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A break skips the constructor and carries the failing id to the error path.
    missingId: {
      id = R.id.cl_check;
      ConstraintLayout clCheck = ViewBindings.findChildViewById(rootView, id);
      if (clCheck == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The include is bound only after its view was found, so a missing top bar is reported as
      // common_top_bar.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.iv_indicator_light_check;
      ImageView ivIndicatorLightCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorLightCheck == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires a LinearLayout root.
      return new FragmentAddDeviceRepeaterStationOfflineBinding((LinearLayout) rootView, clCheck,
          binding_commonTopBar, ivIndicatorLightCheck, tvNext);
    }
    // If only tv_next is absent, the first three lookups succeed and id ends as R.id.tv_next. The
    // exception message then holds the full resource name of tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
