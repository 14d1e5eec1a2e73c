/*
 * Wraps the item_exchange_way layout, whose root is a LinearLayout, and exposes its one required
 * TextView as a field. Both inflate overloads end in bind, which checks that the child exists
 * before it builds an instance. Because the constructor is private, every instance comes from
 * bind, so the fields are never null.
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

public final class ItemExchangeWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExchangeWay;

  private ItemExchangeWayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExchangeWay) {
    this.rootView = rootView;
    this.tvExchangeWay = tvExchangeWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's XML layout params are resolved against it.
    // Attaching happens through the explicit addView below, and that call needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_exchange_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExchangeWayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tv_exchange_way;
      TextView tvExchangeWay = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeWay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemExchangeWayBinding((LinearLayout) rootView, tvExchangeWay);
    }
    // At this point id still holds the ID that failed, so the message names it by its full
    // resource name, for example ending in :id/tv_exchange_way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
