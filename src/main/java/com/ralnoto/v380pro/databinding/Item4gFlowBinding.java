/*
 * Binds a row whose root is a ConstraintLayout to three TextViews and exposes them as typed final
 * fields. Callers get an instance from inflate, which builds the tree, optionally adds it to a
 * parent and calls bind, or from bind on an existing view. bind checks every child before
 * construction and reports the first missing id as a NullPointerException. Because of that check,
 * each field can be used without a null test.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class Item4gFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other two fields, this one is assigned once in the private constructor, and only with
   * a view that bind found.
   */
  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvRecharge;

  private Item4gFlowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDeviceName,
      @NonNull TextView tvFlow, @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.tvDeviceName = tvDeviceName;
    this.tvFlow = tvFlow;
    this.tvRecharge = tvRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item4gFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item4gFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's type shape the root's layout
    // params. Whether the root is actually added is left to the attachToParent flag.
    View root = inflater.inflate(R.layout.item_4g_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item4gFlowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    // The three ids are checked in field order. A layout that has tv_device_name but lacks tv_flow
    // breaks with id set to R.id.tv_flow, and tv_recharge is never searched for.
    missingId: {
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      // The cast to ConstraintLayout can throw ClassCastException, but only after all lookups have
      // succeeded.
      return new Item4gFlowBinding((ConstraintLayout) rootView, tvDeviceName, tvFlow, tvRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
