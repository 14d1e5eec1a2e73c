/*
 * Binds the item_recharge_record layout to typed references: inflate builds the view tree and
 * hands its root to bind, which finds the detail container, three text views and view_line by id
 * and stores them in final fields. A binding is returned only when all five views are found. A
 * missing id ends in a NullPointerException that names it, so callers can read the fields without
 * null checks.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemRechargeRecordBinding implements ViewBinding {
  /**
   * Held apart from the public fields and exposed only through getRoot; bind fills it by casting
   * the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRechargeDetailLayout;

  @NonNull
  public final TextView tvRechargeAmnount;

  @NonNull
  public final TextView tvRechargeData;

  @NonNull
  public final TextView tvRechargeSuccessfulTitle;

  @NonNull
  public final View viewLine;

  private ItemRechargeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRechargeDetailLayout, @NonNull TextView tvRechargeAmnount,
      @NonNull TextView tvRechargeData, @NonNull TextView tvRechargeSuccessfulTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clRechargeDetailLayout = clRechargeDetailLayout;
    this.tvRechargeAmnount = tvRechargeAmnount;
    this.tvRechargeData = tvRechargeData;
    this.tvRechargeSuccessfulTitle = tvRechargeSuccessfulTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // next step so that the inflater returns the layout's own root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_recharge_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is appended as the
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_recharge_detail_layout;
      // The container is searched for beneath the root like the text views, so it must be a
      // descendant of the root, not the root itself.
      ConstraintLayout clRechargeDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRechargeDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_recharge_amnount;
      TextView tvRechargeAmnount = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAmnount == null) {
        break missingId;
      }

      id = R.id.tv_recharge_data;
      TextView tvRechargeData = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeData == null) {
        break missingId;
      }

      id = R.id.tv_recharge_successful_title;
      TextView tvRechargeSuccessfulTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeSuccessfulTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout, or a ClassCastException is thrown instead.
      return new ItemRechargeRecordBinding((ConstraintLayout) rootView, clRechargeDetailLayout,
          tvRechargeAmnount, tvRechargeData, tvRechargeSuccessfulTitle, viewLine);
    }
    // id still holds the lookup that failed, so the message names it in package:type/entry form,
    // for example ending in id/tv_recharge_data when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
