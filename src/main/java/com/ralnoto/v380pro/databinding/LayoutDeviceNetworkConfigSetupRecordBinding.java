/*
 * Binds the recording setup step: a LinearLayout root with three AppCompatButtons and nine
 * TextViews, twelve children in all. inflate parses the layout and passes the root to bind. bind
 * resolves every child in a fixed order and builds the instance only after the last one is found.
 * A missing child ends the search early and raises a NullPointerException carrying that child's
 * resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutDeviceNetworkConfigSetupRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three buttons must be AppCompatButton or a subclass; any other view type under these ids
   * throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final AppCompatButton btnSetupFinish;

  @NonNull
  public final AppCompatButton btnSetupHome;

  @NonNull
  public final AppCompatButton btnStorageButton;

  /**
   * The text views are set only once, in the constructor; after bind succeeds, each one refers to
   * a view inside rootView.
   */
  @NonNull
  public final TextView tvDetectionDesc;

  @NonNull
  public final TextView tvDetectionTitle;

  @NonNull
  public final TextView tvLoopDesc;

  @NonNull
  public final TextView tvLoopTitle;

  @NonNull
  public final TextView tvPlaybackDesc;

  @NonNull
  public final TextView tvPlaybackTitle;

  @NonNull
  public final TextView tvRecordHeading;

  @NonNull
  public final TextView tvRecordHint;

  @NonNull
  public final TextView tvRecordSubtitle;

  private LayoutDeviceNetworkConfigSetupRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSetupFinish, @NonNull AppCompatButton btnSetupHome,
      @NonNull AppCompatButton btnStorageButton, @NonNull TextView tvDetectionDesc,
      @NonNull TextView tvDetectionTitle, @NonNull TextView tvLoopDesc,
      @NonNull TextView tvLoopTitle, @NonNull TextView tvPlaybackDesc,
      @NonNull TextView tvPlaybackTitle, @NonNull TextView tvRecordHeading,
      @NonNull TextView tvRecordHint, @NonNull TextView tvRecordSubtitle) {
    this.rootView = rootView;
    this.btnSetupFinish = btnSetupFinish;
    this.btnSetupHome = btnSetupHome;
    this.btnStorageButton = btnStorageButton;
    this.tvDetectionDesc = tvDetectionDesc;
    this.tvDetectionTitle = tvDetectionTitle;
    this.tvLoopDesc = tvLoopDesc;
    this.tvLoopTitle = tvLoopTitle;
    this.tvPlaybackDesc = tvPlaybackDesc;
    this.tvPlaybackTitle = tvPlaybackTitle;
    this.tvRecordHeading = tvRecordHeading;
    this.tvRecordHint = tvRecordHint;
    this.tvRecordSubtitle = tvRecordSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceNetworkConfigSetupRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params for the root, so the caller must
    // supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceNetworkConfigSetupRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; whether the root is attached is decided by the
    // check below, so addView is called at most once.
    View root = inflater.inflate(R.layout.layout_device_network_config_setup_record, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceNetworkConfigSetupRecordBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The order runs buttons first, then text views by id name, so if btn_setup_home and
      // tv_loop_desc are both missing, only btn_setup_home is reported.
      id = R.id.btn_setup_finish;
      AppCompatButton btnSetupFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupFinish == null) {
        break missingId;
      }

      id = R.id.btn_setup_home;
      AppCompatButton btnSetupHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupHome == null) {
        break missingId;
      }

      id = R.id.btn_storage_button;
      AppCompatButton btnStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (btnStorageButton == null) {
        break missingId;
      }

      id = R.id.tv_detection_desc;
      TextView tvDetectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionDesc == null) {
        break missingId;
      }

      id = R.id.tv_detection_title;
      TextView tvDetectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_loop_desc;
      TextView tvLoopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopDesc == null) {
        break missingId;
      }

      id = R.id.tv_loop_title;
      TextView tvLoopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopTitle == null) {
        break missingId;
      }

      id = R.id.tv_playback_desc;
      TextView tvPlaybackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackDesc == null) {
        break missingId;
      }

      id = R.id.tv_playback_title;
      TextView tvPlaybackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_heading;
      TextView tvRecordHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordHeading == null) {
        break missingId;
      }

      id = R.id.tv_record_hint;
      TextView tvRecordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordHint == null) {
        break missingId;
      }

      id = R.id.tv_record_subtitle;
      TextView tvRecordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSubtitle == null) {
        break missingId;
      }

      // The root is cast after all twelve lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new LayoutDeviceNetworkConfigSetupRecordBinding((LinearLayout) rootView,
          btnSetupFinish, btnSetupHome, btnStorageButton, tvDetectionDesc, tvDetectionTitle,
          tvLoopDesc, tvLoopTitle, tvPlaybackDesc, tvPlaybackTitle, tvRecordHeading, tvRecordHint,
          tvRecordSubtitle);
    }
    // If tv_record_hint is the first missing view, id holds R.id.tv_record_hint and the message
    // ends in "com.ralnoto.v380pro:id/tv_record_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
