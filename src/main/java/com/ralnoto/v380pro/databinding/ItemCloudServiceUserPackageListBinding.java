/*
 * Holds typed references to the views of the item_cloud_service_user_package_list layout, so a
 * caller can fill one package row without repeated lookups. Either inflate overload builds the
 * view tree and hands it to bind, which finds the seven required children in a fixed order, casts
 * the root to RelativeLayout and builds the holder. A caller may also call bind directly on a tree
 * it already has. The root and every field are set once in the private constructor and never
 * change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.textview.RoundTextView;

public final class ItemCloudServiceUserPackageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundTextView btnAvtivatePackage;

  @NonNull
  public final ImageView ivActivationIcon;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final TextView txtServiceEffectTime;

  @NonNull
  public final TextView txtServiceInfo;

  @NonNull
  public final TextView txtServiceName;

  @NonNull
  public final TextView txtUseStatus;

  private ItemCloudServiceUserPackageListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView btnAvtivatePackage, @NonNull ImageView ivActivationIcon,
      @NonNull RelativeLayout rlHead, @NonNull TextView txtServiceEffectTime,
      @NonNull TextView txtServiceInfo, @NonNull TextView txtServiceName,
      @NonNull TextView txtUseStatus) {
    this.rootView = rootView;
    this.btnAvtivatePackage = btnAvtivatePackage;
    this.ivActivationIcon = ivActivationIcon;
    this.rlHead = rlHead;
    this.txtServiceEffectTime = txtServiceEffectTime;
    this.txtServiceInfo = txtServiceInfo;
    this.txtServiceName = txtServiceName;
    this.txtUseStatus = txtUseStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudServiceUserPackageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudServiceUserPackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters for the
    // root and attaching happens in the branch below; a true flag needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_cloud_service_user_package_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudServiceUserPackageListBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // not found; if btn_avtivate_package exists but iv_activation_icon does not, the message ends
    // with the resource name of iv_activation_icon.
    int id;
    missingId: {
      id = R.id.btn_avtivate_package;
      // findChildViewById searches only below rootView, never the root itself, and the lookup
      // order decides which id is reported when several are missing.
      RoundTextView btnAvtivatePackage = ViewBindings.findChildViewById(rootView, id);
      if (btnAvtivatePackage == null) {
        break missingId;
      }

      id = R.id.iv_activation_icon;
      ImageView ivActivationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActivationIcon == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.txt_service_effect_time;
      TextView txtServiceEffectTime = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceEffectTime == null) {
        break missingId;
      }

      id = R.id.txt_service_info;
      TextView txtServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceInfo == null) {
        break missingId;
      }

      id = R.id.txt_service_name;
      TextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceName == null) {
        break missingId;
      }

      id = R.id.txt_use_status;
      TextView txtUseStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtUseStatus == null) {
        break missingId;
      }

      return new ItemCloudServiceUserPackageListBinding((RelativeLayout) rootView,
          btnAvtivatePackage, ivActivationIcon, rlHead, txtServiceEffectTime, txtServiceInfo,
          txtServiceName, txtUseStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
