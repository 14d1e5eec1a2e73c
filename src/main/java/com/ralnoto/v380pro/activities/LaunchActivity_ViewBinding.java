/*
 * Looks up the launch screen's views under a source view and stores them in LaunchActivity's
 * fields. It forwards clicks on the skip text and the experience button to the activity's onClick
 * method. Each required lookup throws if the id is missing or the view is of another type. unbind
 * nulls the seven fields, detaches both listeners and throws if called a second time.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  /**
   * The two clickable views are held apart from the activity's fields so unbind can remove their
   * listeners after those fields are nulled.
   */
  private View skipAdView;

  private View immediateExperienceView;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // The root defaults to the window's decor view, so this must follow setting the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_launch_background, "field 'mIvBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_launch_ad_skip, "field 'mIvSkipAd' and method 'onClick'");
    // The skip control is cast to TextView, the field's declared type, and any other view class at
    // this id throws.
    target.mIvSkipAd = Utils.castView(view, R.id.tv_launch_ad_skip, "field 'mIvSkipAd'", TextView.class);
    skipAdView = view;
    // Clicks go through a debouncing listener, so a quick second tap on skip does not reach
    // onClick and start the next activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVpBootPager = Utils.findRequiredViewAsType(source, R.id.vp_boot_pager, "field 'mVpBootPager'", ViewPager.class);
    target.mBootPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_boot_page, "field 'mBootPagerIndicator'", IndefinitePagerIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_immediate_experience, "field 'mBtnImmediateExperience' and method 'onClick'");
    target.mBtnImmediateExperience = Utils.castView(view, R.id.btn_immediate_experience, "field 'mBtnImmediateExperience'", Button.class);
    immediateExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both controls share onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    target.mClImmediateExperience = Utils.findRequiredViewAsType(source, R.id.cl_immediate_experience, "field 'mClImmediateExperience'", ConstraintLayout.class);
    target.mClBootPagerIndicator = Utils.findRequiredViewAsType(source, R.id.cl_boot_page_indicator, "field 'mClBootPagerIndicator'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackground = null;
    target.mIvSkipAd = null;
    target.mVpBootPager = null;
    target.mBootPagerIndicator = null;
    target.mBtnImmediateExperience = null;
    target.mClImmediateExperience = null;
    target.mClBootPagerIndicator = null;

    // Removing the listeners releases the activity, which the anonymous listeners captured.
    skipAdView.setOnClickListener(null);
    skipAdView = null;
    immediateExperienceView.setOnClickListener(null);
    immediateExperienceView = null;
  }
}
