/*
 * Binds the fragment_cloud_service layout, whose root is a ConstraintLayout, to six final fields:
 * a button, an image view, two LinearLayouts, a material TabLayout and the app's own
 * AdaptiveHeightNoSwipeViewPager. The inflate methods delegate to bind, which looks up the six
 * children in declaration order and builds the object only when all are present, otherwise
 * throwing with the resource name of the first absent ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AdaptiveHeightNoSwipeViewPager;

public final class FragmentCloudServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final LinearLayout llExperienceLayout;

  @NonNull
  public final LinearLayout llLoginLayout;

  @NonNull
  public final TabLayout tlCloudService;

  /**
   * Looked up like the framework widgets; the generic lookup casts to this app class, so the view
   * with this ID must be an instance of it or a ClassCastException follows.
   */
  @NonNull
  public final AdaptiveHeightNoSwipeViewPager vpCloudService;

  private FragmentCloudServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoLogin, @NonNull ImageView ivOrder,
      @NonNull LinearLayout llExperienceLayout, @NonNull LinearLayout llLoginLayout,
      @NonNull TabLayout tlCloudService, @NonNull AdaptiveHeightNoSwipeViewPager vpCloudService) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.ivOrder = ivOrder;
    this.llExperienceLayout = llExperienceLayout;
    this.llLoginLayout = llLoginLayout;
    this.tlCloudService = tlCloudService;
    this.vpCloudService = vpCloudService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which keeps bind's argument the layout
    // root; parent only supplies layout params, and must be non-null when attaching since addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_cloud_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view not
    // found; for example, a layout without ll_login_layout breaks after three successful lookups
    // with id set to R.id.ll_login_layout.
    missingId: {
      id = R.id.btn_go_login;
      Button btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.ll_experience_layout;
      LinearLayout llExperienceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExperienceLayout == null) {
        break missingId;
      }

      id = R.id.ll_login_layout;
      LinearLayout llLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLoginLayout == null) {
        break missingId;
      }

      id = R.id.tl_cloud_service;
      TabLayout tlCloudService = ViewBindings.findChildViewById(rootView, id);
      if (tlCloudService == null) {
        break missingId;
      }

      id = R.id.vp_cloud_service;
      AdaptiveHeightNoSwipeViewPager vpCloudService = ViewBindings.findChildViewById(rootView, id);
      if (vpCloudService == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes rootView is this layout's root; a root of another
      // type throws ClassCastException.
      return new FragmentCloudServiceBinding((ConstraintLayout) rootView, btnGoLogin, ivOrder,
          llExperienceLayout, llLoginLayout, tlCloudService, vpCloudService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
