/*
 * Binds the layout_multi_eye_cam_label layout: four TextViews under a FrameLayout root. The root
 * is exposed twice, once through getRoot and once as the public field clMultiEyeCamLabelRoot, and
 * both refer to the same object. Both inflate overloads end in bind, which checks the four channel
 * TextViews in order 0 to 3 and throws on the first one missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutMultiEyeCamLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is not a child view. bind fills it with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout clMultiEyeCamLabelRoot;

  @NonNull
  public final TextView tvCamChannel0;

  @NonNull
  public final TextView tvCamChannel1;

  @NonNull
  public final TextView tvCamChannel2;

  @NonNull
  public final TextView tvCamChannel3;

  /**
   * Private, so the only way to build an instance is through bind, with all four TextViews already
   * found.
   */
  private LayoutMultiEyeCamLabelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clMultiEyeCamLabelRoot, @NonNull TextView tvCamChannel0,
      @NonNull TextView tvCamChannel1, @NonNull TextView tvCamChannel2,
      @NonNull TextView tvCamChannel3) {
    this.rootView = rootView;
    this.clMultiEyeCamLabelRoot = clMultiEyeCamLabelRoot;
    this.tvCamChannel0 = tvCamChannel0;
    this.tvCamChannel1 = tvCamChannel1;
    this.tvCamChannel2 = tvCamChannel2;
    this.tvCamChannel3 = tvCamChannel3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiEyeCamLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the FrameLayout root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultiEyeCamLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. It is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_multi_eye_cam_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultiEyeCamLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a FrameLayout therefore throws
      // ClassCastException before any child is checked, and this field can never be the missing
      // view that gets reported.
      FrameLayout clMultiEyeCamLabelRoot = (FrameLayout) rootView;

      // From here id is set before each lookup, so a break reports the first missing channel. For
      // example, if channels 0 and 1 exist but tv_cam_channel2 does not, the message names
      // tv_cam_channel2 and channel 3 is not searched for.
      id = R.id.tv_cam_channel0;
      TextView tvCamChannel0 = ViewBindings.findChildViewById(rootView, id);
      if (tvCamChannel0 == null) {
        break missingId;
      }

      id = R.id.tv_cam_channel1;
      TextView tvCamChannel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCamChannel1 == null) {
        break missingId;
      }

      id = R.id.tv_cam_channel2;
      TextView tvCamChannel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCamChannel2 == null) {
        break missingId;
      }

      id = R.id.tv_cam_channel3;
      TextView tvCamChannel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCamChannel3 == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and the same object is passed as
      // clMultiEyeCamLabelRoot.
      return new LayoutMultiEyeCamLabelBinding((FrameLayout) rootView, clMultiEyeCamLabelRoot,
          tvCamChannel0, tvCamChannel1, tvCamChannel2, tvCamChannel3);
    }
    // Reached only through a break, with id still holding the ID of the channel TextView that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
