/*
 * Binds the children of the activity_ucloud_manager layout to typed, final fields, so callers
 * reach each view through this object instead of looking it up by id. Either inflate overload
 * creates the layout and hands its root to bind. bind looks up all twelve required children in a
 * fixed order and wraps the common_top_bar child in its own nested binding. It builds the instance
 * only when every child is found; the first child that is missing stops the lookup and is reported
 * as a NullPointerException.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.StorageCircleProgressBar_3;

public final class ActivityUcloudManagerBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. It is private, so callers reach it only through
   * the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExpland;

  @NonNull
  public final ConstraintLayout clEmptyLayout;

  /**
   * Holds a nested binding rather than a plain View, so the top bar's own children are reachable
   * through this field.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final StorageCircleProgressBar_3 pbUcloudStorage;

  @NonNull
  public final TabLayout tlMyUcloud;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLoopVideo;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvReopen;

  @NonNull
  public final ViewPager vpFragment;

  /**
   * Private, so an instance comes only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ActivityUcloudManagerBinding(@NonNull LinearLayout rootView, @NonNull Button btnExpland,
      @NonNull ConstraintLayout clEmptyLayout, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull Guideline glCenter, @NonNull LinearLayout llMainLayout,
      @NonNull StorageCircleProgressBar_3 pbUcloudStorage, @NonNull TabLayout tlMyUcloud,
      @NonNull TextView tvCount, @NonNull TextView tvLoopVideo, @NonNull TextView tvPercent,
      @NonNull TextView tvReopen, @NonNull ViewPager vpFragment) {
    this.rootView = rootView;
    this.btnExpland = btnExpland;
    this.clEmptyLayout = clEmptyLayout;
    this.commonTopBar = commonTopBar;
    this.glCenter = glCenter;
    this.llMainLayout = llMainLayout;
    this.pbUcloudStorage = pbUcloudStorage;
    this.tlMyUcloud = tlMyUcloud;
    this.tvCount = tvCount;
    this.tvLoopVideo = tvLoopVideo;
    this.tvPercent = tvPercent;
    this.tvReopen = tvReopen;
    this.vpFragment = vpFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root then gets no layout params from a parent and stays detached
   * until the caller adds it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityUcloudManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcloudManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so a single bind path serves both the attached and the detached case.
    View root = inflater.inflate(R.layout.activity_ucloud_manager, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields. If both btn_expland and tv_count are missing, the
   * exception names btn_expland, because the search stops at the first missing child.
   */
  @NonNull
  public static ActivityUcloudManagerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_expland;
      Button btnExpland = ViewBindings.findChildViewById(rootView, id);
      if (btnExpland == null) {
        break missingId;
      }

      id = R.id.cl_empty_layout;
      ConstraintLayout clEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs only after the top bar view was found, so it never receives null from
      // this method.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.gl_center;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.pb_ucloud_storage;
      StorageCircleProgressBar_3 pbUcloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (pbUcloudStorage == null) {
        break missingId;
      }

      id = R.id.tl_my_ucloud;
      TabLayout tlMyUcloud = ViewBindings.findChildViewById(rootView, id);
      if (tlMyUcloud == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_loop_video;
      TextView tvLoopVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopVideo == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_reopen;
      TextView tvReopen = ViewBindings.findChildViewById(rootView, id);
      if (tvReopen == null) {
        break missingId;
      }

      id = R.id.vp_fragment;
      ViewPager vpFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpFragment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new ActivityUcloudManagerBinding((LinearLayout) rootView, btnExpland, clEmptyLayout,
          binding_commonTopBar, glCenter, llMainLayout, pbUcloudStorage, tlMyUcloud, tvCount,
          tvLoopVideo, tvPercent, tvReopen, vpFragment);
    }
    // The name takes the form package:id/entry, for example "com.ralnoto.v380pro:id/tv_count"
    // when tvCount is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
