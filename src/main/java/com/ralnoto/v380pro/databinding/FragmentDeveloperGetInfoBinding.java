/*
 * Holds typed references to the nineteen required child views of the fragment_developer_get_info
 * layout, so calling code can reach them without its own lookups. Both inflate overloads build the
 * layout and pass its root to bind. bind finds each child by id in a fixed order and hands them
 * all to the private constructor. If any child is absent, bind stops at the first missing one and
 * throws, so every constructed instance has all of its fields set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; every field is
 * final and set once in the constructor.
 */
public final class FragmentDeveloperGetInfoBinding implements ViewBinding {
  /**
   * Root of the layout: the same view object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowExchangeWay;

  @NonNull
  public final CheckBox cbMqttShowStatus;

  @NonNull
  public final ImageView ivPhoneAndroidIdCopy;

  @NonNull
  public final ImageView ivPhoneGaidCopy;

  @NonNull
  public final ImageView ivPushRegIdCopy;

  @NonNull
  public final ImageView ivPushTagCopy;

  @NonNull
  public final TextView tvMqttConnectStatus;

  @NonNull
  public final TextView tvMqttConnectStatusTitle;

  @NonNull
  public final TextView tvMqttRequestStatus;

  @NonNull
  public final TextView tvMqttRequestStatusTitle;

  @NonNull
  public final TextView tvMqttStatusShowTitle;

  @NonNull
  public final TextView tvPhoneAndroidId;

  @NonNull
  public final TextView tvPhoneAndroidIdTitle;

  @NonNull
  public final TextView tvPhoneGaid;

  @NonNull
  public final TextView tvPhoneGaidTitle;

  @NonNull
  public final TextView tvPushRegId;

  @NonNull
  public final TextView tvPushRegIdTitle;

  @NonNull
  public final TextView tvPushTag;

  @NonNull
  public final TextView tvPushTagTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor only stores them.
   */
  private FragmentDeveloperGetInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnShowExchangeWay, @NonNull CheckBox cbMqttShowStatus,
      @NonNull ImageView ivPhoneAndroidIdCopy, @NonNull ImageView ivPhoneGaidCopy,
      @NonNull ImageView ivPushRegIdCopy, @NonNull ImageView ivPushTagCopy,
      @NonNull TextView tvMqttConnectStatus, @NonNull TextView tvMqttConnectStatusTitle,
      @NonNull TextView tvMqttRequestStatus, @NonNull TextView tvMqttRequestStatusTitle,
      @NonNull TextView tvMqttStatusShowTitle, @NonNull TextView tvPhoneAndroidId,
      @NonNull TextView tvPhoneAndroidIdTitle, @NonNull TextView tvPhoneGaid,
      @NonNull TextView tvPhoneGaidTitle, @NonNull TextView tvPushRegId,
      @NonNull TextView tvPushRegIdTitle, @NonNull TextView tvPushTag,
      @NonNull TextView tvPushTagTitle) {
    this.rootView = rootView;
    this.btnShowExchangeWay = btnShowExchangeWay;
    this.cbMqttShowStatus = cbMqttShowStatus;
    this.ivPhoneAndroidIdCopy = ivPhoneAndroidIdCopy;
    this.ivPhoneGaidCopy = ivPhoneGaidCopy;
    this.ivPushRegIdCopy = ivPushRegIdCopy;
    this.ivPushTagCopy = ivPushTagCopy;
    this.tvMqttConnectStatus = tvMqttConnectStatus;
    this.tvMqttConnectStatusTitle = tvMqttConnectStatusTitle;
    this.tvMqttRequestStatus = tvMqttRequestStatus;
    this.tvMqttRequestStatusTitle = tvMqttRequestStatusTitle;
    this.tvMqttStatusShowTitle = tvMqttStatusShowTitle;
    this.tvPhoneAndroidId = tvPhoneAndroidId;
    this.tvPhoneAndroidIdTitle = tvPhoneAndroidIdTitle;
    this.tvPhoneGaid = tvPhoneGaid;
    this.tvPhoneGaidTitle = tvPhoneGaidTitle;
    this.tvPushRegId = tvPushRegId;
    this.tvPushRegIdTitle = tvPushRegIdTitle;
    this.tvPushTag = tvPushTag;
    this.tvPushTagTitle = tvPushTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored field, so repeated calls give the same root view without any new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperGetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperGetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching is wanted. The parent still supplies layout
    // params for the root, but the call returns the layout's own root. Passing true would make the
    // inflater return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_developer_get_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so a parent must be supplied whenever attaching is asked for.
      parent.addView(root);
    }
    // bind runs after the root is added, so if a required child is missing the exception is thrown
    // with the root already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperGetInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and landing at the
    // throw below. At that point id still holds the id that was being looked up.
    missingId: {
      // The order of lookups decides which id is reported when several are missing. With both
      // btn_show_exchange_way and cb_mqtt_show_status absent, only btn_show_exchange_way is named.
      id = R.id.btn_show_exchange_way;
      // A null result means no view with this id was found under rootView. The generic result is
      // assigned to Button, so a view of an unrelated class with this id fails with
      // ClassCastException here.
      Button btnShowExchangeWay = ViewBindings.findChildViewById(rootView, id);
      if (btnShowExchangeWay == null) {
        break missingId;
      }

      id = R.id.cb_mqtt_show_status;
      CheckBox cbMqttShowStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbMqttShowStatus == null) {
        break missingId;
      }

      id = R.id.iv_phone_android_id_copy;
      ImageView ivPhoneAndroidIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneAndroidIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_phone_gaid_copy;
      ImageView ivPhoneGaidCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneGaidCopy == null) {
        break missingId;
      }

      id = R.id.iv_push_reg_id_copy;
      ImageView ivPushRegIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivPushRegIdCopy == null) {
        break missingId;
      }

      id = R.id.iv_push_tag_copy;
      ImageView ivPushTagCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivPushTagCopy == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_connect_status;
      TextView tvMqttConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_connect_status_title;
      TextView tvMqttConnectStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttConnectStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_request_status;
      TextView tvMqttRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttRequestStatus == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_request_status_title;
      TextView tvMqttRequestStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttRequestStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_status_show_title;
      TextView tvMqttStatusShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttStatusShowTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_android_id;
      TextView tvPhoneAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAndroidId == null) {
        break missingId;
      }

      id = R.id.tv_phone_android_id_title;
      TextView tvPhoneAndroidIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAndroidIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_gaid;
      TextView tvPhoneGaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneGaid == null) {
        break missingId;
      }

      id = R.id.tv_phone_gaid_title;
      TextView tvPhoneGaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneGaidTitle == null) {
        break missingId;
      }

      id = R.id.tv_push_reg_id;
      TextView tvPushRegId = ViewBindings.findChildViewById(rootView, id);
      if (tvPushRegId == null) {
        break missingId;
      }

      id = R.id.tv_push_reg_id_title;
      TextView tvPushRegIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushRegIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_push_tag;
      TextView tvPushTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTag == null) {
        break missingId;
      }

      id = R.id.tv_push_tag_title;
      TextView tvPushTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTagTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root given to bind is not a ConstraintLayout.
      return new FragmentDeveloperGetInfoBinding((ConstraintLayout) rootView, btnShowExchangeWay,
          cbMqttShowStatus, ivPhoneAndroidIdCopy, ivPhoneGaidCopy, ivPushRegIdCopy, ivPushTagCopy,
          tvMqttConnectStatus, tvMqttConnectStatusTitle, tvMqttRequestStatus,
          tvMqttRequestStatusTitle, tvMqttStatusShowTitle, tvPhoneAndroidId, tvPhoneAndroidIdTitle,
          tvPhoneGaid, tvPhoneGaidTitle, tvPushRegId, tvPushRegIdTitle, tvPushTag, tvPushTagTitle);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message
    // identifies the view. For example, a missing CheckBox yields a name ending in
    // id/cb_mqtt_show_status.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking a required view fails here at bind time
    // rather than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
