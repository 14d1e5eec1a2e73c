/*
 * Gives typed access to the views of the repeater station device list item layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up six child views by id
 * and either builds the binding through the private constructor or throws, naming the first id it
 * could not find. The root view is exposed twice: through getRoot and through
 * clRepeaterStationContentLayout, which bind takes from the root itself rather than finding by id.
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

public final class VpRepeaterStationDeviceItemBinding implements ViewBinding {
  /**
   * Holds the same object as clRepeaterStationContentLayout, because bind passes the one root view
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRepeaterStationContentLayout;

  @NonNull
  public final ImageView iv4gRecharge;

  @NonNull
  public final ImageView ivDeviceListRepeaterStationIcon;

  @NonNull
  public final ImageView ivDeviceListRepeaterStationMore;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout ll4gRecharge;

  @NonNull
  public final TextView tv4gRecharge;

  @NonNull
  public final TextView tvDeviceListRepeaterStationName;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null once a binding exists.
   */
  private VpRepeaterStationDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRepeaterStationContentLayout, @NonNull ImageView iv4gRecharge,
      @NonNull ImageView ivDeviceListRepeaterStationIcon,
      @NonNull ImageView ivDeviceListRepeaterStationMore, @NonNull ImageView ivRedDot,
      @NonNull LinearLayout ll4gRecharge, @NonNull TextView tv4gRecharge,
      @NonNull TextView tvDeviceListRepeaterStationName) {
    this.rootView = rootView;
    this.clRepeaterStationContentLayout = clRepeaterStationContentLayout;
    this.iv4gRecharge = iv4gRecharge;
    this.ivDeviceListRepeaterStationIcon = ivDeviceListRepeaterStationIcon;
    this.ivDeviceListRepeaterStationMore = ivDeviceListRepeaterStationMore;
    this.ivRedDot = ivRedDot;
    this.ll4gRecharge = ll4gRecharge;
    this.tv4gRecharge = tv4gRecharge;
    this.tvDeviceListRepeaterStationName = tvDeviceListRepeaterStationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpRepeaterStationDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout attributes against a
    // container, so a list that needs them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpRepeaterStationDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // is left to the step below, so the result is the inflated root and not the parent that an
    // attaching inflate returns. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.vp_repeater_station_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpRepeaterStationDeviceItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root itself is the content layout, so this cast throws ClassCastException when bind is
      // handed a view that is not a ConstraintLayout.
      ConstraintLayout clRepeaterStationContentLayout = (ConstraintLayout) rootView;

      // Each step stores its id before searching, so a break carries the id of the view that was
      // actually missing. With two views absent, only the earlier one in this order, such as
      // iv_4g_recharge before iv_red_dot, is reported.
      id = R.id.iv_4g_recharge;
      ImageView iv4gRecharge = ViewBindings.findChildViewById(rootView, id);
      if (iv4gRecharge == null) {
        break missingId;
      }

      id = R.id.iv_device_list_repeater_station_icon;
      ImageView ivDeviceListRepeaterStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListRepeaterStationIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_list_repeater_station_more;
      ImageView ivDeviceListRepeaterStationMore = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListRepeaterStationMore == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ll_4g_recharge;
      LinearLayout ll4gRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ll4gRecharge == null) {
        break missingId;
      }

      id = R.id.tv_4g_recharge;
      TextView tv4gRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tv4gRecharge == null) {
        break missingId;
      }

      id = R.id.tv_device_list_repeater_station_name;
      TextView tvDeviceListRepeaterStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceListRepeaterStationName == null) {
        break missingId;
      }

      return new VpRepeaterStationDeviceItemBinding((ConstraintLayout) rootView,
          clRepeaterStationContentLayout, iv4gRecharge, ivDeviceListRepeaterStationIcon,
          ivDeviceListRepeaterStationMore, ivRedDot, ll4gRecharge, tv4gRecharge,
          tvDeviceListRepeaterStationName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing red dot
    // view gives a message ending in id/iv_red_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
