/*
 * Wraps the dialog_discover_device layout in a binding that holds a close icon, a LinearLayout and
 * two RecyclerViews. inflate creates the view tree and delegates to bind, which looks up the four
 * IDs one after another. bind stops at the first ID it cannot find and throws NullPointerException
 * with that ID's resource name. When all four exist, it returns a binding whose fields never
 * change and whose root is the layout's LinearLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogDiscoverDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final RecyclerView rvCamera;

  @NonNull
  public final RecyclerView rvRepeater;

  private DialogDiscoverDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llCamera, @NonNull RecyclerView rvCamera,
      @NonNull RecyclerView rvRepeater) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llCamera = llCamera;
    this.rvCamera = rvCamera;
    this.rvRepeater = rvRepeater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscoverDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to apply to, so callers
    // that need them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscoverDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_discover_device, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscoverDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      // Checked after ll_camera, so if both ll_camera and rv_camera are missing, the message names
      // ll_camera.
      id = R.id.rv_camera;
      RecyclerView rvCamera = ViewBindings.findChildViewById(rootView, id);
      if (rvCamera == null) {
        break missingId;
      }

      id = R.id.rv_repeater;
      RecyclerView rvRepeater = ViewBindings.findChildViewById(rootView, id);
      if (rvRepeater == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout is separate from the llCamera lookup: llCamera is a
      // child found by ID, while rootView is the layout root itself.
      return new DialogDiscoverDeviceBinding((LinearLayout) rootView, ivClose, llCamera, rvCamera,
          rvRepeater);
    }
    // id is still the ID of the lookup that broke out, for example R.id.rv_repeater when the first
    // three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
