/*
 * Wraps an inflated item_ucloud_rec_file view tree and keeps direct references to its child views,
 * so callers reach them without repeated lookups. Every instance comes from bind, either called
 * directly on an existing view or through the inflate overloads, which inflate the layout first.
 * bind resolves each child by id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, so a returned binding never holds a null field.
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
import com.ralnoto.v380pro.widgets.UCloudRecRoundRectImageView;

public final class ItemUcloudRecFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the root in for both, so no id lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout clAllLayout;

  @NonNull
  public final ImageView ivIsSelect;

  @NonNull
  public final ImageView ivMiniatureIcon;

  @NonNull
  public final UCloudRecRoundRectImageView ivUcloudRecBitmap;

  @NonNull
  public final TextView tvUcloudRecDuration;

  @NonNull
  public final TextView tvUcloudRecTime;

  /**
   * Private, so bind is the only place an instance is built; it only stores the views it receives.
   */
  private ItemUcloudRecFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAllLayout, @NonNull ImageView ivIsSelect,
      @NonNull ImageView ivMiniatureIcon, @NonNull UCloudRecRoundRectImageView ivUcloudRecBitmap,
      @NonNull TextView tvUcloudRecDuration, @NonNull TextView tvUcloudRecTime) {
    this.rootView = rootView;
    this.clAllLayout = clAllLayout;
    this.ivIsSelect = ivIsSelect;
    this.ivMiniatureIcon = ivMiniatureIcon;
    this.ivUcloudRecBitmap = ivUcloudRecBitmap;
    this.tvUcloudRecDuration = tvUcloudRecDuration;
    this.tvUcloudRecTime = tvUcloudRecTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcloudRecFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcloudRecFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so inflate returns
    // the layout's own root rather than the parent and that root can be bound. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_ucloud_rec_file, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcloudRecFileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      ConstraintLayout clAllLayout = (ConstraintLayout) rootView;

      // Each lookup stores its id first, so after a break id holds the id that was not found. If
      // iv_is_select and tv_ucloud_rec_time were both missing, only iv_is_select would be
      // reported, because it is checked first.
      id = R.id.iv_is_select;
      ImageView ivIsSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelect == null) {
        break missingId;
      }

      id = R.id.iv_miniature_icon;
      ImageView ivMiniatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniatureIcon == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_bitmap;
      UCloudRecRoundRectImageView ivUcloudRecBitmap = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecBitmap == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_rec_duration;
      TextView tvUcloudRecDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudRecDuration == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_rec_time;
      TextView tvUcloudRecTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudRecTime == null) {
        break missingId;
      }

      return new ItemUcloudRecFileBinding((ConstraintLayout) rootView, clAllLayout, ivIsSelect,
          ivMiniatureIcon, ivUcloudRecBitmap, tvUcloudRecDuration, tvUcloudRecTime);
    }
    // getResourceName gives the full form, for example "com.ralnoto.v380pro:id/iv_is_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
