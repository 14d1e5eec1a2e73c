/*
 * Wraps the pw_switch_config_net_way layout, a LinearLayout whose one required child is a
 * RecyclerView. inflate builds the tree and passes it to bind. bind returns a binding only if that
 * RecyclerView is found and the root is a LinearLayout; otherwise it throws.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PwSwitchConfigNetWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSwitchConfigNetWay;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private PwSwitchConfigNetWayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSwitchConfigNetWay) {
    this.rootView = rootView;
    this.rvSwitchConfigNetWay = rvSwitchConfigNetWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwSwitchConfigNetWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwSwitchConfigNetWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by hand below, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.pw_switch_config_net_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwSwitchConfigNetWayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id still set to
    // R.id.rv_switch_config_net_way.
    missingId: {
      id = R.id.rv_switch_config_net_way;
      RecyclerView rvSwitchConfigNetWay = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchConfigNetWay == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view given to bind is not a
      // LinearLayout.
      return new PwSwitchConfigNetWayBinding((LinearLayout) rootView, rvSwitchConfigNetWay);
    }
    // Turns the id into its package:id/name string so the exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
