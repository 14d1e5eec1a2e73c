/*
 * Gives typed access to the fourteen child views of R.layout.dialog_new_update_progress and to its
 * ConstraintLayout root. Callers either use an inflate overload, which builds the tree and hands
 * it to bind, or call bind on a tree they already have. bind fetches each child by resource id and
 * either returns a fully populated binding or throws. Every public field of a returned instance is
 * therefore non-null, and the binding holds nothing beyond these final references.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Only bind can create instances because the constructor is private, and the final fields keep
 * each binding tied to the views it was built from.
 */
public final class DialogNewUpdateProgressBinding implements ViewBinding {
  /**
   * Top of the bound tree; it is reached only through getRoot, while the children below are
   * public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three Buttons, three LinearLayouts, one ProgressBar and seven TextViews follow, each matched
   * in bind to the id whose snake_case form matches its name, such as btn_background_update.
   */
  @NonNull
  public final Button btnBackgroundUpdate;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnReDownloading;

  @NonNull
  public final LinearLayout llNormalUpdate;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llWarningUpdate;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvProgressText;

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

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so the non-null
   * guarantee rests on bind.
   */
  private DialogNewUpdateProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackgroundUpdate, @NonNull Button btnExit,
      @NonNull Button btnReDownloading, @NonNull LinearLayout llNormalUpdate,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout llWarningUpdate,
      @NonNull ProgressBar pbDownloadProgress, @NonNull TextView tvCancel,
      @NonNull TextView tvProgressText, @NonNull TextView tvTitle, @NonNull TextView tvVersion,
      @NonNull TextView tvWarning, @NonNull TextView tvWarningCancel,
      @NonNull TextView tvWarningExit) {
    this.rootView = rootView;
    this.btnBackgroundUpdate = btnBackgroundUpdate;
    this.btnExit = btnExit;
    this.btnReDownloading = btnReDownloading;
    this.llNormalUpdate = llNormalUpdate;
    this.llProgress = llProgress;
    this.llWarningUpdate = llWarningUpdate;
    this.pbDownloadProgress = pbDownloadProgress;
    this.tvCancel = tvCancel;
    this.tvProgressText = tvProgressText;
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

  /**
   * Same as the three-argument overload with no parent and no attachment.
   */
  @NonNull
  public static DialogNewUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // declined so that the returned view is the layout root that bind expects rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_new_update_progress, parent, false);
    // parent must be non-null whenever this flag is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, so all fourteen ids must lie beneath the root
   * rather than on it.
   */
  @NonNull
  public static DialogNewUpdateProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // If tv_cancel is absent, the seven lookups before it succeed and id holds R.id.tv_cancel when
    // break runs. The remaining six lookups never happen, and the code after the block reports
    // tv_cancel.
    missingId: {
      id = R.id.btn_background_update;
      Button btnBackgroundUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundUpdate == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_re_downloading;
      Button btnReDownloading = ViewBindings.findChildViewById(rootView, id);
      if (btnReDownloading == null) {
        break missingId;
      }

      id = R.id.ll_normal_update;
      LinearLayout llNormalUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llNormalUpdate == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_warning_update;
      LinearLayout llWarningUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llWarningUpdate == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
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

      // This line is reached only when every lookup returned non-null, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogNewUpdateProgressBinding((ConstraintLayout) rootView, btnBackgroundUpdate,
          btnExit, btnReDownloading, llNormalUpdate, llProgress, llWarningUpdate,
          pbDownloadProgress, tvCancel, tvProgressText, tvTitle, tvVersion, tvWarning,
          tvWarningCancel, tvWarningExit);
    }
    // Turns the last id tried into its full resource name in package:type/entry form, so the
    // message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
