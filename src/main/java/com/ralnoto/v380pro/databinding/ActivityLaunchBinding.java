/*
 * Binds the activity_launch layout, rooted in a ConstraintLayout, to eleven final fields that
 * callers use instead of id lookups. Both inflate overloads end in bind, which finds each required
 * child by id in a fixed order and constructs the binding only when all eleven were found. A
 * missing view stops bind at that point with a NullPointerException carrying the view's resource
 * name, so no partly filled binding is returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralnoto.v380pro.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public final class ActivityLaunchBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed view to that type. A root of any other
   * type makes bind fail with ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImmediateExperience;

  @NonNull
  public final ConstraintLayout clAdLogo;

  @NonNull
  public final ConstraintLayout clGuidePageLayoutOversea;

  @NonNull
  public final ConstraintLayout clThirdAdLayout;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Guideline is a ConstraintLayout helper view, but it is looked up and stored like the others,
   * so the layout must still declare it or bind throws.
   */
  @NonNull
  public final Guideline glAdLogo;

  @NonNull
  public final IndefinitePagerIndicator indicatorGuidePage;

  @NonNull
  public final ImageView ivLaunchBackground;

  @NonNull
  public final TextView tvLaunchAdSkip;

  @NonNull
  public final TextView tvPersonalizedAdTag;

  @NonNull
  public final ViewPager vpGuidePager;

  /**
   * Private, so only bind creates instances, and only with views it has already found.
   */
  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnImmediateExperience, @NonNull ConstraintLayout clAdLogo,
      @NonNull ConstraintLayout clGuidePageLayoutOversea,
      @NonNull ConstraintLayout clThirdAdLayout, @NonNull FrameLayout flAdContainer,
      @NonNull Guideline glAdLogo, @NonNull IndefinitePagerIndicator indicatorGuidePage,
      @NonNull ImageView ivLaunchBackground, @NonNull TextView tvLaunchAdSkip,
      @NonNull TextView tvPersonalizedAdTag, @NonNull ViewPager vpGuidePager) {
    this.rootView = rootView;
    this.btnImmediateExperience = btnImmediateExperience;
    this.clAdLogo = clAdLogo;
    this.clGuidePageLayoutOversea = clGuidePageLayoutOversea;
    this.clThirdAdLayout = clThirdAdLayout;
    this.flAdContainer = flAdContainer;
    this.glAdLogo = glAdLogo;
    this.indicatorGuidePage = indicatorGuidePage;
    this.ivLaunchBackground = ivLaunchBackground;
    this.tvLaunchAdSkip = tvLaunchAdSkip;
    this.tvPersonalizedAdTag = tvPersonalizedAdTag;
    this.vpGuidePager = vpGuidePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so the returned view is the
    // layout root that bind expects. Attaching happens through addView when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported when several are missing. For example, if both
   * gl_ad_logo and vp_guide_pager are absent, the message names gl_ad_logo, because that lookup
   * comes first.
   */
  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.btn_immediate_experience;
      Button btnImmediateExperience = ViewBindings.findChildViewById(rootView, id);
      if (btnImmediateExperience == null) {
        break missingId;
      }

      id = R.id.cl_ad_logo;
      ConstraintLayout clAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (clAdLogo == null) {
        break missingId;
      }

      id = R.id.cl_guide_page_layout_oversea;
      ConstraintLayout clGuidePageLayoutOversea = ViewBindings.findChildViewById(rootView, id);
      if (clGuidePageLayoutOversea == null) {
        break missingId;
      }

      id = R.id.cl_third_ad_layout;
      ConstraintLayout clThirdAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clThirdAdLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.gl_ad_logo;
      // As with every lookup here, id is set before the search, so at a break id names exactly the
      // view that was not found.
      Guideline glAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (glAdLogo == null) {
        break missingId;
      }

      id = R.id.indicator_guide_page;
      IndefinitePagerIndicator indicatorGuidePage = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGuidePage == null) {
        break missingId;
      }

      id = R.id.iv_launch_background;
      ImageView ivLaunchBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivLaunchBackground == null) {
        break missingId;
      }

      id = R.id.tv_launch_ad_skip;
      TextView tvLaunchAdSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchAdSkip == null) {
        break missingId;
      }

      id = R.id.tv_personalized_ad_tag;
      TextView tvPersonalizedAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalizedAdTag == null) {
        break missingId;
      }

      id = R.id.vp_guide_pager;
      ViewPager vpGuidePager = ViewBindings.findChildViewById(rootView, id);
      if (vpGuidePager == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, btnImmediateExperience,
          clAdLogo, clGuidePageLayoutOversea, clThirdAdLayout, flAdContainer, glAdLogo,
          indicatorGuidePage, ivLaunchBackground, tvLaunchAdSkip, tvPersonalizedAdTag,
          vpGuidePager);
    }
    // id holds the lookup that broke out; getResourceName resolves it to its package-qualified
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
