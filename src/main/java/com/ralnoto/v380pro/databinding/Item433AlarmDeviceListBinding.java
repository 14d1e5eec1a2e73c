/*
 * Binds a list item whose root is a ConstraintLayout to three typed children: a dot ImageView, a
 * nested RelativeLayout and a name TextView. inflate creates the tree, adds it to a parent only
 * when asked, and always finishes in bind. bind looks each child up by id in a fixed order and
 * stops at the first one that is absent. The fields are final, so a binding stays tied to the
 * views found when it was built.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class Item433AlarmDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmOpenDot;

  @NonNull
  public final RelativeLayout rl433DeviceItemLayout;

  @NonNull
  public final TextView txtDevName;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private Item433AlarmDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmOpenDot, @NonNull RelativeLayout rl433DeviceItemLayout,
      @NonNull TextView txtDevName) {
    this.rootView = rootView;
    this.alarmOpenDot = alarmOpenDot;
    this.rl433DeviceItemLayout = rl433DeviceItemLayout;
    this.txtDevName = txtDevName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item433AlarmDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from. The root's own
    // layout_ attributes therefore do not take effect until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item433AlarmDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_433_alarm_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item433AlarmDeviceListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    // Lookups run as alarm_open_dot, then rl_433_device_item_layout, then txt_dev_name. If the
    // first two are found but txt_dev_name is absent, id still holds R.id.txt_dev_name at the
    // break. That is the name the error reports, and nothing after it is searched.
    missingId: {
      id = R.id.alarm_open_dot;
      ImageView alarmOpenDot = ViewBindings.findChildViewById(rootView, id);
      if (alarmOpenDot == null) {
        break missingId;
      }

      id = R.id.rl_433_device_item_layout;
      RelativeLayout rl433DeviceItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (rl433DeviceItemLayout == null) {
        break missingId;
      }

      id = R.id.txt_dev_name;
      TextView txtDevName = ViewBindings.findChildViewById(rootView, id);
      if (txtDevName == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new Item433AlarmDeviceListBinding((ConstraintLayout) rootView, alarmOpenDot,
          rl433DeviceItemLayout, txtDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
