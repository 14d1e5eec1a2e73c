/*
 * Holds direct references to the six required child views of the dialog_preview_cloud_h5 layout,
 * together with its ConstraintLayout root. Both inflate overloads funnel into bind, so every
 * instance passes the same checks. bind resolves each child by id in a fixed order and either
 * returns a fully populated holder or throws. The fields are final and assigned once, so a holder
 * never changes which views it points at.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * @Description : Preview - Cloud - H5
 */
public final class DialogPreviewCloudH5Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivPullDown;

  @NonNull
  public final LinearLayout llNetworkError;

  @NonNull
  public final ProgressBar pbH5;

  @NonNull
  public final WebView wvH5;

  private DialogPreviewCloudH5Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnReload,
      @NonNull ImageView ivNetworkError, @NonNull ImageView ivPullDown,
      @NonNull LinearLayout llNetworkError, @NonNull ProgressBar pbH5, @NonNull WebView wvH5) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.ivNetworkError = ivNetworkError;
    this.ivPullDown = ivPullDown;
    this.llNetworkError = llNetworkError;
    this.pbH5 = pbH5;
    this.wvH5 = wvH5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewCloudH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewCloudH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_preview_cloud_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewCloudH5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_reload;
      // Lookups run in field order and stop at the first null, so if both btn_reload and wv_h5
      // were absent the error would name only btn_reload.
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_pull_down;
      ImageView ivPullDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPullDown == null) {
        break missingId;
      }

      id = R.id.ll_network_error;
      LinearLayout llNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkError == null) {
        break missingId;
      }

      id = R.id.pb_h5;
      ProgressBar pbH5 = ViewBindings.findChildViewById(rootView, id);
      if (pbH5 == null) {
        break missingId;
      }

      id = R.id.wv_h5;
      WebView wvH5 = ViewBindings.findChildViewById(rootView, id);
      if (wvH5 == null) {
        break missingId;
      }

      return new DialogPreviewCloudH5Binding((ConstraintLayout) rootView, btnReload, ivNetworkError,
          ivPullDown, llNetworkError, pbH5, wvH5);
    }
    // getResourceName turns the stored numeric id back into its package:type/name form for the
    // message; for an id unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
