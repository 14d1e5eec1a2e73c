/*
 * Gives typed access to the fourteen required children of the fragment_developer_option_homepage
 * layout, whose root is a LinearLayout. Inflation and binding follow one path. Either inflate
 * overload creates the layout and calls bind. bind resolves nine ConstraintLayouts, one ImageView
 * and four TextViews in a fixed order, then passes them to the private constructor. The first
 * child that cannot be found ends binding with an exception naming its resource, so no partly
 * filled instance is ever returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * ViewBinding implementation whose getRoot returns the LinearLayout root; it holds no state beyond
 * its final view references.
 */
public final class FragmentDeveloperOptionHomepageBinding implements ViewBinding {
  /**
   * Root view exactly as passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nine ConstraintLayout fields come first, then ivAppRatingArrow and the four TextViews.
   * bind resolves each of them before the constructor runs, and none changes afterwards.
   */
  @NonNull
  public final ConstraintLayout clAdDebuggingOption;

  @NonNull
  public final ConstraintLayout clAppRating;

  @NonNull
  public final ConstraintLayout clAssignServerOption;

  @NonNull
  public final ConstraintLayout clBleConnect;

  @NonNull
  public final ConstraintLayout clConfigOption;

  @NonNull
  public final ConstraintLayout clDataSimulationOption;

  @NonNull
  public final ConstraintLayout clDevLogConfig;

  @NonNull
  public final ConstraintLayout clGetAlarmPng;

  @NonNull
  public final ConstraintLayout clInfoOption;

  @NonNull
  public final ImageView ivAppRatingArrow;

  @NonNull
  public final TextView tvAlwaysShowStatus;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  /**
   * Private, so bind is the only way to obtain an instance; by the time it is called, every
   * argument has passed a null check.
   */
  private FragmentDeveloperOptionHomepageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAdDebuggingOption, @NonNull ConstraintLayout clAppRating,
      @NonNull ConstraintLayout clAssignServerOption, @NonNull ConstraintLayout clBleConnect,
      @NonNull ConstraintLayout clConfigOption,
      @NonNull ConstraintLayout clDataSimulationOption, @NonNull ConstraintLayout clDevLogConfig,
      @NonNull ConstraintLayout clGetAlarmPng, @NonNull ConstraintLayout clInfoOption,
      @NonNull ImageView ivAppRatingArrow, @NonNull TextView tvAlwaysShowStatus,
      @NonNull TextView tvTips1, @NonNull TextView tvTips2, @NonNull TextView tvTips3) {
    this.rootView = rootView;
    this.clAdDebuggingOption = clAdDebuggingOption;
    this.clAppRating = clAppRating;
    this.clAssignServerOption = clAssignServerOption;
    this.clBleConnect = clBleConnect;
    this.clConfigOption = clConfigOption;
    this.clDataSimulationOption = clDataSimulationOption;
    this.clDevLogConfig = clDevLogConfig;
    this.clGetAlarmPng = clGetAlarmPng;
    this.clInfoOption = clInfoOption;
    this.ivAppRatingArrow = ivAppRatingArrow;
    this.tvAlwaysShowStatus = tvAlwaysShowStatus;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperOptionHomepageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperOptionHomepageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attach is false here. That keeps the returned
    // view the layout root, which is what bind must search; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_developer_option_homepage, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    // If binding fails, the root has already been added to the parent when the exception leaves
    // this method.
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperOptionHomepageBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed check breaks to the statement after this block. The return is skipped, and id
    // keeps the value of the lookup that failed.
    missingId: {
      // Lookups run top to bottom, so only the earliest missing id is reported. If cl_app_rating
      // and tv_tips_3 are both absent, the message names cl_app_rating.
      id = R.id.cl_ad_debugging_option;
      ConstraintLayout clAdDebuggingOption = ViewBindings.findChildViewById(rootView, id);
      if (clAdDebuggingOption == null) {
        break missingId;
      }

      id = R.id.cl_app_rating;
      ConstraintLayout clAppRating = ViewBindings.findChildViewById(rootView, id);
      if (clAppRating == null) {
        break missingId;
      }

      id = R.id.cl_assign_server_option;
      ConstraintLayout clAssignServerOption = ViewBindings.findChildViewById(rootView, id);
      if (clAssignServerOption == null) {
        break missingId;
      }

      id = R.id.cl_ble_connect;
      ConstraintLayout clBleConnect = ViewBindings.findChildViewById(rootView, id);
      if (clBleConnect == null) {
        break missingId;
      }

      id = R.id.cl_config_option;
      ConstraintLayout clConfigOption = ViewBindings.findChildViewById(rootView, id);
      if (clConfigOption == null) {
        break missingId;
      }

      id = R.id.cl_data_simulation_option;
      ConstraintLayout clDataSimulationOption = ViewBindings.findChildViewById(rootView, id);
      if (clDataSimulationOption == null) {
        break missingId;
      }

      id = R.id.cl_dev_log_config;
      ConstraintLayout clDevLogConfig = ViewBindings.findChildViewById(rootView, id);
      if (clDevLogConfig == null) {
        break missingId;
      }

      id = R.id.cl_get_alarm_png;
      ConstraintLayout clGetAlarmPng = ViewBindings.findChildViewById(rootView, id);
      if (clGetAlarmPng == null) {
        break missingId;
      }

      id = R.id.cl_info_option;
      ConstraintLayout clInfoOption = ViewBindings.findChildViewById(rootView, id);
      if (clInfoOption == null) {
        break missingId;
      }

      id = R.id.iv_app_rating_arrow;
      // The generic lookup result is assigned to ImageView, so a view of an incompatible class
      // carrying this id throws ClassCastException at this line.
      ImageView ivAppRatingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAppRatingArrow == null) {
        break missingId;
      }

      id = R.id.tv_always_show_status;
      TextView tvAlwaysShowStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAlwaysShowStatus == null) {
        break missingId;
      }

      id = R.id.tv_tips_1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips_2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips_3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The root cast throws ClassCastException if bind was given
      // anything other than a LinearLayout.
      return new FragmentDeveloperOptionHomepageBinding((LinearLayout) rootView,
          clAdDebuggingOption, clAppRating, clAssignServerOption, clBleConnect, clConfigOption,
          clDataSimulationOption, clDevLogConfig, clGetAlarmPng, clInfoOption, ivAppRatingArrow,
          tvAlwaysShowStatus, tvTips1, tvTips2, tvTips3);
    }
    // Resolves the failing id to its package:type/entry name for the message. A missing tv_tips_2,
    // for instance, produces a name ending in id/tv_tips_2.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException at bind time instead of leaving a null in a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
