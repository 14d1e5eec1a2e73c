/*
 * Binds the item_ucloud_renew_plan layout, whose root is a LinearLayoutCompat holding four
 * TextViews and a divider View. inflate creates the view tree and delegates to bind. bind looks up
 * the five children by id in declaration order. It throws a NullPointerException naming the first
 * missing one, so every field of a returned binding is non-null and fixed from then on.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemUcloudRenewPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvPackageCapacity;

  @NonNull
  public final TextView tvPackageDuration;

  @NonNull
  public final TextView tvPackageOverdueDate;

  @NonNull
  public final TextView tvRenewUcloudPackage;

  /**
   * Typed as plain View, so a view of any class under view_line_buttom satisfies bind.
   */
  @NonNull
  public final View viewLineButtom;

  private ItemUcloudRenewPlanBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvPackageCapacity, @NonNull TextView tvPackageDuration,
      @NonNull TextView tvPackageOverdueDate, @NonNull TextView tvRenewUcloudPackage,
      @NonNull View viewLineButtom) {
    this.rootView = rootView;
    this.tvPackageCapacity = tvPackageCapacity;
    this.tvPackageDuration = tvPackageDuration;
    this.tvPackageOverdueDate = tvPackageOverdueDate;
    this.tvRenewUcloudPackage = tvRenewUcloudPackage;
    this.viewLineButtom = viewLineButtom;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcloudRenewPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflated root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcloudRenewPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root itself, which bind needs.
    // When attachToParent is true, addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ucloud_renew_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcloudRenewPlanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run from tv_package_capacity through view_line_buttom. If tv_package_duration
      // and tv_renew_ucloud_package were both missing, only tv_package_duration would appear in
      // the exception.
      id = R.id.tv_package_capacity;
      TextView tvPackageCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageCapacity == null) {
        break missingId;
      }

      id = R.id.tv_package_duration;
      TextView tvPackageDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDuration == null) {
        break missingId;
      }

      id = R.id.tv_package_overdue_date;
      TextView tvPackageOverdueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageOverdueDate == null) {
        break missingId;
      }

      id = R.id.tv_renew_ucloud_package;
      TextView tvRenewUcloudPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewUcloudPackage == null) {
        break missingId;
      }

      id = R.id.view_line_buttom;
      // Because the target type is View, this lookup fails only when no view carries the id.
      View viewLineButtom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineButtom == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayoutCompat throws ClassCastException here, after all
      // five lookups have passed.
      return new ItemUcloudRenewPlanBinding((LinearLayoutCompat) rootView, tvPackageCapacity,
          tvPackageDuration, tvPackageOverdueDate, tvRenewUcloudPackage, viewLineButtom);
    }
    // The id name, such as "com.ralnoto.v380pro:id/view_line_buttom", goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
