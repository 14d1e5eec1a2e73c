/*
 * Binds the item_device_update_prompt layout: a checkbox, a LinearLayout of tips and two text
 * views under a ConstraintLayout root. inflate builds the tree and hands the root to bind. bind
 * finds the four children by ID in order and throws naming the first missing one. clDeviceUpdate
 * is not looked up; it is the root itself, so clDeviceUpdate and getRoot return the same object.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemDeviceUpdatePromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clDeviceUpdate;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTips;

  /**
   * rootView and clDeviceUpdate receive the same reference from bind.
   */
  private ItemDeviceUpdatePromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull ConstraintLayout clDeviceUpdate,
      @NonNull LinearLayout llTips, @NonNull TextView tvDeviceName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clDeviceUpdate = clDeviceUpdate;
    this.llTips = llTips;
    this.tvDeviceName = tvDeviceName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a non-null parent only provides layout parameters. Attaching
    // happens below when requested, with parent required to be non-null.
    View root = inflater.inflate(R.layout.item_device_update_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceUpdatePromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // The root itself serves as clDeviceUpdate, since findChildViewById searches only the root's
      // children. This step sets no id because it involves no lookup, though a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout clDeviceUpdate = (ConstraintLayout) rootView;

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ItemDeviceUpdatePromptBinding((ConstraintLayout) rootView, cbSelect,
          clDeviceUpdate, llTips, tvDeviceName, tvTips);
    }
    // id holds whichever of cb_select, ll_tips, tv_device_name or tv_tips was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
