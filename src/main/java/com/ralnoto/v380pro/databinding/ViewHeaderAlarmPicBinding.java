/*
 * Binds the view_header_alarm_pic layout, a RelativeLayout root with an icon, a ProgressBar and a
 * status TextView. inflate builds the view and bind fills the three fields in icon, progress bar,
 * status order. The first child that cannot be found ends binding with a NullPointerException
 * naming its id, so later children are not checked.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ViewHeaderAlarmPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRefreshIcon;

  @NonNull
  public final ProgressBar pbRefreshProgressBar;

  @NonNull
  public final TextView tvRefreshStatus;

  private ViewHeaderAlarmPicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRefreshIcon, @NonNull ProgressBar pbRefreshProgressBar,
      @NonNull TextView tvRefreshStatus) {
    this.rootView = rootView;
    this.ivRefreshIcon = ivRefreshIcon;
    this.pbRefreshProgressBar = pbRefreshProgressBar;
    this.tvRefreshStatus = tvRefreshStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderAlarmPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderAlarmPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the view joins parent through addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_header_alarm_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderAlarmPicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_refresh_icon;
      ImageView ivRefreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshIcon == null) {
        break missingId;
      }

      id = R.id.pb_refresh_progress_bar;
      // Reached only once iv_refresh_icon was found, so a failure here reports
      // pb_refresh_progress_bar.
      ProgressBar pbRefreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbRefreshProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_refresh_status;
      TextView tvRefreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshStatus == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found.
      return new ViewHeaderAlarmPicBinding((RelativeLayout) rootView, ivRefreshIcon,
          pbRefreshProgressBar, tvRefreshStatus);
    }
    // Example: if the icon and progress bar are present but tv_refresh_status is not, id holds
    // R.id.tv_refresh_status and getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
