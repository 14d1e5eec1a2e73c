/*
 * Gives typed access to the views of the fragment_ucloud_bound_device layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * looks up the add-device row and the RecyclerView and throws if either is absent, so a binding
 * that is returned never holds a null view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentUcloudBoundDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAddDeviceButton;

  @NonNull
  public final RecyclerView rvBoundDevice;

  private FragmentUcloudBoundDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAddDeviceButton, @NonNull RecyclerView rvBoundDevice) {
    this.rootView = rootView;
    this.llAddDeviceButton = llAddDeviceButton;
    this.rvBoundDevice = rvBoundDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudBoundDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudBoundDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still uses parent to build the root's layout params, but never attaches the
    // view itself. The addView below does the attaching, so attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_ucloud_bound_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcloudBoundDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. A break out of this block therefore
    // leaves id naming the first view that was not found, and the lines after the block turn that
    // ID into the error message.
    missingId: {
      id = R.id.ll_add_device_button;
      LinearLayout llAddDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (llAddDeviceButton == null) {
        break missingId;
      }

      id = R.id.rv_bound_device;
      RecyclerView rvBoundDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvBoundDevice == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException if bind is
      // handed a root that is not a ConstraintLayout.
      return new FragmentUcloudBoundDeviceBinding((ConstraintLayout) rootView, llAddDeviceButton,
          rvBoundDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
