/*
 * Binds the views of the fragment_config_iot_hardware_version layout into one object that holds
 * the root plus seventeen child references. inflate builds the view tree from that resource and
 * forwards its root to bind. bind resolves each child id in a fixed sequence, wraps the top bar in
 * a CommonTopBarNew2Binding, and only then calls the private constructor. The first id that
 * resolves to nothing aborts with an exception naming it, so a partly filled instance is never
 * returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentConfigIotHardwareVersionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, set from the view bind was given after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpgradeNow;

  /**
   * clNewVersion, clTop and clVersion have the same type as the root, but they are children found
   * by id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clNewVersion;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clVersion;

  /**
   * Uses CommonTopBarNew2Binding, a different nested binding type from the one in the other
   * hardware-version binding, although both layouts look up the id common_top_bar.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Exposed bare; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCurrentHardwareVersion;

  @NonNull
  public final TextView tvCurrentKeepAliveVersion;

  @NonNull
  public final TextView tvCurrentSoftwareVersion;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNewVersionTitle;

  @NonNull
  public final TextView tvNoSdCardTips;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument unchanged and is reachable only through bind.
   */
  private FragmentConfigIotHardwareVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpgradeNow, @NonNull ConstraintLayout clNewVersion,
      @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clVersion,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivBg,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rv,
      @NonNull TextView tvCurrentHardwareVersion, @NonNull TextView tvCurrentKeepAliveVersion,
      @NonNull TextView tvCurrentSoftwareVersion, @NonNull TextView tvNewVersion,
      @NonNull TextView tvNewVersionTitle, @NonNull TextView tvNoSdCardTips,
      @NonNull TextView tvTime, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.clNewVersion = clNewVersion;
    this.clTop = clTop;
    this.clVersion = clVersion;
    this.commonTopBar = commonTopBar;
    this.ivBg = ivBg;
    this.pbLoading = pbLoading;
    this.rv = rv;
    this.tvCurrentHardwareVersion = tvCurrentHardwareVersion;
    this.tvCurrentKeepAliveVersion = tvCurrentKeepAliveVersion;
    this.tvCurrentSoftwareVersion = tvCurrentSoftwareVersion;
    this.tvNewVersion = tvNewVersion;
    this.tvNewVersionTitle = tvNewVersionTitle;
    this.tvNoSdCardTips = tvNoSdCardTips;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root without any lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so no container is used for the root's layout params.
   */
  @NonNull
  public static FragmentConfigIotHardwareVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigIotHardwareVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root. When attachToParent is true,
    // the root is added to parent here, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_config_iot_hardware_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root. Every child lookup is checked first, and
   * the cast happens only at the return.
   */
  @NonNull
  public static FragmentConfigIotHardwareVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view's id and jumps past the return to the throw.
    missingId: {
      id = R.id.btn_upgrade_now;
      Button btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.cl_new_version;
      ConstraintLayout clNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (clNewVersion == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Kept only long enough to be wrapped by CommonTopBarNew2Binding.bind, after its null check.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv;
      // If a view with the id rv is not a RecyclerView, the inferred cast here throws
      // ClassCastException instead of the missing-view error.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_current_hardware_version;
      TextView tvCurrentHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHardwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_keep_alive_version;
      TextView tvCurrentKeepAliveVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentKeepAliveVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_software_version;
      TextView tvCurrentSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version_title;
      TextView tvNewVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_sd_card_tips;
      TextView tvNoSdCardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSdCardTips == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. Arguments are matched by position and
      // several share a type, so swapping two would still compile but bind the wrong views.
      return new FragmentConfigIotHardwareVersionBinding((ConstraintLayout) rootView, btnUpgradeNow,
          clNewVersion, clTop, clVersion, binding_commonTopBar, ivBg, pbLoading, rv,
          tvCurrentHardwareVersion, tvCurrentKeepAliveVersion, tvCurrentSoftwareVersion, tvNewVersion,
          tvNewVersionTitle, tvNoSdCardTips, tvTime, tvTips, tvTitle);
    }
    // For example, with tv_tips absent, fifteen lookups pass, id stays R.id.tv_tips, and the
    // message ends with its resource name, id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
