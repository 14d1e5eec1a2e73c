/*
 * Binds the dialog_aov_detection_mode resource, the largest of these dialogs: four
 * ConstraintLayout rows (car, human, pet and PIR), each with two ImageViews, plus four TextViews
 * for cancel, confirm and two section labels. inflate builds the tree and hands its root to bind,
 * which resolves sixteen children in a fixed order and passes them, in the same order, to the
 * private constructor. Since every field is final and non-null, code using the binding can touch
 * any of these views without a null check.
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

public final class DialogAovDetectionModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Containers for the four detection kinds; the matching ImageViews are looked up from the same
   * root, not from inside these containers, so moving an image outside its row in the layout would
   * still bind.
   */
  @NonNull
  public final ConstraintLayout clCarDetection;

  @NonNull
  public final ConstraintLayout clHumanDetection;

  @NonNull
  public final ConstraintLayout clPetDetection;

  @NonNull
  public final ConstraintLayout clPirDetection;

  /**
   * Each kind has two ImageViews with separate ids, one named plainly and one with an Icon suffix;
   * the constructor keeps them apart only by position, so passing them in swapped order would mix
   * them up without any error.
   */
  @NonNull
  public final ImageView ivCarDetection;

  @NonNull
  public final ImageView ivCarDetectionIcon;

  @NonNull
  public final ImageView ivHumanDetection;

  @NonNull
  public final ImageView ivHumanDetectionIcon;

  @NonNull
  public final ImageView ivPetDetection;

  @NonNull
  public final ImageView ivPetDetectionIcon;

  @NonNull
  public final ImageView ivPirDetection;

  @NonNull
  public final ImageView ivPirDetectionIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Labels named for image and sensor detection; like the rest they are required, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvImageDetection;

  @NonNull
  public final TextView tvSensorDetection;

  /**
   * Private so that only bind, after every lookup succeeded, can create an instance; the parameter
   * order must match the argument order at the end of bind.
   */
  private DialogAovDetectionModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCarDetection, @NonNull ConstraintLayout clHumanDetection,
      @NonNull ConstraintLayout clPetDetection, @NonNull ConstraintLayout clPirDetection,
      @NonNull ImageView ivCarDetection, @NonNull ImageView ivCarDetectionIcon,
      @NonNull ImageView ivHumanDetection, @NonNull ImageView ivHumanDetectionIcon,
      @NonNull ImageView ivPetDetection, @NonNull ImageView ivPetDetectionIcon,
      @NonNull ImageView ivPirDetection, @NonNull ImageView ivPirDetectionIcon,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvImageDetection,
      @NonNull TextView tvSensorDetection) {
    this.rootView = rootView;
    this.clCarDetection = clCarDetection;
    this.clHumanDetection = clHumanDetection;
    this.clPetDetection = clPetDetection;
    this.clPirDetection = clPirDetection;
    this.ivCarDetection = ivCarDetection;
    this.ivCarDetectionIcon = ivCarDetectionIcon;
    this.ivHumanDetection = ivHumanDetection;
    this.ivHumanDetectionIcon = ivHumanDetectionIcon;
    this.ivPetDetection = ivPetDetection;
    this.ivPetDetectionIcon = ivPetDetectionIcon;
    this.ivPirDetection = ivPirDetection;
    this.ivPirDetectionIcon = ivPirDetectionIcon;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvImageDetection = tvImageDetection;
    this.tvSensorDetection = tvSensorDetection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAovDetectionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAovDetectionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is what bind must receive, which is why attach is false here
    // and addView is used below; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_aov_detection_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAovDetectionModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // with id still holding the failing resource. For example, if iv_pet_detection_icon is
    // missing, the nine checks before it pass, id is set to that resource, and the break skips the
    // remaining six lookups.
    missingId: {
      id = R.id.cl_car_detection;
      ConstraintLayout clCarDetection = ViewBindings.findChildViewById(rootView, id);
      if (clCarDetection == null) {
        break missingId;
      }

      id = R.id.cl_human_detection;
      ConstraintLayout clHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (clHumanDetection == null) {
        break missingId;
      }

      id = R.id.cl_pet_detection;
      ConstraintLayout clPetDetection = ViewBindings.findChildViewById(rootView, id);
      if (clPetDetection == null) {
        break missingId;
      }

      id = R.id.cl_pir_detection;
      ConstraintLayout clPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (clPirDetection == null) {
        break missingId;
      }

      id = R.id.iv_car_detection;
      ImageView ivCarDetection = ViewBindings.findChildViewById(rootView, id);
      if (ivCarDetection == null) {
        break missingId;
      }

      id = R.id.iv_car_detection_icon;
      ImageView ivCarDetectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCarDetectionIcon == null) {
        break missingId;
      }

      id = R.id.iv_human_detection;
      ImageView ivHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (ivHumanDetection == null) {
        break missingId;
      }

      id = R.id.iv_human_detection_icon;
      ImageView ivHumanDetectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHumanDetectionIcon == null) {
        break missingId;
      }

      id = R.id.iv_pet_detection;
      ImageView ivPetDetection = ViewBindings.findChildViewById(rootView, id);
      if (ivPetDetection == null) {
        break missingId;
      }

      id = R.id.iv_pet_detection_icon;
      ImageView ivPetDetectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPetDetectionIcon == null) {
        break missingId;
      }

      id = R.id.iv_pir_detection;
      ImageView ivPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (ivPirDetection == null) {
        break missingId;
      }

      id = R.id.iv_pir_detection_icon;
      ImageView ivPirDetectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPirDetectionIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_image_detection;
      TextView tvImageDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvImageDetection == null) {
        break missingId;
      }

      id = R.id.tv_sensor_detection;
      TextView tvSensorDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorDetection == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; the sixteen views are passed in the
      // same order the fields are declared.
      return new DialogAovDetectionModeBinding((LinearLayout) rootView, clCarDetection,
          clHumanDetection, clPetDetection, clPirDetection, ivCarDetection, ivCarDetectionIcon,
          ivHumanDetection, ivHumanDetectionIcon, ivPetDetection, ivPetDetectionIcon,
          ivPirDetection, ivPirDetectionIcon, tvCancel, tvConfirm, tvImageDetection,
          tvSensorDetection);
    }
    // Only the first missing id reaches this message, so fixing one missing view may reveal
    // another on the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
