/*
 * Binds the item_frames layout, with a ConstraintLayout root, to three children: a selection
 * ImageView and two TextViews. Inflation goes through bind. bind resolves the children one after
 * another and breaks out at the first absent ID. Because only a complete set reaches the private
 * constructor, no field of a returned binding is null.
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

public final class ItemFramesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFrames;

  private ItemFramesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvDuration, @NonNull TextView tvFrames) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvDuration = tvDuration;
    this.tvFrames = tvFrames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into the parent without attaching keeps the parent's layout params. addView then
    // attaches only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_frames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFramesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The order is iv_selected, then tv_duration, then tv_frames. If tv_duration and tv_frames
    // were both absent, the exception would name only tv_duration.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_frames;
      TextView tvFrames = ViewBindings.findChildViewById(rootView, id);
      if (tvFrames == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemFramesBinding((ConstraintLayout) rootView, ivSelected, tvDuration, tvFrames);
    }
    // id is the value assigned just before the failed lookup, so the message identifies the exact
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
