/*
 * Binds the fragment_ucloud_pre_record_receive layout: a ConstraintLayout root with one
 * LinearLayout and four TextViews beneath it. inflate builds the view tree and passes its root to
 * bind. bind requires all five children, reports the first missing one by resource name, and only
 * then constructs the binding.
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

public final class FragmentUcloudPreRecordReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAlarm;

  @NonNull
  public final TextView tvFreeService;

  @NonNull
  public final TextView tvFreeServiceTitle;

  @NonNull
  public final TextView tvNotReceiveNow;

  @NonNull
  public final TextView tvReceive;

  /**
   * Private, so instances come only from bind after all five views are found. The four TextView
   * parameters are interchangeable to the compiler, so their order in the call from bind must
   * match this list.
   */
  private FragmentUcloudPreRecordReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAlarm, @NonNull TextView tvFreeService,
      @NonNull TextView tvFreeServiceTitle, @NonNull TextView tvNotReceiveNow,
      @NonNull TextView tvReceive) {
    this.rootView = rootView;
    this.llAlarm = llAlarm;
    this.tvFreeService = tvFreeService;
    this.tvFreeServiceTitle = tvFreeServiceTitle;
    this.tvNotReceiveNow = tvNotReceiveNow;
    this.tvReceive = tvReceive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudPreRecordReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudPreRecordReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and attachToRoot false. addView below
    // attaches the view when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ucloud_pre_record_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcloudPreRecordReceiveBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names the view that was
    // missing. Example: with ll_alarm and tv_free_service present but tv_free_service_title
    // absent, the exception names tv_free_service_title and the last two IDs are never searched.
    missingId: {
      id = R.id.ll_alarm;
      LinearLayout llAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llAlarm == null) {
        break missingId;
      }

      id = R.id.tv_free_service;
      TextView tvFreeService = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeService == null) {
        break missingId;
      }

      id = R.id.tv_free_service_title;
      TextView tvFreeServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_not_receive_now;
      TextView tvNotReceiveNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReceiveNow == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new FragmentUcloudPreRecordReceiveBinding((ConstraintLayout) rootView, llAlarm,
          tvFreeService, tvFreeServiceTitle, tvNotReceiveNow, tvReceive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
