/*
 * Holds typed references to the views of the dialog_repeater_device_not_add_tip layout: a
 * ConstraintLayout root, a confirm area with its image and label, and a RecyclerView. Both inflate
 * overloads build the layout and pass its root to bind. bind resolves each of the four children by
 * id and throws if any is absent, so an instance only exists when every public field is non-null.
 * Callers read the fields directly and use getRoot for the view to show.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogRepeaterDeviceNotAddTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvConfirm;

  private DialogRepeaterDeviceNotAddTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConfirm, @NonNull ImageView ivConfirm,
      @NonNull RecyclerView rvDevices, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.ivConfirm = ivConfirm;
    this.rvDevices = rvDevices;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRepeaterDeviceNotAddTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRepeaterDeviceNotAddTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned root is the layout's own root. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_repeater_device_not_add_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRepeaterDeviceNotAddTipBinding bind(@NonNull View rootView) {
    int id;
    // The id local always holds the id being tried, so leaving this block reports the first view
    // in this order that was not found.
    missingId: {
      id = R.id.cl_confirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, otherwise this cast fails even though all
      // children were found.
      return new DialogRepeaterDeviceNotAddTipBinding((ConstraintLayout) rootView, clConfirm,
          ivConfirm, rvDevices, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
