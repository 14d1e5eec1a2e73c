/*
 * Gives typed, final access to the views of the dialog_add_device_select_wifi layout. Both inflate
 * overloads inflate that layout and hand its root to bind, and bind can also be called directly on
 * a root inflated elsewhere. bind looks up each of the eleven required children by id and calls
 * the private constructor only once every one is found; otherwise it throws, naming the first id
 * not found. An instance keeps only these view references and never reassigns them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogAddDeviceSelectWifiBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is typed ConstraintLayout because bind casts the given
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llAvailableWifi;

  @NonNull
  public final LinearLayout llMyRepeater;

  @NonNull
  public final LinearLayout llNotAvailableWifi;

  /**
   * The three RecyclerView fields are only located here; this class sets no adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView rvAvailableWifi;

  @NonNull
  public final RecyclerView rvNotAvailableWifi;

  @NonNull
  public final RecyclerView rvRepeaterNet;

  @NonNull
  public final TextView tvAvailableWifiTitle;

  @NonNull
  public final TextView tvNoNearbyWifi;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check.
   */
  private DialogAddDeviceSelectWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout llAvailableWifi, @NonNull LinearLayout llMyRepeater,
      @NonNull LinearLayout llNotAvailableWifi, @NonNull RecyclerView rvAvailableWifi,
      @NonNull RecyclerView rvNotAvailableWifi, @NonNull RecyclerView rvRepeaterNet,
      @NonNull TextView tvAvailableWifiTitle, @NonNull TextView tvNoNearbyWifi,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivRefresh = ivRefresh;
    this.llAvailableWifi = llAvailableWifi;
    this.llMyRepeater = llMyRepeater;
    this.llNotAvailableWifi = llNotAvailableWifi;
    this.rvAvailableWifi = rvAvailableWifi;
    this.rvNotAvailableWifi = rvNotAvailableWifi;
    this.rvRepeaterNet = rvRepeaterNet;
    this.tvAvailableWifiTitle = tvAvailableWifiTitle;
    this.tvNoNearbyWifi = tvNoNearbyWifi;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDeviceSelectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDeviceSelectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent build layout params from
    // the root's layout attributes, while the attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.dialog_add_device_select_wifi, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static DialogAddDeviceSelectWifiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if iv_close is found but iv_refresh is not, id still holds R.id.iv_refresh at the
    // break, and that is the name put in the message below.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment instead of breaking out.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_available_wifi;
      LinearLayout llAvailableWifi = ViewBindings.findChildViewById(rootView, id);
      if (llAvailableWifi == null) {
        break missingId;
      }

      id = R.id.ll_my_repeater;
      LinearLayout llMyRepeater = ViewBindings.findChildViewById(rootView, id);
      if (llMyRepeater == null) {
        break missingId;
      }

      id = R.id.ll_not_available_wifi;
      LinearLayout llNotAvailableWifi = ViewBindings.findChildViewById(rootView, id);
      if (llNotAvailableWifi == null) {
        break missingId;
      }

      id = R.id.rv_available_wifi;
      RecyclerView rvAvailableWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableWifi == null) {
        break missingId;
      }

      id = R.id.rv_not_available_wifi;
      RecyclerView rvNotAvailableWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvNotAvailableWifi == null) {
        break missingId;
      }

      id = R.id.rv_repeater_net;
      RecyclerView rvRepeaterNet = ViewBindings.findChildViewById(rootView, id);
      if (rvRepeaterNet == null) {
        break missingId;
      }

      id = R.id.tv_available_wifi_title;
      TextView tvAvailableWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableWifiTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_nearby_wifi;
      TextView tvNoNearbyWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNearbyWifi == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new DialogAddDeviceSelectWifiBinding((ConstraintLayout) rootView, ivClose, ivRefresh,
          llAvailableWifi, llMyRepeater, llNotAvailableWifi, rvAvailableWifi, rvNotAvailableWifi,
          rvRepeaterNet, tvAvailableWifiTitle, tvNoNearbyWifi, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
