/*
 * Binds the layout_launch_guide_page_ch layout, which has two TextViews under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks up tv_experience_now and then
 * tv_guide_title, and it builds the binding only when both are present.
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

public final class LayoutLaunchGuidePageChBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExperienceNow;

  @NonNull
  public final TextView tvGuideTitle;

  /**
   * Reached only from bind, after both children have been found.
   */
  private LayoutLaunchGuidePageChBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutLaunchGuidePageChBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchGuidePageChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout parameters here. It is attached below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_launch_guide_page_ch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchGuidePageChBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The order of lookups decides which ID is reported. If both children are missing, the message
    // names tv_experience_now, because the first break stops the search.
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

      // The cast to ConstraintLayout comes after both lookups, so a root of another type fails
      // with ClassCastException rather than with the missing-view message.
      return new LayoutLaunchGuidePageChBinding((ConstraintLayout) rootView, tvExperienceNow,
          tvGuideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
