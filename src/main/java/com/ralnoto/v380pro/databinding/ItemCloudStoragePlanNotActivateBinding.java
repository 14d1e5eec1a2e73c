/*
 * Gives typed access to the item_cloud_storage_plan_not_activate layout: a ConstraintLayout
 * holding a LinearLayout, a RoundTextView, three text views and a plain View. inflate builds the
 * tree and defers to bind, which resolves all six children one after another and only then calls
 * the private constructor. An absent child stops binding with a NullPointerException, so no field
 * is ever left null. No field changes after construction.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.textview.RoundTextView;

public final class ItemCloudStoragePlanNotActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCloudStoragePlanDetailLayout;

  @NonNull
  public final RoundTextView tvActivatePlan;

  @NonNull
  public final TextView tvCloudStoragePlanEffectiveTime;

  @NonNull
  public final TextView tvCloudStoragePlanIntroduce;

  @NonNull
  public final TextView tvCloudStoragePlanName;

  /**
   * Typed only as View, so bind accepts any view class found under view_line.
   */
  @NonNull
  public final View viewLine;

  private ItemCloudStoragePlanNotActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCloudStoragePlanDetailLayout,
      @NonNull RoundTextView tvActivatePlan,
      @NonNull TextView tvCloudStoragePlanEffectiveTime,
      @NonNull TextView tvCloudStoragePlanIntroduce, @NonNull TextView tvCloudStoragePlanName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.llCloudStoragePlanDetailLayout = llCloudStoragePlanDetailLayout;
    this.tvActivatePlan = tvActivatePlan;
    this.tvCloudStoragePlanEffectiveTime = tvCloudStoragePlanEffectiveTime;
    this.tvCloudStoragePlanIntroduce = tvCloudStoragePlanIntroduce;
    this.tvCloudStoragePlanName = tvCloudStoragePlanName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudStoragePlanNotActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudStoragePlanNotActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so a container that adds rows itself
    // is never handed an already attached view; a true attachToParent adds it below instead.
    View root = inflater.inflate(R.layout.item_cloud_storage_plan_not_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudStoragePlanNotActivateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_cloud_storage_plan_detail_layout;
      LinearLayout llCloudStoragePlanDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudStoragePlanDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_activate_plan;
      // findChildViewById returns null when the id is absent, and its generic result is cast on
      // assignment, so a view of another class under this id fails with ClassCastException rather
      // than the missing-view message.
      RoundTextView tvActivatePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvActivatePlan == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_effective_time;
      TextView tvCloudStoragePlanEffectiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStoragePlanEffectiveTime == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_introduce;
      TextView tvCloudStoragePlanIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStoragePlanIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_name;
      TextView tvCloudStoragePlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStoragePlanName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All six lookups passed; the cast of the root to ConstraintLayout is the last check.
      return new ItemCloudStoragePlanNotActivateBinding((ConstraintLayout) rootView,
          llCloudStoragePlanDetailLayout, tvActivatePlan, tvCloudStoragePlanEffectiveTime,
          tvCloudStoragePlanIntroduce, tvCloudStoragePlanName, viewLine);
    }
    // Shared failure path for every break: id still holds the value set just before the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
