/*
 * Holds typed references to the views of the fragment_config_hardware_version layout, so callers
 * need not look each one up. Both inflate overloads turn that layout resource into a view tree and
 * hand its root to bind. bind fetches every required child by id in a fixed order and passes them
 * all to the private constructor. If any lookup returns null, bind stops at that view and throws
 * with its resource name, so an instance exists only when all its fields are set. The top bar is
 * kept as a nested CommonTopBarNewBinding rather than as a raw view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CircularProgressBar;

public final class FragmentConfigHardwareVersionBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the view it receives to ConstraintLayout,
   * so this field is set only when that root is one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpgradeNow;

  @NonNull
  public final CircularProgressBar circularpbUpgradeProgress;

  /**
   * Not a raw view. bind finds the top bar view by id and wraps it with
   * CommonTopBarNewBinding.bind, so its own children are reached through this nested binding.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final ImageView ivFinishCheck;

  @NonNull
  public final ImageView ivUpdateCompleted;

  @NonNull
  public final ImageView ivUpgradeFinish;

  @NonNull
  public final LinearLayout llIconCheckVersion;

  @NonNull
  public final ProgressBar pbWaitingForCheck;

  @NonNull
  public final TextView tv4gVersion;

  @NonNull
  public final TextView tvGetVersionResultTest;

  @NonNull
  public final TextView tvLatestVersionContent;

  @NonNull
  public final TextView tvUpgradeProgress;

  @NonNull
  public final TextView txtCheckStatus;

  @NonNull
  public final TextView txtHardwareVersion;

  @NonNull
  public final TextView txtLatestHardwareVersion;

  @NonNull
  public final TextView txtLatestSoftwareVersion;

  @NonNull
  public final TextView txtSoftwareVersion;

  @NonNull
  public final TextView txtUpgradeStatus;

  @NonNull
  public final TextView txtUpgrading;

  /**
   * Private, so instances come only from bind after every view has been found. It only stores its
   * arguments, which bind passes by position.
   */
  private FragmentConfigHardwareVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpgradeNow, @NonNull CircularProgressBar circularpbUpgradeProgress,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull ImageView ivFinishCheck,
      @NonNull ImageView ivUpdateCompleted, @NonNull ImageView ivUpgradeFinish,
      @NonNull LinearLayout llIconCheckVersion, @NonNull ProgressBar pbWaitingForCheck,
      @NonNull TextView tv4gVersion, @NonNull TextView tvGetVersionResultTest,
      @NonNull TextView tvLatestVersionContent, @NonNull TextView tvUpgradeProgress,
      @NonNull TextView txtCheckStatus, @NonNull TextView txtHardwareVersion,
      @NonNull TextView txtLatestHardwareVersion, @NonNull TextView txtLatestSoftwareVersion,
      @NonNull TextView txtSoftwareVersion, @NonNull TextView txtUpgradeStatus,
      @NonNull TextView txtUpgrading) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.circularpbUpgradeProgress = circularpbUpgradeProgress;
    this.commonTopBar = commonTopBar;
    this.ivFinishCheck = ivFinishCheck;
    this.ivUpdateCompleted = ivUpdateCompleted;
    this.ivUpgradeFinish = ivUpgradeFinish;
    this.llIconCheckVersion = llIconCheckVersion;
    this.pbWaitingForCheck = pbWaitingForCheck;
    this.tv4gVersion = tv4gVersion;
    this.tvGetVersionResultTest = tvGetVersionResultTest;
    this.tvLatestVersionContent = tvLatestVersionContent;
    this.tvUpgradeProgress = tvUpgradeProgress;
    this.txtCheckStatus = txtCheckStatus;
    this.txtHardwareVersion = txtHardwareVersion;
    this.txtLatestHardwareVersion = txtLatestHardwareVersion;
    this.txtLatestSoftwareVersion = txtLatestSoftwareVersion;
    this.txtSoftwareVersion = txtSoftwareVersion;
    this.txtUpgradeStatus = txtUpgradeStatus;
    this.txtUpgrading = txtUpgrading;
  }

  /**
   * Returns the root stored at construction, the same view bind received, without a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout params are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentConfigHardwareVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static FragmentConfigHardwareVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself, and parent
    // only shapes its layout params. Attaching is then done by hand, so bind receives that root in
    // both cases.
    View root = inflater.inflate(R.layout.fragment_config_hardware_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's inflated root and a ConstraintLayout. Otherwise the cast at the
   * return throws ClassCastException.
   */
  @NonNull
  public static FragmentConfigHardwareVersionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // Any null lookup breaks out of this labeled block straight to the throw below. The return is
    // reached only when all nineteen lookups succeed.
    missingId: {
      id = R.id.btn_upgrade_now;
      Button btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.circularpb_upgrade_progress;
      // The result type is inferred from the variable, so a view with this id that is not a
      // CircularProgressBar fails with ClassCastException instead of the missing-id error.
      CircularProgressBar circularpbUpgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularpbUpgradeProgress == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Fetched as a plain View because only the nested binding built from it is kept.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Runs after the null check, so CommonTopBarNewBinding.bind never receives null here.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.iv_finish_check;
      ImageView ivFinishCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishCheck == null) {
        break missingId;
      }

      id = R.id.iv_update_completed;
      ImageView ivUpdateCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateCompleted == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_finish;
      ImageView ivUpgradeFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeFinish == null) {
        break missingId;
      }

      id = R.id.ll_icon_check_version;
      LinearLayout llIconCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (llIconCheckVersion == null) {
        break missingId;
      }

      id = R.id.pb_waiting_for_check;
      ProgressBar pbWaitingForCheck = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitingForCheck == null) {
        break missingId;
      }

      id = R.id.tv_4g_version;
      TextView tv4gVersion = ViewBindings.findChildViewById(rootView, id);
      if (tv4gVersion == null) {
        break missingId;
      }

      id = R.id.tv_get_version_result_test;
      TextView tvGetVersionResultTest = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVersionResultTest == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_content;
      TextView tvLatestVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVersionContent == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_progress;
      TextView tvUpgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeProgress == null) {
        break missingId;
      }

      id = R.id.txt_check_status;
      TextView txtCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckStatus == null) {
        break missingId;
      }

      id = R.id.txt_hardware_version;
      TextView txtHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtHardwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_latest_hardware_version;
      TextView txtLatestHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtLatestHardwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_latest_software_version;
      TextView txtLatestSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtLatestSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_software_version;
      TextView txtSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_status;
      TextView txtUpgradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeStatus == null) {
        break missingId;
      }

      id = R.id.txt_upgrading;
      TextView txtUpgrading = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgrading == null) {
        break missingId;
      }

      // The root is cast only here, so a missing child is reported before a wrong root type would
      // be.
      return new FragmentConfigHardwareVersionBinding((ConstraintLayout) rootView, btnUpgradeNow,
          circularpbUpgradeProgress, binding_commonTopBar, ivFinishCheck, ivUpdateCompleted,
          ivUpgradeFinish, llIconCheckVersion, pbWaitingForCheck, tv4gVersion,
          tvGetVersionResultTest, tvLatestVersionContent, tvUpgradeProgress, txtCheckStatus,
          txtHardwareVersion, txtLatestHardwareVersion, txtLatestSoftwareVersion,
          txtSoftwareVersion, txtUpgradeStatus, txtUpgrading);
    }
    // Reached only through a break, with id still holding the failed lookup's id. For example, if
    // txt_check_status is absent, the first twelve lookups succeed, id is R.id.txt_check_status,
    // and getResourceName yields a name ending in id/txt_check_status for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly with the view's name instead of returning a binding that has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
