/*
 * Binds the views of the fragment_config_device_net_manager layout, whose root is a
 * ConstraintLayout, to typed final fields for a Wi-Fi name and password form. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by ID in a
 * fixed order, wraps the three included layouts (the top bar and two inputs) in their own binding
 * classes, and then calls the private constructor. The first child that is not found ends binding
 * with a NullPointerException that names its ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentConfigDeviceNetManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * A binding object for the included top bar, not a View.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  /**
   * The name and password inputs share the LayoutCommonInputBinding type, so each field is a
   * separate instance with the same inner field names. Read input from the one that matches the
   * field.
   */
  @NonNull
  public final LayoutCommonInputBinding layoutInputWifiName;

  @NonNull
  public final LayoutCommonInputBinding layoutInputWifiPassword;

  @NonNull
  public final TextView tvWifiNameErrorTip;

  @NonNull
  public final TextView tvWifiNameTitle;

  @NonNull
  public final TextView tvWifiPasswordErrorTip;

  @NonNull
  public final TextView tvWifiPasswordTitle;

  /**
   * Called only from bind, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentConfigDeviceNetManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull CommonTopBarNewBinding commonTopBar,
      @NonNull LayoutCommonInputBinding layoutInputWifiName,
      @NonNull LayoutCommonInputBinding layoutInputWifiPassword,
      @NonNull TextView tvWifiNameErrorTip, @NonNull TextView tvWifiNameTitle,
      @NonNull TextView tvWifiPasswordErrorTip, @NonNull TextView tvWifiPasswordTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.commonTopBar = commonTopBar;
    this.layoutInputWifiName = layoutInputWifiName;
    this.layoutInputWifiPassword = layoutInputWifiPassword;
    this.tvWifiNameErrorTip = tvWifiNameErrorTip;
    this.tvWifiNameTitle = tvWifiNameTitle;
    this.tvWifiPasswordErrorTip = tvWifiPasswordErrorTip;
    this.tvWifiPasswordTitle = tvWifiPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigDeviceNetManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigDeviceNetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this call and is done with addView below, because inflating
    // with attach set to true would return the parent rather than the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_config_device_net_manager, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigDeviceNetManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so after a break id names the missing view. For
    // example, if btn_save and common_top_bar are found but layout_input_wifi_name is not, id
    // holds R.id.layout_input_wifi_name and the lookups after it never run.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.layout_input_wifi_name;
      // Both inputs are the same included layout under different IDs. Each is found as a View and
      // bound on its own, so each binding sees only the subtree under its own ID.
      View layoutInputWifiName = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWifiName == null) {
        break missingId;
      }
      LayoutCommonInputBinding binding_layoutInputWifiName = LayoutCommonInputBinding.bind(layoutInputWifiName);

      id = R.id.layout_input_wifi_password;
      View layoutInputWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWifiPassword == null) {
        break missingId;
      }
      LayoutCommonInputBinding binding_layoutInputWifiPassword = LayoutCommonInputBinding.bind(layoutInputWifiPassword);

      id = R.id.tv_wifi_name_error_tip;
      TextView tvWifiNameErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiNameErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name_title;
      TextView tvWifiNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_wifi_password_error_tip;
      TextView tvWifiPasswordErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPasswordErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_wifi_password_title;
      TextView tvWifiPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPasswordTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentConfigDeviceNetManagerBinding((ConstraintLayout) rootView, btnSave,
          binding_commonTopBar, binding_layoutInputWifiName, binding_layoutInputWifiPassword,
          tvWifiNameErrorTip, tvWifiNameTitle, tvWifiPasswordErrorTip, tvWifiPasswordTitle);
    }
    // Reached only through a break from the block above. getResourceName turns the stored id into
    // the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
