/*
 * Holds typed references to the views of the fragment_cloud_service_recharge_record layout: a root
 * ConstraintLayout, three ConstraintLayout sections and one RecyclerView. Both inflate overloads
 * lead into bind. bind looks up each required child by id in a fixed order. It either builds the
 * binding through the private constructor or throws, naming the first id it could not find. Every
 * field is final, so an instance never changes after bind returns, and callers reach the root
 * through getRoot.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentCloudServiceRechargeRecordBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts whatever view it is given to ConstraintLayout, so a
   * layout whose root is of another type fails with ClassCastException instead of producing a
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clNoRechargeRecordLayout;

  @NonNull
  public final ConstraintLayout clRechargeRecordDetailLayout;

  @NonNull
  public final RecyclerView rvRechargeRecord;

  private FragmentCloudServiceRechargeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clNoRechargeRecordLayout,
      @NonNull ConstraintLayout clRechargeRecordDetailLayout,
      @NonNull RecyclerView rvRechargeRecord) {
    this.rootView = rootView;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clNoRechargeRecordLayout = clNoRechargeRecordLayout;
    this.clRechargeRecordDetailLayout = clRechargeRecordDetailLayout;
    this.rvRechargeRecord = rvRechargeRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudServiceRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without layout params from any
    // parent and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudServiceRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params.
    // Attaching happens through addView below, so bind always receives the layout's own root
    // rather than the parent. Passing attachToParent as true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudServiceRechargeRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // holding the first view that was not found. The searches cover the descendants of rootView,
    // not rootView itself.
    missingId: {
      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_no_recharge_record_layout;
      ConstraintLayout clNoRechargeRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNoRechargeRecordLayout == null) {
        break missingId;
      }

      id = R.id.cl_recharge_record_detail_layout;
      ConstraintLayout clRechargeRecordDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clRechargeRecordDetailLayout == null) {
        break missingId;
      }

      id = R.id.rv_recharge_record;
      RecyclerView rvRechargeRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeRecord == null) {
        break missingId;
      }

      return new FragmentCloudServiceRechargeRecordBinding((ConstraintLayout) rootView,
          clNetworkErrorLayout, clNoRechargeRecordLayout, clRechargeRecordDetailLayout,
          rvRechargeRecord);
    }
    // Turns the failing id into its resource name for the message. For example, if only
    // cl_no_recharge_record_layout is absent, the block stops at the second lookup and the message
    // ends with a name of the form package:id/cl_no_recharge_record_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
