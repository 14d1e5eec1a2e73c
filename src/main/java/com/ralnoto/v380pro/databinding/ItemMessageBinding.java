/*
 * Binds the item_message layout, a LinearLayout root with fourteen required children of several
 * view types, including three ConstraintLayout groups, a Guideline and seven text views. Callers
 * either inflate the layout through an inflate overload or hand an already inflated root to bind.
 * Both paths end in the same lookup, so a binding exists only once every child has been found. The
 * fields are public and final, so callers read the views directly after the binding is built.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemMessageBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clOperationLayout1;

  @NonNull
  public final ConstraintLayout clOperationLayout2;

  @NonNull
  public final ConstraintLayout clOperationLayout3;

  /**
   * It is held like the other children, so a layout without gl_center cannot be bound even though
   * a Guideline draws nothing itself.
   */
  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llNewCloudStorageOperationLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvRenew;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTop;

  /**
   * The constructor is private so instances come only from bind, which has already checked that no
   * argument is null.
   */
  private ItemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clOperationLayout1, @NonNull ConstraintLayout clOperationLayout2,
      @NonNull ConstraintLayout clOperationLayout3, @NonNull Guideline glCenter,
      @NonNull ImageView ivTitle, @NonNull LinearLayout llNewCloudStorageOperationLayout,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvOperation,
      @NonNull TextView tvRefuse, @NonNull TextView tvRenew, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.clOperationLayout1 = clOperationLayout1;
    this.clOperationLayout2 = clOperationLayout2;
    this.clOperationLayout3 = clOperationLayout3;
    this.glCenter = glCenter;
    this.ivTitle = ivTitle;
    this.llNewCloudStorageOperationLayout = llNewCloudStorageOperationLayout;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvOperation = tvOperation;
    this.tvRefuse = tvRefuse;
    this.tvRenew = tvRenew;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so layout params declared on the root are not applied. Use the
    // three-argument form when the view will sit in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching goes through addView so the root, not the
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing the first one in this sequence
      // is reported. For example, if both tv_title and view_top are absent, the message names
      // tv_title.
      id = R.id.cl_operation_layout1;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      ConstraintLayout clOperationLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (clOperationLayout1 == null) {
        break missingId;
      }

      id = R.id.cl_operation_layout2;
      ConstraintLayout clOperationLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (clOperationLayout2 == null) {
        break missingId;
      }

      id = R.id.cl_operation_layout3;
      ConstraintLayout clOperationLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (clOperationLayout3 == null) {
        break missingId;
      }

      id = R.id.gl_center;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_new_cloud_storage_operation_layout;
      LinearLayout llNewCloudStorageOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewCloudStorageOperationLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_operation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      TextView tvRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, and that can happen
      // only after all fourteen lookups have succeeded.
      return new ItemMessageBinding((LinearLayout) rootView, clOperationLayout1, clOperationLayout2,
          clOperationLayout3, glCenter, ivTitle, llNewCloudStorageOperationLayout, tvConfirm,
          tvContent, tvOperation, tvRefuse, tvRenew, tvTime, tvTitle, viewTop);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
