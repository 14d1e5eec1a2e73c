/*
 * Binds the view_footer_alarm_pic layout, a RelativeLayout root with a ProgressBar and a status
 * TextView inside. Both inflate overloads route through bind, which resolves the progress bar
 * first and the status text second. Any absent child stops binding with a NullPointerException
 * carrying that child's resource name. Callers reach the root through getRoot and the two children
 * through public final fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ViewFooterAlarmPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoadMoreProgressBar;

  @NonNull
  public final TextView tvLoadMoreStatus;

  private ViewFooterAlarmPicBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoadMoreProgressBar, @NonNull TextView tvLoadMoreStatus) {
    this.rootView = rootView;
    this.pbLoadMoreProgressBar = pbLoadMoreProgressBar;
    this.tvLoadMoreStatus = tvLoadMoreStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterAlarmPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterAlarmPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent;
    // addView then attaches it only if asked.
    View root = inflater.inflate(R.layout.view_footer_alarm_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterAlarmPicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id and is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.pb_load_more_progress_bar;
      // The lookup searches views under rootView, so an id belonging to the root itself is not
      // found this way.
      ProgressBar pbLoadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMoreProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_load_more_status;
      TextView tvLoadMoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMoreStatus == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after both children were found; a root of another type
      // fails here with ClassCastException.
      return new ViewFooterAlarmPicBinding((RelativeLayout) rootView, pbLoadMoreProgressBar,
          tvLoadMoreStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
