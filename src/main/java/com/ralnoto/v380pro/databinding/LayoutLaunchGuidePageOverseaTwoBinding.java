/*
 * Binds the layout_launch_guide_page_oversea_two layout: an ImageView and two TextViews under a
 * ConstraintLayout root. The two TextView IDs match those in
 * LayoutLaunchGuidePageOverseaOneBinding, and this layout adds iv_guide_picture. Both inflate
 * overloads end in bind, which checks the three children in order and throws on the first missing
 * one.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutLaunchGuidePageOverseaTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuidePicture;

  @NonNull
  public final TextView tvExperienceNow;

  @NonNull
  public final TextView tvGuideTitle;

  /**
   * Private, so every instance comes out of bind with all three views already found.
   */
  private LayoutLaunchGuidePageOverseaTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGuidePicture, @NonNull TextView tvExperienceNow,
      @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.ivGuidePicture = ivGuidePicture;
    this.tvExperienceNow = tvExperienceNow;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLaunchGuidePageOverseaTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLaunchGuidePageOverseaTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no parent, the root gets no container layout parameters. With a parent and a true
    // attachToParent, it is added by addView below, and the parent must then not be null.
    View root = inflater.inflate(R.layout.layout_launch_guide_page_oversea_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLaunchGuidePageOverseaTwoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookups run in the order iv_guide_picture, tv_experience_now, tv_guide_title. If the
    // picture is missing, the message names iv_guide_picture, and the two text views are never
    // searched for.
    missingId: {
      id = R.id.iv_guide_picture;
      ImageView ivGuidePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePicture == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast runs only after all three lookups succeed. A root of another
      // type fails with ClassCastException.
      return new LayoutLaunchGuidePageOverseaTwoBinding((ConstraintLayout) rootView, ivGuidePicture,
          tvExperienceNow, tvGuideTitle);
    }
    // Reached only through a break, with id still holding the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
