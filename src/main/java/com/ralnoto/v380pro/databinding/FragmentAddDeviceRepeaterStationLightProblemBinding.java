/*
 * Gives typed access to the views of the fragment_add_device_repeater_station_light_problem
 * layout: a top bar include, one LinearLayout and five text views, all under a LinearLayout root.
 * The inflate factories inflate the layout and pass its root to bind. bind looks up each id in
 * order, binds the include, and builds the instance only if nothing is missing. Otherwise it
 * throws, naming the first absent id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentAddDeviceRepeaterStationLightProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound with CommonTopBarNewBinding, so this field has a different type from the commonTopBar
   * fields of the other bindings shown here.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  /**
   * The lookup result is cast to LinearLayout on assignment, so the view with id ll_how_reset must
   * be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llHowReset;

  @NonNull
  public final TextView tvApIndicator21;

  @NonNull
  public final TextView tvIndicatorLightStatusAbnormalDesc2;

  @NonNull
  public final TextView tvNetIndicator21;

  @NonNull
  public final TextView tvNetIndicator22;

  @NonNull
  public final TextView tvPowerIndicator21;

  private FragmentAddDeviceRepeaterStationLightProblemBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull LinearLayout llHowReset,
      @NonNull TextView tvApIndicator21, @NonNull TextView tvIndicatorLightStatusAbnormalDesc2,
      @NonNull TextView tvNetIndicator21, @NonNull TextView tvNetIndicator22,
      @NonNull TextView tvPowerIndicator21) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.llHowReset = llHowReset;
    this.tvApIndicator21 = tvApIndicator21;
    this.tvIndicatorLightStatusAbnormalDesc2 = tvIndicatorLightStatusAbnormalDesc2;
    this.tvNetIndicator21 = tvNetIndicator21;
    this.tvNetIndicator22 = tvNetIndicator22;
    this.tvPowerIndicator21 = tvPowerIndicator21;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationLightProblemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationLightProblemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only supplies layout parameters. The
    // explicit addView below is the only attach, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_device_repeater_station_light_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceRepeaterStationLightProblemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Breaking out of this block skips the return and leaves id set to the view that was not
    // found.
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The include is bound only after its root was found, so its absence is reported under
      // common_top_bar.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.ll_how_reset;
      LinearLayout llHowReset = ViewBindings.findChildViewById(rootView, id);
      if (llHowReset == null) {
        break missingId;
      }

      id = R.id.tv_ap_indicator21;
      TextView tvApIndicator21 = ViewBindings.findChildViewById(rootView, id);
      if (tvApIndicator21 == null) {
        break missingId;
      }

      id = R.id.tv_indicator_light_status_abnormal_desc2;
      TextView tvIndicatorLightStatusAbnormalDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLightStatusAbnormalDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_net_indicator21;
      TextView tvNetIndicator21 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetIndicator21 == null) {
        break missingId;
      }

      id = R.id.tv_net_indicator22;
      TextView tvNetIndicator22 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetIndicator22 == null) {
        break missingId;
      }

      id = R.id.tv_power_indicator21;
      TextView tvPowerIndicator21 = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerIndicator21 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentAddDeviceRepeaterStationLightProblemBinding((LinearLayout) rootView,
          binding_commonTopBar, llHowReset, tvApIndicator21, tvIndicatorLightStatusAbnormalDesc2,
          tvNetIndicator21, tvNetIndicator22, tvPowerIndicator21);
    }
    // For instance, if only tv_net_indicator22 is missing, id equals R.id.tv_net_indicator22 and
    // tv_power_indicator21 is never searched. The message carries the full resource name of
    // tv_net_indicator22.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
