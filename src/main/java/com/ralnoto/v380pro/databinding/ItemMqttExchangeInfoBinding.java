/*
 * Binds the item_mqtt_exchange_info layout, a LinearLayout root with twelve required text views.
 * Each inflate overload inflates the layout and passes it to bind. bind finds the twelve views in
 * a fixed order and constructs the binding only after every one is present. Because the
 * constructor is private and the fields are final, each public field stays non-null for as long as
 * the binding exists.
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

public final class ItemMqttExchangeInfoBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, and it is what getRoot hands back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExchangeResult;

  @NonNull
  public final TextView tvExchangeTime;

  @NonNull
  public final TextView tvMqDeliverResult;

  @NonNull
  public final TextView tvPortResult;

  @NonNull
  public final TextView tvPortTime;

  @NonNull
  public final TextView tvRequestResult;

  @NonNull
  public final TextView tvRespondResult;

  @NonNull
  public final TextView tvSocketMqTime;

  @NonNull
  public final TextView tvSocketResult;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvUrlTime;

  /**
   * The constructor is private so only bind, after checking every lookup, can create an instance.
   */
  private ItemMqttExchangeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExchangeResult, @NonNull TextView tvExchangeTime,
      @NonNull TextView tvMqDeliverResult, @NonNull TextView tvPortResult,
      @NonNull TextView tvPortTime, @NonNull TextView tvRequestResult,
      @NonNull TextView tvRespondResult, @NonNull TextView tvSocketMqTime,
      @NonNull TextView tvSocketResult, @NonNull TextView tvTime, @NonNull TextView tvTimestamp,
      @NonNull TextView tvUrlTime) {
    this.rootView = rootView;
    this.tvExchangeResult = tvExchangeResult;
    this.tvExchangeTime = tvExchangeTime;
    this.tvMqDeliverResult = tvMqDeliverResult;
    this.tvPortResult = tvPortResult;
    this.tvPortTime = tvPortTime;
    this.tvRequestResult = tvRequestResult;
    this.tvRespondResult = tvRespondResult;
    this.tvSocketMqTime = tvSocketMqTime;
    this.tvSocketResult = tvSocketResult;
    this.tvTime = tvTime;
    this.tvTimestamp = tvTimestamp;
    this.tvUrlTime = tvUrlTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMqttExchangeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root are dropped, and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMqttExchangeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built. Attaching goes through addView so the
    // returned view is the root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mqtt_exchange_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMqttExchangeInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Lookups follow the field order. If tv_exchange_result is missing, none of the other eleven
      // ids is searched and the message names only this one.
      id = R.id.tv_exchange_result;
      // findChildViewById looks through the root's children and their descendants and returns null
      // when nothing matches.
      TextView tvExchangeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeResult == null) {
        break missingId;
      }

      id = R.id.tv_exchange_time;
      TextView tvExchangeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeTime == null) {
        break missingId;
      }

      id = R.id.tv_mq_deliver_result;
      TextView tvMqDeliverResult = ViewBindings.findChildViewById(rootView, id);
      if (tvMqDeliverResult == null) {
        break missingId;
      }

      id = R.id.tv_port_result;
      TextView tvPortResult = ViewBindings.findChildViewById(rootView, id);
      if (tvPortResult == null) {
        break missingId;
      }

      id = R.id.tv_port_time;
      TextView tvPortTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPortTime == null) {
        break missingId;
      }

      id = R.id.tv_request_result;
      TextView tvRequestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestResult == null) {
        break missingId;
      }

      id = R.id.tv_respond_result;
      TextView tvRespondResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRespondResult == null) {
        break missingId;
      }

      id = R.id.tv_socket_mq_time;
      TextView tvSocketMqTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketMqTime == null) {
        break missingId;
      }

      id = R.id.tv_socket_result;
      TextView tvSocketResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketResult == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_url_time;
      TextView tvUrlTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlTime == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all twelve text views were found, and it throws
      // ClassCastException for a root of another type.
      return new ItemMqttExchangeInfoBinding((LinearLayout) rootView, tvExchangeResult,
          tvExchangeTime, tvMqDeliverResult, tvPortResult, tvPortTime, tvRequestResult,
          tvRespondResult, tvSocketMqTime, tvSocketResult, tvTime, tvTimestamp, tvUrlTime);
    }
    // getResourceName converts the id of the first missing view into its name for the message. It
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
