/*
 * Binds the views of layout R.layout.dialog_select_device_group to typed final fields under a
 * LinearLayout root. inflate inflates the layout and calls bind, which looks up three children by
 * id and constructs the object only when all three exist. A missing child makes bind throw a
 * NullPointerException with that id's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSelectDeviceGroupBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts to LinearLayout and throws ClassCastException if
   * the root is another type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvDeviceGroupList;

  @NonNull
  public final TextView tvConfirmTheMobile;

  private DialogSelectDeviceGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvDeviceGroupList,
      @NonNull TextView tvConfirmTheMobile) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvDeviceGroupList = rvDeviceGroupList;
    this.tvConfirmTheMobile = tvConfirmTheMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached at inflation so the returned view is the layout root that bind needs, with
    // parent used for layout params only.
    View root = inflater.inflate(R.layout.dialog_select_device_group, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeviceGroupBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_device_group_list;
      RecyclerView rvDeviceGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceGroupList == null) {
        break missingId;
      }

      id = R.id.tv_confirm_the_mobile;
      TextView tvConfirmTheMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTheMobile == null) {
        break missingId;
      }

      // Reached only after iv_close, rv_device_group_list and tv_confirm_the_mobile were all
      // found.
      return new DialogSelectDeviceGroupBinding((LinearLayout) rootView, ivClose, rvDeviceGroupList,
          tvConfirmTheMobile);
    }
    // Names the id whose lookup just failed; checks run in order, so an absent iv_close is
    // reported even when the other two are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
