/*
 * Binds the float_window_exchange_way layout: a LinearLayout root holding a close button and a
 * RecyclerView, both required. inflate produces the root and passes it to bind, which finds both
 * children by id or throws, then stores them with the root in final fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FloatWindowExchangeWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseFloatWindow;

  @NonNull
  public final RecyclerView recyclerView;

  private FloatWindowExchangeWayBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCloseFloatWindow, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCloseFloatWindow = btnCloseFloatWindow;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowExchangeWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowExchangeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the LinearLayout root; when attachToParent is true the
    // parent must be non-null and receives the root through addView.
    View root = inflater.inflate(R.layout.float_window_exchange_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowExchangeWayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // btn_close_float_window is checked before recycler_view; if the button is missing, id holds
    // its resource id and the recycler view is never looked up.
    missingId: {
      id = R.id.btn_close_float_window;
      Button btnCloseFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFloatWindow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the return type of getRoot.
      return new FloatWindowExchangeWayBinding((LinearLayout) rootView, btnCloseFloatWindow,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
