/*
 * Wraps the LAN connect-mode screen layout, rooted in a LinearLayout, and exposes its confirm
 * button, a password-settings container and the shared top bar. Inflation funnels into bind, which
 * finds the three children in order and wraps the top bar through CommonTopBarNewBinding.bind. The
 * binding is built only when all three are present; otherwise bind throws, naming the first
 * missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentLanConnectModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clConfigSettingPwdLayout;

  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  private FragmentLanConnectModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clConfigSettingPwdLayout,
      @NonNull CommonTopBarNewBinding commonTopBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clConfigSettingPwdLayout = clConfigSettingPwdLayout;
    this.commonTopBar = commonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanConnectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanConnectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout root rather than the parent;
    // addView attaches it afterwards if requested.
    View root = inflater.inflate(R.layout.fragment_lan_connect_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanConnectModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_config_setting_pwd_layout;
      ConstraintLayout clConfigSettingPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clConfigSettingPwdLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // The included top bar is found as a plain View and wrapped only after the null check, so a
      // missing include is reported by this binding's own message naming common_top_bar.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      return new FragmentLanConnectModeBinding((LinearLayout) rootView, btnConfirm,
          clConfigSettingPwdLayout, binding_commonTopBar);
    }
    // The message carries the full resource name, for example com.ralnoto.v380pro:id/btn_confirm
    // when the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
