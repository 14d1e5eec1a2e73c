/*
 * Binds the activity_ucloud_rec_catalog layout: a LinearLayout root holding a shared top bar,
 * bound through its own nested binding, and a FrameLayout container. Both inflate overloads funnel
 * into bind. bind requires both children and reports the first missing one as a
 * NullPointerException.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityUcloudRecCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  /**
   * Only the container itself is bound; no view inside it is looked up here.
   */
  @NonNull
  public final FrameLayout flUcloudRecCatalogContainer;

  private ActivityUcloudRecCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull FrameLayout flUcloudRecCatalogContainer) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.flUcloudRecCatalogContainer = flUcloudRecCatalogContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUcloudRecCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcloudRecCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, if asked for, happens on the next line
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ucloud_rec_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUcloudRecCatalogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is built before the container lookup. If the container is then missing,
      // that binding is discarded and the exception names fl_ucloud_rec_catalog_container.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.fl_ucloud_rec_catalog_container;
      FrameLayout flUcloudRecCatalogContainer = ViewBindings.findChildViewById(rootView, id);
      if (flUcloudRecCatalogContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityUcloudRecCatalogBinding((LinearLayout) rootView, binding_commonTopBar,
          flUcloudRecCatalogContainer);
    }
    // getResourceName turns the int id back into its package:id/entry name, so the message says
    // which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
