/*
 * Binds the item_ucloud_user_device layout: a ConstraintLayout root with two TextViews and a line
 * View. inflate creates the view tree and passes it to bind. bind fetches the three children by
 * id, in the order tv_ban, tv_user_device_id, view_line. It either returns a binding with all
 * three set or throws a NullPointerException naming the first id it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemUcloudUserDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBan;

  @NonNull
  public final TextView tvUserDeviceId;

  /**
   * Declared as plain View, so any view class under view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  private ItemUcloudUserDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBan,
      @NonNull TextView tvUserDeviceId, @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvBan = tvBan;
    this.tvUserDeviceId = tvUserDeviceId;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcloudUserDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcloudUserDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the layout root. Attaching afterwards through addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ucloud_user_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcloudUserDeviceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // tv_ban is checked first. If it and view_line are both absent, the message names only
      // tv_ban.
      id = R.id.tv_ban;
      TextView tvBan = ViewBindings.findChildViewById(rootView, id);
      if (tvBan == null) {
        break missingId;
      }

      id = R.id.tv_user_device_id;
      TextView tvUserDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDeviceId == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a different root
      // type throws ClassCastException at this point.
      return new ItemUcloudUserDeviceBinding((ConstraintLayout) rootView, tvBan, tvUserDeviceId,
          viewLine);
    }
    // Builds the message from the full resource name, for example
    // "com.ralnoto.v380pro:id/tv_user_device_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
