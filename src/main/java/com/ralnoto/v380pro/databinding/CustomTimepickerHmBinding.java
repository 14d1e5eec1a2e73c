/*
 * Binds the custom_timepicker_hm layout: a RelativeLayout root with two WheelView children and two
 * unit TextViews. inflate creates the tree and forwards it to bind. bind fetches the four children
 * by ID in a fixed order and either returns the finished binding or throws naming the first
 * missing ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.WheelView;

public final class CustomTimepickerHmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The uppercase field names match the resource IDs WheelView1 and WheelView2 that bind looks up.
   */
  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  /**
   * Reachable only from bind, so every field is non-null once an instance exists.
   */
  private CustomTimepickerHmBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull TextView tvUnit1,
      @NonNull TextView tvUnit2) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTimepickerHmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimepickerHmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout root rather than the parent, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.custom_timepicker_hm, parent, false);
    // Attaching requires parent to be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTimepickerHmBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID still in "id" for the error message.
    int id;
    missingId: {
      // Order of lookups: WheelView1, WheelView2, tv_unit_1, tv_unit_2. The first null breaks out,
      // and the remaining IDs go unchecked.
      id = R.id.WheelView1;
      WheelView WheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView1 == null) {
        break missingId;
      }

      id = R.id.WheelView2;
      WheelView WheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView2 == null) {
        break missingId;
      }

      id = R.id.tv_unit_1;
      TextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_unit_2;
      TextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four
      // children were found.
      return new CustomTimepickerHmBinding((RelativeLayout) rootView, WheelView1, WheelView2,
          tvUnit1, tvUnit2);
    }
    // For a tree containing both wheels but no tv_unit_1, id stays at R.id.tv_unit_1 and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
