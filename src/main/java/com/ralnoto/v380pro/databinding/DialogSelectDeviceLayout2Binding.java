/*
 * Binds the views of layout R.layout.dialog_select_device_layout2 to typed final fields under a
 * LinearLayout root. inflate inflates the layout and passes its root to bind, which finds a
 * RecyclerView and two AutoTextView children by id. The object is built only when all three exist;
 * otherwise bind throws a NullPointerException naming the first missing id.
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
import com.ralnoto.v380pro.ui.textview.AutoTextView;

public final class DialogSelectDeviceLayout2Binding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final AutoTextView tvCancel;

  @NonNull
  public final AutoTextView tvConfirm;

  private DialogSelectDeviceLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDeviceList, @NonNull AutoTextView tvCancel,
      @NonNull AutoTextView tvConfirm) {
    this.rootView = rootView;
    this.rvDeviceList = rvDeviceList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; when attachToParent is true, the
    // non-null parent gets it below.
    View root = inflater.inflate(R.layout.dialog_select_device_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeviceLayout2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      // If the view under tv_cancel exists but is not an AutoTextView, this assignment throws
      // ClassCastException rather than the missing-view error.
      AutoTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AutoTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogSelectDeviceLayout2Binding((LinearLayout) rootView, rvDeviceList, tvCancel,
          tvConfirm);
    }
    // id is the lookup that failed, e.g. tv_confirm if the list and tv_cancel were found but
    // tv_confirm was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
