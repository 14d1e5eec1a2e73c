/*
 * Binds the temperature picker layout, a RelativeLayout root holding three WheelView columns, two
 * unit TextViews and a plain View, all of them required. inflate creates the tree and delegates to
 * bind. bind looks the six children up in order and builds the binding only if none is absent. The
 * binding sets no content on any of the views.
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

public final class TemperaturePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names keep the capitalised form of their layout ids, so WheelView1 to WheelView3 match
   * R.id.WheelView1 to R.id.WheelView3.
   */
  @NonNull
  public final WheelView WheelView1;

  @NonNull
  public final WheelView WheelView2;

  @NonNull
  public final WheelView WheelView3;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View view3;

  private TemperaturePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelView WheelView1, @NonNull WheelView WheelView2, @NonNull WheelView WheelView3,
      @NonNull TextView tvUnit2, @NonNull TextView tvUnit3, @NonNull View view3) {
    this.rootView = rootView;
    this.WheelView1 = WheelView1;
    this.WheelView2 = WheelView2;
    this.WheelView3 = WheelView3;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperaturePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperaturePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root for bind; parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.temperature_picker, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperaturePickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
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

      id = R.id.WheelView3;
      WheelView WheelView3 = ViewBindings.findChildViewById(rootView, id);
      if (WheelView3 == null) {
        break missingId;
      }

      id = R.id.tv_unit_2;
      TextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_unit_3;
      TextView tvUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit3 == null) {
        break missingId;
      }

      id = R.id.view_3;
      // A lookup typed as View accepts any widget that carries view_3.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only with all six children found; the root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new TemperaturePickerBinding((RelativeLayout) rootView, WheelView1, WheelView2,
          WheelView3, tvUnit2, tvUnit3, view3);
    }
    // Example: if WheelView2 and tv_unit_3 are both missing, the message names WheelView2, because
    // the checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
