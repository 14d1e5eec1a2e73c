/*
 * Binds the item_replay_ai_tag_rec_file layout to typed references: seven ai-tag image views, two
 * LinearLayouts and a rec-time text view beneath a ConstraintLayout root. inflate builds the tree
 * and hands its root to bind. bind resolves the ten ids one by one in a fixed order and builds the
 * binding only when all are present, so each field of a returned binding is non-null. The first
 * missing id ends the walk and is reported in a NullPointerException.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemReplayAiTagRecFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other six tag icons, this view is required by bind, so the layout must contain it
   * even if a caller never shows it.
   */
  @NonNull
  public final ImageView ivAiTagFlame;

  @NonNull
  public final ImageView ivAiTagLicense;

  @NonNull
  public final ImageView ivAiTagPackage;

  @NonNull
  public final ImageView ivAiTagPerson;

  @NonNull
  public final ImageView ivAiTagPet;

  @NonNull
  public final ImageView ivAiTagSmoke;

  @NonNull
  public final ImageView ivAiTagVehicle;

  @NonNull
  public final LinearLayout llAiTagItemLayout;

  @NonNull
  public final LinearLayout llAiTagLayout;

  @NonNull
  public final TextView tvRecTime;

  private ItemReplayAiTagRecFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAiTagFlame, @NonNull ImageView ivAiTagLicense,
      @NonNull ImageView ivAiTagPackage, @NonNull ImageView ivAiTagPerson,
      @NonNull ImageView ivAiTagPet, @NonNull ImageView ivAiTagSmoke,
      @NonNull ImageView ivAiTagVehicle, @NonNull LinearLayout llAiTagItemLayout,
      @NonNull LinearLayout llAiTagLayout, @NonNull TextView tvRecTime) {
    this.rootView = rootView;
    this.ivAiTagFlame = ivAiTagFlame;
    this.ivAiTagLicense = ivAiTagLicense;
    this.ivAiTagPackage = ivAiTagPackage;
    this.ivAiTagPerson = ivAiTagPerson;
    this.ivAiTagPet = ivAiTagPet;
    this.ivAiTagSmoke = ivAiTagSmoke;
    this.ivAiTagVehicle = ivAiTagVehicle;
    this.llAiTagItemLayout = llAiTagItemLayout;
    this.llAiTagLayout = llAiTagLayout;
    this.tvRecTime = tvRecTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplayAiTagRecFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and the root
    // has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplayAiTagRecFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root that bind casts; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.item_replay_ai_tag_rec_file, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is added as the parent's
      // last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplayAiTagRecFileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Ten lookups follow in this order. Each searches the root's children in turn, so a
      // duplicated id resolves to the first match reached.
      id = R.id.iv_ai_tag_flame;
      ImageView ivAiTagFlame = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagFlame == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_license;
      ImageView ivAiTagLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagLicense == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_package;
      ImageView ivAiTagPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPackage == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_person;
      ImageView ivAiTagPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPerson == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_pet;
      ImageView ivAiTagPet = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagPet == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_smoke;
      ImageView ivAiTagSmoke = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagSmoke == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag_vehicle;
      ImageView ivAiTagVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTagVehicle == null) {
        break missingId;
      }

      id = R.id.ll_ai_tag_item_layout;
      // A view with this id that is not a LinearLayout makes the assignment throw
      // ClassCastException rather than the missing-view error.
      LinearLayout llAiTagItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiTagItemLayout == null) {
        break missingId;
      }

      id = R.id.ll_ai_tag_layout;
      LinearLayout llAiTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiTagLayout == null) {
        break missingId;
      }

      id = R.id.tv_rec_time;
      TextView tvRecTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups return views; the root must be a ConstraintLayout for
      // the cast.
      return new ItemReplayAiTagRecFileBinding((ConstraintLayout) rootView, ivAiTagFlame,
          ivAiTagLicense, ivAiTagPackage, ivAiTagPerson, ivAiTagPet, ivAiTagSmoke, ivAiTagVehicle,
          llAiTagItemLayout, llAiTagLayout, tvRecTime);
    }
    // With the pet icon and tvRecTime both absent, id stops at iv_ai_tag_pet, giving a message
    // ending in id/iv_ai_tag_pet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
