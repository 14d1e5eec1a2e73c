/*
 * Gives typed access to the five required views of the fragment_order layout, built either by
 * inflating that layout or by binding an existing root. Both inflate methods route into bind. bind
 * looks up each ID in order and throws with the resource name of the first one missing; otherwise
 * it returns an instance whose final fields are all non-null.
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

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyOrderRecordLayout;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clOrderRecordDetailLayout;

  @NonNull
  public final ConstraintLayout clWechatSubscribeDetail;

  @NonNull
  public final RecyclerView rvOrderRecordDetail;

  /**
   * Only bind calls this, and only after every lookup succeeded. The four ConstraintLayout
   * arguments share a type, so their order here and in the call in bind must stay in step.
   */
  private FragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyOrderRecordLayout,
      @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clOrderRecordDetailLayout,
      @NonNull ConstraintLayout clWechatSubscribeDetail,
      @NonNull RecyclerView rvOrderRecordDetail) {
    this.rootView = rootView;
    this.clEmptyOrderRecordLayout = clEmptyOrderRecordLayout;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clOrderRecordDetailLayout = clOrderRecordDetailLayout;
    this.clWechatSubscribeDetail = clWechatSubscribeDetail;
    this.rvOrderRecordDetail = rvOrderRecordDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout's own root, with layout parameters
    // taken from parent when one is given. A true attachToParent with a null parent fails on the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id set to the ID that was not found, and the lines
    // after the block turn it into the error message.
    missingId: {
      id = R.id.cl_empty_order_record_layout;
      ConstraintLayout clEmptyOrderRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyOrderRecordLayout == null) {
        break missingId;
      }

      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_order_record_detail_layout;
      ConstraintLayout clOrderRecordDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clOrderRecordDetailLayout == null) {
        break missingId;
      }

      id = R.id.cl_wechat_subscribe_detail;
      ConstraintLayout clWechatSubscribeDetail = ViewBindings.findChildViewById(rootView, id);
      if (clWechatSubscribeDetail == null) {
        break missingId;
      }

      id = R.id.rv_order_record_detail;
      RecyclerView rvOrderRecordDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderRecordDetail == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentOrderBinding((ConstraintLayout) rootView, clEmptyOrderRecordLayout,
          clNetworkErrorLayout, clOrderRecordDetailLayout, clWechatSubscribeDetail,
          rvOrderRecordDetail);
    }
    // For a missing rv_order_record_detail the message ends with a name such as
    // …:id/rv_order_record_detail rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
