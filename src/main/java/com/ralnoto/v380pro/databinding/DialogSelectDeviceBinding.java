/*
 * Binds the views of layout R.layout.dialog_select_device to typed final fields, with a
 * LinearLayout as root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds five children by id in order, returns a new instance when all are present, and otherwise
 * throws a NullPointerException naming the first absent id. Nothing in the object changes after
 * construction.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clWithoutDeviceToBind;

  @NonNull
  public final RecyclerView rvSeleceDeviceList;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLineButtom;

  private DialogSelectDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clWithoutDeviceToBind, @NonNull RecyclerView rvSeleceDeviceList,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull View viewLineButtom) {
    this.rootView = rootView;
    this.clWithoutDeviceToBind = clWithoutDeviceToBind;
    this.rvSeleceDeviceList = rvSeleceDeviceList;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.viewLineButtom = viewLineButtom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout root rather than parent; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_select_device, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent to add to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.cl_without_device_to_bind;
      ConstraintLayout clWithoutDeviceToBind = ViewBindings.findChildViewById(rootView, id);
      if (clWithoutDeviceToBind == null) {
        break missingId;
      }

      id = R.id.rv_selece_device_list;
      RecyclerView rvSeleceDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvSeleceDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line_buttom;
      View viewLineButtom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineButtom == null) {
        break missingId;
      }

      // Every lookup has returned a non-null view by this point, so all fields are set.
      return new DialogSelectDeviceBinding((LinearLayout) rootView, clWithoutDeviceToBind,
          rvSeleceDeviceList, tvConfirm, tvTitle, viewLineButtom);
    }
    // id names the first failed lookup in the order above, e.g. with rv_selece_device_list
    // missing, the message names it and tv_confirm, tv_title and view_line_buttom go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
