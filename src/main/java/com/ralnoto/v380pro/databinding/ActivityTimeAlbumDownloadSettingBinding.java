/*
 * Inflates the activity_time_album_download_setting layout, or takes a tree already inflated, and
 * exposes its ConstraintLayout root plus ten required descendants as final typed fields, one of
 * which is a nested binding for the top bar. Both inflate overloads end in bind, which looks the
 * ids up in a fixed order and calls the private constructor only after every lookup has found a
 * view. Fields are set once in the constructor, so a binding stays tied to the single tree it was
 * built from.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityTimeAlbumDownloadSettingBinding implements ViewBinding {
  /**
   * Private top view of the tree; getRoot returns it typed as ConstraintLayout, narrowing the View
   * return type that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDisplay;

  @NonNull
  public final ImageButton ibtPlayCenter;

  @NonNull
  public final ImageView ivDisplayBg;

  /**
   * Holds the binding that bind builds over the top-bar view, not the view itself.
   */
  @NonNull
  public final LayoutTimeAlbumTopBarBinding layoutTopBar;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final ProgressBar pbPlayProgressbar;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final RecyclerView rvFrames;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvPreviewEffect;

  private ActivityTimeAlbumDownloadSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDisplay, @NonNull ImageButton ibtPlayCenter,
      @NonNull ImageView ivDisplayBg, @NonNull LayoutTimeAlbumTopBarBinding layoutTopBar,
      @NonNull ProgressBar pbDownloadProgress, @NonNull ProgressBar pbPlayProgressbar,
      @NonNull RelativeLayout rlDownload, @NonNull RecyclerView rvFrames,
      @NonNull TextView tvDownload, @NonNull TextView tvPreviewEffect) {
    this.rootView = rootView;
    this.flDisplay = flDisplay;
    this.ibtPlayCenter = ibtPlayCenter;
    this.ivDisplayBg = ivDisplayBg;
    this.layoutTopBar = layoutTopBar;
    this.pbDownloadProgress = pbDownloadProgress;
    this.pbPlayProgressbar = pbPlayProgressbar;
    this.rlDownload = rlDownload;
    this.rvFrames = rvFrames;
    this.tvDownload = tvDownload;
    this.tvPreviewEffect = tvPreviewEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeAlbumDownloadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is created without layout params from
    // any container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeAlbumDownloadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root afterwards only if asked; parent still
    // supplies layout params when given, and must be non-null whenever attachToParent is true or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_time_album_download_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeAlbumDownloadSettingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id whose lookup came
    // back null.
    int id;
    // A null result at any step breaks out of this block and skips the constructor; falling
    // through to the return means all ten views were found.
    missingId: {
      id = R.id.fl_display;
      FrameLayout flDisplay = ViewBindings.findChildViewById(rootView, id);
      if (flDisplay == null) {
        break missingId;
      }

      id = R.id.ibt_play_center;
      ImageButton ibtPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (ibtPlayCenter == null) {
        break missingId;
      }

      id = R.id.iv_display_bg;
      ImageView ivDisplayBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayBg == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      // Built right after the top-bar view is found and before the later lookups, so this nested
      // bind runs even when a later id then turns out to be missing.
      LayoutTimeAlbumTopBarBinding binding_layoutTopBar = LayoutTimeAlbumTopBarBinding.bind(layoutTopBar);

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.pb_play_progressbar;
      ProgressBar pbPlayProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.rv_frames;
      RecyclerView rvFrames = ViewBindings.findChildViewById(rootView, id);
      if (rvFrames == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_preview_effect;
      TextView tvPreviewEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewEffect == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTimeAlbumDownloadSettingBinding((ConstraintLayout) rootView, flDisplay,
          ibtPlayCenter, ivDisplayBg, binding_layoutTopBar, pbDownloadProgress, pbPlayProgressbar,
          rlDownload, rvFrames, tvDownload, tvPreviewEffect);
    }
    // getResourceName returns the "package:type/entry" form, so a missing tv_download gives a
    // message ending in ":id/tv_download".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
