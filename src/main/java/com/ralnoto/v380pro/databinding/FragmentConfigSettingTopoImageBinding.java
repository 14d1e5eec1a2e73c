/*
 * Binds the fragment_config_setting_topo_image layout's views into typed fields. An inflate
 * overload builds the tree, bind checks each required id in turn, and the private constructor
 * receives the results. The included top bar is wrapped in a CommonTopBarNewBinding, and a missing
 * view makes bind throw with that view's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.MindMapView;

public final class FragmentConfigSettingTopoImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the included top bar rather than the bar's View itself.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final LinearLayout llErrorLayout;

  /**
   * Held as MindMapView so its own methods need no cast; a view of another class at this id makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MindMapView topoImage;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final TextView tvReload;

  private FragmentConfigSettingTopoImageBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull LinearLayout llErrorLayout,
      @NonNull MindMapView topoImage, @NonNull TextView tvNoLogin, @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.llErrorLayout = llErrorLayout;
    this.topoImage = topoImage;
    this.tvNoLogin = tvNoLogin;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigSettingTopoImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingTopoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when parent is given; attaching is left to the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_config_setting_topo_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingTopoImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from common_top_bar to tv_reload; the first absent one breaks out with its id
    // left in id.
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.ll_error_layout;
      LinearLayout llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.topo_image;
      MindMapView topoImage = ViewBindings.findChildViewById(rootView, id);
      if (topoImage == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast to LinearLayout happens last.
      return new FragmentConfigSettingTopoImageBinding((LinearLayout) rootView, binding_commonTopBar,
          llErrorLayout, topoImage, tvNoLogin, tvReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
