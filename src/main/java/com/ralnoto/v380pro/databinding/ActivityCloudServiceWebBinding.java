/*
 * Binds the cloud service web layout: a LinearLayout root holding a ProgressBar and a WebView. The
 * inflate overloads funnel into bind, which finds both children by id and returns a holder only
 * when both exist, throwing with the missing id's resource name otherwise.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityCloudServiceWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbCloudServiceWeb;

  @NonNull
  public final WebView webViewCloudService;

  /**
   * Private; bind is the sole caller, so both view fields are never null.
   */
  private ActivityCloudServiceWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbCloudServiceWeb, @NonNull WebView webViewCloudService) {
    this.rootView = rootView;
    this.pbCloudServiceWeb = pbCloudServiceWeb;
    this.webViewCloudService = webViewCloudService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view this layout's root even when attaching; the optional addView
    // below attaches it explicitly.
    View root = inflater.inflate(R.layout.activity_cloud_service_web, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceWebBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    // The progress bar is checked first, so if both children are absent the error names
    // pb_cloud_service_web.
    missingId: {
      id = R.id.pb_cloud_service_web;
      ProgressBar pbCloudServiceWeb = ViewBindings.findChildViewById(rootView, id);
      if (pbCloudServiceWeb == null) {
        break missingId;
      }

      id = R.id.web_view_cloud_service;
      WebView webViewCloudService = ViewBindings.findChildViewById(rootView, id);
      if (webViewCloudService == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other type fails this cast with
      // ClassCastException.
      return new ActivityCloudServiceWebBinding((LinearLayout) rootView, pbCloudServiceWeb,
          webViewCloudService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
