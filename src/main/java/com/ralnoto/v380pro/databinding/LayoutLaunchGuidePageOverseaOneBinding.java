/*
 * Binds the layout_launch_guide_page_oversea_one layout, which has two TextViews under a
 * ConstraintLayout root. It looks up the same IDs as LayoutLaunchGuidePageChBinding, so code that
 * uses either binding reads the same field names. Both inflate overloads end in bind, which fails
 * with NullPointerException if either child is absent.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutLaunchGuidePageOverseaOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExperienceNow;

  @NonNull
  public final TextView tvGuideTitle;

  /**
   * Only bind calls this, once both children are known to be non-null.
   */
  private LayoutLaunchGuidePageOverseaOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvExperienceNow, @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.tvExperienceNow = tvExperienceNow;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchGuidePageOverseaOneBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent, so the returned root has no container layout
    // parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchGuidePageOverseaOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards always returns the layout's own root rather
    // than the parent. bind therefore always receives the ConstraintLayout it expects.
    View root = inflater.inflate(R.layout.layout_launch_guide_page_oversea_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchGuidePageOverseaOneBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break carries out the ID of the first child that is
    // missing. For example, if tv_guide_title alone is absent, the message names tv_guide_title.
    missingId: {
      id = R.id.tv_experience_now;
      TextView tvExperienceNow = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceNow == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new LayoutLaunchGuidePageOverseaOneBinding((ConstraintLayout) rootView, tvExperienceNow,
          tvGuideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
