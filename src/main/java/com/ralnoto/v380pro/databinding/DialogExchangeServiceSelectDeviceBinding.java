/*
 * Provides typed handles for the dialog_exchange_service_select_device layout: a RecyclerView list
 * plus cancel and confirm text views inside a ConstraintLayout root. Callers create the binding
 * through inflate, which delegates to bind, or call bind on an existing view. bind looks the three
 * children up by ID and either returns the binding or throws NullPointerException for the first ID
 * not found.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogExchangeServiceSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * Cancel and confirm are typed as TextView, so bind accepts a TextView or any subclass of it,
   * such as Button, for these IDs.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogExchangeServiceSelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDeviceList, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rvDeviceList = rvDeviceList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeServiceSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and its layout_* attributes have no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeServiceSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the ConstraintLayout root; attachToParent true also
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_exchange_service_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeServiceSelectDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_device_list is checked first, so if it is absent the message names it even when the
      // other two IDs are also missing.
      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the cast requires the layout root
      // to be a ConstraintLayout.
      return new DialogExchangeServiceSelectDeviceBinding((ConstraintLayout) rootView, rvDeviceList,
          tvCancel, tvConfirm);
    }
    // getResourceName turns the failed numeric ID back into its full name for the message, for
    // example tv_confirm's name when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
