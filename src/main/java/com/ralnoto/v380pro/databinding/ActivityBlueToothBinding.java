/*
 * Turns the activity_blue_tooth layout into an object whose final fields give typed access to two
 * CheckBoxes, an EditText, a RadioGroup, two RadioButtons and a top bar. inflate builds the view
 * tree and passes its root to bind. bind looks up the seven ids in order, wraps the top bar view
 * in a CommonTopBarNew2Binding, and returns the object only if every lookup succeeds. The first
 * absent id ends the lookup with a NullPointerException naming it, and a root that is not a
 * LinearLayout fails the final cast.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityBlueToothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbActiveSeparateBle;

  @NonNull
  public final CheckBox cbVerifyWay;

  @NonNull
  public final EditText etSeparatePacketSize;

  @NonNull
  public final RadioGroup radioGroupPreferVerifyWay;

  @NonNull
  public final RadioButton rbtnPinCode;

  @NonNull
  public final RadioButton rbtnWps;

  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  private ActivityBlueToothBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbActiveSeparateBle, @NonNull CheckBox cbVerifyWay,
      @NonNull EditText etSeparatePacketSize, @NonNull RadioGroup radioGroupPreferVerifyWay,
      @NonNull RadioButton rbtnPinCode, @NonNull RadioButton rbtnWps,
      @NonNull CommonTopBarNew2Binding rlCommonTopBar) {
    this.rootView = rootView;
    this.cbActiveSeparateBle = cbActiveSeparateBle;
    this.cbVerifyWay = cbVerifyWay;
    this.etSeparatePacketSize = etSeparatePacketSize;
    this.radioGroupPreferVerifyWay = radioGroupPreferVerifyWay;
    this.rbtnPinCode = rbtnPinCode;
    this.rbtnWps = rbtnWps;
    this.rlCommonTopBar = rlCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlueToothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlueToothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets layout params match the parent while bind
    // receives the layout's own root. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_blue_tooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlueToothBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_active_separate_ble;
      CheckBox cbActiveSeparateBle = ViewBindings.findChildViewById(rootView, id);
      if (cbActiveSeparateBle == null) {
        break missingId;
      }

      id = R.id.cb_verify_way;
      CheckBox cbVerifyWay = ViewBindings.findChildViewById(rootView, id);
      if (cbVerifyWay == null) {
        break missingId;
      }

      id = R.id.et_separate_packet_size;
      EditText etSeparatePacketSize = ViewBindings.findChildViewById(rootView, id);
      if (etSeparatePacketSize == null) {
        break missingId;
      }

      id = R.id.radio_group_prefer_verify_way;
      RadioGroup radioGroupPreferVerifyWay = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPreferVerifyWay == null) {
        break missingId;
      }

      // The radio buttons are looked up from rootView like every other id, not from the
      // RadioGroup, so they are found wherever they sit below the root.
      id = R.id.rbtn_pinCode;
      RadioButton rbtnPinCode = ViewBindings.findChildViewById(rootView, id);
      if (rbtnPinCode == null) {
        break missingId;
      }

      id = R.id.rbtn_wps;
      RadioButton rbtnWps = ViewBindings.findChildViewById(rootView, id);
      if (rbtnWps == null) {
        break missingId;
      }

      // The top bar is the last lookup here. If only it is absent, id holds R.id.rl_common_top_bar
      // and the six views already found are discarded.
      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      // Arguments follow the constructor's order, with the top bar binding last. The cast requires
      // the root to be a LinearLayout.
      return new ActivityBlueToothBinding((LinearLayout) rootView, cbActiveSeparateBle, cbVerifyWay,
          etSeparatePacketSize, radioGroupPreferVerifyWay, rbtnPinCode, rbtnWps,
          binding_rlCommonTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
