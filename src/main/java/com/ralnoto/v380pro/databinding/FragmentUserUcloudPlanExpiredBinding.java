/*
 * Binds the fragment_user_ucloud_plan_expired layout: a ConstraintLayout root with a
 * ConstraintLayout, an ImageView, a RecyclerView, a TextView and one included layout. bind looks
 * up those five ids in order and stops at the first missing one with a NullPointerException that
 * names it. The included layout is found as a plain View and wrapped in its own
 * LayoutUcloudLoadFailureBinding, so its children are reached through layoutLoadFail rather than
 * through fields here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentUserUcloudPlanExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUcloudPlanEmptyLayout;

  @NonNull
  public final ImageView ivNoLogin;

  /**
   * Holds the nested binding built from the view with id layout_load_fail, not that view itself.
   */
  @NonNull
  public final LayoutUcloudLoadFailureBinding layoutLoadFail;

  @NonNull
  public final RecyclerView rvUcloudPlanExpired;

  @NonNull
  public final TextView tvNoLogin;

  private FragmentUserUcloudPlanExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUcloudPlanEmptyLayout, @NonNull ImageView ivNoLogin,
      @NonNull LayoutUcloudLoadFailureBinding layoutLoadFail,
      @NonNull RecyclerView rvUcloudPlanExpired, @NonNull TextView tvNoLogin) {
    this.rootView = rootView;
    this.clUcloudPlanEmptyLayout = clUcloudPlanEmptyLayout;
    this.ivNoLogin = ivNoLogin;
    this.layoutLoadFail = layoutLoadFail;
    this.rvUcloudPlanExpired = rvUcloudPlanExpired;
    this.tvNoLogin = tvNoLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserUcloudPlanExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserUcloudPlanExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_ucloud_plan_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserUcloudPlanExpiredBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cl_ucloud_plan_empty_layout;
      ConstraintLayout clUcloudPlanEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudPlanEmptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_no_login;
      ImageView ivNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLogin == null) {
        break missingId;
      }

      id = R.id.layout_load_fail;
      // Typed as View because only its nested binding is kept. The include's own root type matters
      // only to LayoutUcloudLoadFailureBinding.bind.
      View layoutLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadFail == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it runs even when
      // rv_ucloud_plan_expired or tv_no_login turns out to be missing. Any exception it throws
      // passes out of this bind, since nothing here catches it.
      LayoutUcloudLoadFailureBinding binding_layoutLoadFail = LayoutUcloudLoadFailureBinding.bind(layoutLoadFail);

      id = R.id.rv_ucloud_plan_expired;
      RecyclerView rvUcloudPlanExpired = ViewBindings.findChildViewById(rootView, id);
      if (rvUcloudPlanExpired == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have passed.
      return new FragmentUserUcloudPlanExpiredBinding((ConstraintLayout) rootView,
          clUcloudPlanEmptyLayout, ivNoLogin, binding_layoutLoadFail, rvUcloudPlanExpired, tvNoLogin);
    }
    // id names the first missing of the five lookups. For example, if only tv_no_login is absent,
    // the four earlier lookups succeed and the message names tv_no_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
