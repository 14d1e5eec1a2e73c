/*
 * Binds the fragment_user_ucloud_plan_using layout, a ConstraintLayout root holding one required
 * RecyclerView. The inflate overloads inflate it and hand it to bind. bind either returns a
 * binding holding the root and rv_user_package_using or throws a NullPointerException naming that
 * id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentUcloudUserPlanUsingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUserPackageUsing;

  private FragmentUcloudUserPlanUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvUserPackageUsing) {
    this.rootView = rootView;
    this.rvUserPackageUsing = rvUserPackageUsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudUserPlanUsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudUserPlanUsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached because attachToRoot is false. addView then attaches it only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ucloud_user_plan_using, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcloudUserPlanUsingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // With a single lookup, id is always R.id.rv_user_package_using when the error path runs.
    missingId: {
      id = R.id.rv_user_package_using;
      RecyclerView rvUserPackageUsing = ViewBindings.findChildViewById(rootView, id);
      if (rvUserPackageUsing == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentUcloudUserPlanUsingBinding((ConstraintLayout) rootView,
          rvUserPackageUsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
