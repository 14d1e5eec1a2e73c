/*
 * Binds the views of layout R.layout.dialog_screenshot_show to typed final fields. The inflate
 * overloads inflate the layout and hand its root to bind, which finds five required children by id
 * and builds an instance only if all are present. Otherwise bind throws a NullPointerException
 * that names the first id it could not find.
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

public final class DialogScreenshotShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScreenshotPic;

  @NonNull
  public final ImageView ivVideoTag;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private DialogScreenshotShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScreenshotPic, @NonNull ImageView ivVideoTag, @NonNull TextView tvNumber,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivScreenshotPic = ivScreenshotPic;
    this.ivVideoTag = ivVideoTag;
    this.tvNumber = tvNumber;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenshotShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenshotShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent is used
    // only for layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_screenshot_show, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenshotShowBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.iv_screenshot_pic;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, so the root's
      // own id never satisfies a lookup.
      ImageView ivScreenshotPic = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshotPic == null) {
        break missingId;
      }

      id = R.id.iv_video_tag;
      ImageView ivVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTag == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new DialogScreenshotShowBinding((ConstraintLayout) rootView, ivScreenshotPic, ivVideoTag,
          tvNumber, tvTips, tvTitle);
    }
    // Reports the id of the lookup that just failed, e.g. if iv_video_tag is the first absent
    // view, the message names iv_video_tag even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
