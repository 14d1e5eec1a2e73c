/*
 * Turns the dialog_install_failure layout, rooted at a ConstraintLayout, into a typed object with
 * seven child views. These are a Button, a LinearLayout group and five TextViews. inflate builds
 * the tree and passes it to bind. bind runs one lookup per field in a fixed order and builds the
 * object only when all seven succeed; otherwise it throws and names the first missing id. Callers
 * get the root through getRoot, typed as ConstraintLayout, to set it as a dialog's content.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogInstallFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field order and constructor order match, and bind passes the found views in that same order,
   * so adding a view means updating all three together.
   */
  @NonNull
  public final Button btnReInstall;

  @NonNull
  public final LinearLayout llWarningFocusInstall;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextView tvWarningCancel;

  @NonNull
  public final TextView tvWarningExit;

  private DialogInstallFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReInstall, @NonNull LinearLayout llWarningFocusInstall,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion, @NonNull TextView tvWarning,
      @NonNull TextView tvWarningCancel, @NonNull TextView tvWarningExit) {
    this.rootView = rootView;
    this.btnReInstall = btnReInstall;
    this.llWarningFocusInstall = llWarningFocusInstall;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.tvWarning = tvWarning;
    this.tvWarningCancel = tvWarningCancel;
    this.tvWarningExit = tvWarningExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses the parent to build layout params; any
    // attaching happens in the branch below.
    View root = inflater.inflate(R.layout.dialog_install_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallFailureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.btn_re_install;
      Button btnReInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnReInstall == null) {
        break missingId;
      }

      // A container view is looked up like any other child; its own children stay reachable only
      // through it, since none of them has a field here.
      id = R.id.ll_warning_focus_install;
      LinearLayout llWarningFocusInstall = ViewBindings.findChildViewById(rootView, id);
      if (llWarningFocusInstall == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.tv_warning_cancel;
      TextView tvWarningCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningCancel == null) {
        break missingId;
      }

      id = R.id.tv_warning_exit;
      TextView tvWarningExit = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningExit == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every lookup, so a root of another type surfaces as
      // ClassCastException rather than a missing-view error.
      return new DialogInstallFailureBinding((ConstraintLayout) rootView, btnReInstall,
          llWarningFocusInstall, tvTitle, tvVersion, tvWarning, tvWarningCancel, tvWarningExit);
    }
    // If, for example, tv_version were the first absent view, id would hold R.id.tv_version and
    // the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
