/*
 * Binds the activity_launch_boot_page layout, rooted in a LinearLayout, to its single required
 * ImageView so callers reach it as ivBootPage. Both inflate methods pass the layout root to bind,
 * which throws a NullPointerException naming iv_boot_page if that view is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityLaunchBootPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBootPage;

  private ActivityLaunchBootPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBootPage) {
    this.rootView = rootView;
    this.ivBootPage = ivBootPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBootPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBootPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done by addView when requested,
    // which needs a non-null parent, so bind gets the layout root.
    View root = inflater.inflate(R.layout.activity_launch_boot_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBootPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.iv_boot_page;
      ImageView ivBootPage = ViewBindings.findChildViewById(rootView, id);
      if (ivBootPage == null) {
        break missingId;
      }

      return new ActivityLaunchBootPageBinding((LinearLayout) rootView, ivBootPage);
    }
    // Only reached when iv_boot_page was not found, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
