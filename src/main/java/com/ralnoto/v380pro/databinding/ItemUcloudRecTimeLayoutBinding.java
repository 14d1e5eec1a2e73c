/*
 * Holds the inflated item_ucloud_rec_time_layout root together with its one CustomGridView child,
 * found by the id gv_ulcoud_rec. inflate builds the view tree and hands it to bind. bind throws a
 * NullPointerException naming that id when the child is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomGridView;

public final class ItemUcloudRecTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomGridView gvUlcoudRec;

  private ItemUcloudRecTimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomGridView gvUlcoudRec) {
    this.rootView = rootView;
    this.gvUlcoudRec = gvUlcoudRec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcloudRecTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcloudRecTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root rather than the parent.
    // Attaching, when asked, happens through addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ucloud_rec_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcloudRecTimeLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.gv_ulcoud_rec;
      CustomGridView gvUlcoudRec = ViewBindings.findChildViewById(rootView, id);
      if (gvUlcoudRec == null) {
        break missingId;
      }

      // The root is cast only here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException, and only after the child lookup has succeeded.
      return new ItemUcloudRecTimeLayoutBinding((ConstraintLayout) rootView, gvUlcoudRec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
