/*
 * Binds the dialog_login_fail layout to public final fields: a ConstraintLayout root holding one
 * ImageView, one ScrollView, five LinearLayout views and eleven TextViews. inflate creates the
 * tree detached, attaches it to a parent only on request, and passes the root to bind. bind casts
 * the root, then resolves eighteen child ids one by one and calls the private constructor only
 * when all of them are present, so every field of a returned binding is non-null. dialogRoot and
 * getRoot refer to the same root view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogLoginFailBinding implements ViewBinding {
  /**
   * Root as handed to bind; the constructor takes it twice, here and as dialogRoot, so both fields
   * hold one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root itself.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDeviceCharging;

  @NonNull
  public final LinearLayout llDeviceOfflineOrLinkFail;

  @NonNull
  public final LinearLayout llDevicePowerOff;

  @NonNull
  public final LinearLayout llUnknownDeviceOfflineOrLinkFail;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvBlueButton;

  @NonNull
  public final TextView tvDeviceChargingTips1;

  @NonNull
  public final TextView tvDeviceOfflineOrLinkFailTips1;

  @NonNull
  public final TextView tvDeviceOfflineOrLinkFailTips2;

  @NonNull
  public final TextView tvDeviceOfflineOrLinkFailTips3;

  @NonNull
  public final TextView tvDeviceOfflineOrLinkFailTips4;

  @NonNull
  public final TextView tvDeviceOfflineOrLinkFailTips5;

  @NonNull
  public final TextView tvDevicePowerOffTips1;

  @NonNull
  public final TextView tvGrayButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Field names drop the underscore before a digit: this field reads R.id.tv_title_2, and
   * tvDeviceChargingTips1 reads R.id.tv_device_charging_tips_1.
   */
  @NonNull
  public final TextView tvTitle2;

  /**
   * Twenty parameters in field order, passed positionally from bind; adding a view means changing
   * the field list, this signature and the call in bind together.
   */
  private DialogLoginFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogRoot, @NonNull ImageView ivTopIcon,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llDeviceCharging,
      @NonNull LinearLayout llDeviceOfflineOrLinkFail, @NonNull LinearLayout llDevicePowerOff,
      @NonNull LinearLayout llUnknownDeviceOfflineOrLinkFail, @NonNull ScrollView sv,
      @NonNull TextView tvBlueButton, @NonNull TextView tvDeviceChargingTips1,
      @NonNull TextView tvDeviceOfflineOrLinkFailTips1,
      @NonNull TextView tvDeviceOfflineOrLinkFailTips2,
      @NonNull TextView tvDeviceOfflineOrLinkFailTips3,
      @NonNull TextView tvDeviceOfflineOrLinkFailTips4,
      @NonNull TextView tvDeviceOfflineOrLinkFailTips5, @NonNull TextView tvDevicePowerOffTips1,
      @NonNull TextView tvGrayButton, @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.ivTopIcon = ivTopIcon;
    this.llBottom = llBottom;
    this.llDeviceCharging = llDeviceCharging;
    this.llDeviceOfflineOrLinkFail = llDeviceOfflineOrLinkFail;
    this.llDevicePowerOff = llDevicePowerOff;
    this.llUnknownDeviceOfflineOrLinkFail = llUnknownDeviceOfflineOrLinkFail;
    this.sv = sv;
    this.tvBlueButton = tvBlueButton;
    this.tvDeviceChargingTips1 = tvDeviceChargingTips1;
    this.tvDeviceOfflineOrLinkFailTips1 = tvDeviceOfflineOrLinkFailTips1;
    this.tvDeviceOfflineOrLinkFailTips2 = tvDeviceOfflineOrLinkFailTips2;
    this.tvDeviceOfflineOrLinkFailTips3 = tvDeviceOfflineOrLinkFailTips3;
    this.tvDeviceOfflineOrLinkFailTips4 = tvDeviceOfflineOrLinkFailTips4;
    this.tvDeviceOfflineOrLinkFailTips5 = tvDeviceOfflineOrLinkFailTips5;
    this.tvDevicePowerOffTips1 = tvDevicePowerOffTips1;
    this.tvGrayButton = tvGrayButton;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the caller must place getRoot into a container itself.
   */
  @NonNull
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent; attaching is done
    // separately below, so bind always receives the ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_login_fail, parent, false);
    // parent must be non-null whenever attachToParent is true, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginFailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and its id is reported.
    int id;
    // Ids are checked in alphabetical order of field names, and only the first missing one is
    // reported; e.g. a layout lacking both sv and tv_title fails naming sv, and the error for
    // tv_title appears only once sv is restored.
    missingId: {
      // The root is cast before any lookup, so a root of another class throws ClassCastException
      // instead of the missing-view message.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.iv_top_icon;
      // findChildViewById is generic, and its result is cast to ImageView on assignment, so a view
      // with this id but of another type throws ClassCastException.
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_device_charging;
      LinearLayout llDeviceCharging = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceCharging == null) {
        break missingId;
      }

      id = R.id.ll_device_offline_or_link_fail;
      LinearLayout llDeviceOfflineOrLinkFail = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOfflineOrLinkFail == null) {
        break missingId;
      }

      id = R.id.ll_device_power_off;
      LinearLayout llDevicePowerOff = ViewBindings.findChildViewById(rootView, id);
      if (llDevicePowerOff == null) {
        break missingId;
      }

      id = R.id.ll_unknown_device_offline_or_link_fail;
      LinearLayout llUnknownDeviceOfflineOrLinkFail = ViewBindings.findChildViewById(rootView, id);
      if (llUnknownDeviceOfflineOrLinkFail == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not only its direct children, so views nested
      // inside this ScrollView are still found by the lookups that follow.
      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_blue_button;
      TextView tvBlueButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueButton == null) {
        break missingId;
      }

      id = R.id.tv_device_charging_tips_1;
      TextView tvDeviceChargingTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceChargingTips1 == null) {
        break missingId;
      }

      id = R.id.tv_device_offline_or_link_fail_tips_1;
      TextView tvDeviceOfflineOrLinkFailTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOfflineOrLinkFailTips1 == null) {
        break missingId;
      }

      id = R.id.tv_device_offline_or_link_fail_tips_2;
      TextView tvDeviceOfflineOrLinkFailTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOfflineOrLinkFailTips2 == null) {
        break missingId;
      }

      id = R.id.tv_device_offline_or_link_fail_tips_3;
      TextView tvDeviceOfflineOrLinkFailTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOfflineOrLinkFailTips3 == null) {
        break missingId;
      }

      id = R.id.tv_device_offline_or_link_fail_tips_4;
      TextView tvDeviceOfflineOrLinkFailTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOfflineOrLinkFailTips4 == null) {
        break missingId;
      }

      id = R.id.tv_device_offline_or_link_fail_tips_5;
      TextView tvDeviceOfflineOrLinkFailTips5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOfflineOrLinkFailTips5 == null) {
        break missingId;
      }

      id = R.id.tv_device_power_off_tips_1;
      TextView tvDevicePowerOffTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePowerOffTips1 == null) {
        break missingId;
      }

      id = R.id.tv_gray_button;
      TextView tvGrayButton = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tv_title_2 is an id separate from tv_title and is checked after it; both must exist.
      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the arguments follow the
      // constructor order exactly.
      return new DialogLoginFailBinding((ConstraintLayout) rootView, dialogRoot, ivTopIcon, llBottom,
          llDeviceCharging, llDeviceOfflineOrLinkFail, llDevicePowerOff,
          llUnknownDeviceOfflineOrLinkFail, sv, tvBlueButton, tvDeviceChargingTips1,
          tvDeviceOfflineOrLinkFailTips1, tvDeviceOfflineOrLinkFailTips2,
          tvDeviceOfflineOrLinkFailTips3, tvDeviceOfflineOrLinkFailTips4,
          tvDeviceOfflineOrLinkFailTips5, tvDevicePowerOffTips1, tvGrayButton, tvTitle, tvTitle2);
    }
    // id still holds the last value assigned before the break, which is the missing view's id;
    // getResourceName expands it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
