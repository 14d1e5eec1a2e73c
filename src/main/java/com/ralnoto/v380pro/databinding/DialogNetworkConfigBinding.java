/*
 * Binds the dialog_network_config layout, a LinearLayout root with two required TextViews, into a
 * holder of final fields. Both inflate overloads pass the inflated tree to bind, which returns a
 * holder only if both children exist and otherwise throws with the missing ID's name.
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

public final class DialogNetworkConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommunicate;

  @NonNull
  public final TextView tvNetworkConfig;

  private DialogNetworkConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommunicate, @NonNull TextView tvNetworkConfig) {
    this.rootView = rootView;
    this.tvCommunicate = tvCommunicate;
    this.tvNetworkConfig = tvNetworkConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachToRoot stays false so the
    // inflated root is returned for bind.
    View root = inflater.inflate(R.layout.dialog_network_config, parent, false);
    // Adding to parent happens before bind, so a parent keeps the new view even when bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkConfigBinding bind(@NonNull View rootView) {
    int id;
    // tv_communicate is checked first; if both views are absent the message names tv_communicate,
    // since the first break ends the block.
    missingId: {
      id = R.id.tv_communicate;
      TextView tvCommunicate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunicate == null) {
        break missingId;
      }

      id = R.id.tv_network_config;
      TextView tvNetworkConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkConfig == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new DialogNetworkConfigBinding((LinearLayout) rootView, tvCommunicate,
          tvNetworkConfig);
    }
    // Only reachable by a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
