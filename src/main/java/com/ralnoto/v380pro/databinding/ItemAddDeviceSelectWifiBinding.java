/*
 * Binds a Wi-Fi list item whose root is a ConstraintLayout to five children: an arrow ImageView,
 * three TextViews and a divider view. inflate builds the tree from the layout resource, optionally
 * adds it to a parent, and always returns through bind. bind resolves the five ids in a fixed
 * order and only then constructs the object, so every field holds a found view. Callers reach the
 * item's views through these fields and getRoot, with no further lookups.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemAddDeviceSelectWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvWifi;

  /**
   * Typed as plain View, so any view class carrying view_divider in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private; instances come only from bind once all five children are confirmed.
   */
  private ItemAddDeviceSelectWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvFreq, @NonNull TextView tvSave,
      @NonNull TextView tvWifi, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvFreq = tvFreq;
    this.tvSave = tvSave;
    this.tvWifi = tvWifi;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceSelectWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a ViewGroup, so its own layout_
    // attributes stay unapplied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceSelectWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_add_device_select_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceSelectWifiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    // Five lookups in order: iv_arrow, tv_freq, tv_save, tv_wifi, view_divider. In the worst case
    // four views are found before view_divider is missing. id is then R.id.view_divider and that
    // name is reported.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_freq;
      TextView tvFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five lookups pass. A different root
      // type throws ClassCastException here.
      return new ItemAddDeviceSelectWifiBinding((ConstraintLayout) rootView, ivArrow, tvFreq,
          tvSave, tvWifi, viewDivider);
    }
    // getResourceName turns the last id tried into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
