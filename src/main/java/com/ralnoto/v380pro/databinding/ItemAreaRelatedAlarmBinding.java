/*
 * Wraps the item_area_related_alarm layout in a holder that exposes its ConstraintLayout root
 * twice, as rootView and as clAreaRelatedAlarm, along with seven image views and one text view.
 * inflate builds the tree and hands its root to bind. bind takes the root as the
 * clAreaRelatedAlarm field, then resolves the eight children by ID in a fixed order and throws on
 * the first one missing. Because both root fields point at one object, a change made through
 * either is visible through the other.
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

public final class ItemAreaRelatedAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind assigns it from rootView rather than by an
   * ID lookup.
   */
  @NonNull
  public final ConstraintLayout clAreaRelatedAlarm;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivHuman;

  @NonNull
  public final ImageView ivImageview;

  @NonNull
  public final ImageView ivMoving;

  @NonNull
  public final ImageView ivPet;

  @NonNull
  public final TextView tvAreaId;

  private ItemAreaRelatedAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaRelatedAlarm, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCar, @NonNull ImageView ivDelete, @NonNull ImageView ivHuman,
      @NonNull ImageView ivImageview, @NonNull ImageView ivMoving, @NonNull ImageView ivPet,
      @NonNull TextView tvAreaId) {
    this.rootView = rootView;
    this.clAreaRelatedAlarm = clAreaRelatedAlarm;
    this.ivArrow = ivArrow;
    this.ivCar = ivCar;
    this.ivDelete = ivDelete;
    this.ivHuman = ivHuman;
    this.ivImageview = ivImageview;
    this.ivMoving = ivMoving;
    this.ivPet = ivPet;
    this.tvAreaId = tvAreaId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaRelatedAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaRelatedAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_area_related_alarm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the layout root still goes to
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaRelatedAlarmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clAreaRelatedAlarm = (ConstraintLayout) rootView;

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_human;
      ImageView ivHuman = ViewBindings.findChildViewById(rootView, id);
      if (ivHuman == null) {
        break missingId;
      }

      id = R.id.iv_imageview;
      ImageView ivImageview = ViewBindings.findChildViewById(rootView, id);
      if (ivImageview == null) {
        break missingId;
      }

      id = R.id.iv_moving;
      ImageView ivMoving = ViewBindings.findChildViewById(rootView, id);
      if (ivMoving == null) {
        break missingId;
      }

      id = R.id.iv_pet;
      ImageView ivPet = ViewBindings.findChildViewById(rootView, id);
      if (ivPet == null) {
        break missingId;
      }

      id = R.id.tv_area_id;
      TextView tvAreaId = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaId == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root is cast again for the rootView argument.
      return new ItemAreaRelatedAlarmBinding((ConstraintLayout) rootView, clAreaRelatedAlarm,
          ivArrow, ivCar, ivDelete, ivHuman, ivImageview, ivMoving, ivPet, tvAreaId);
    }
    // Reached only by a break; id names the first absent child, e.g. R.id.iv_human when iv_arrow,
    // iv_car and iv_delete were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
