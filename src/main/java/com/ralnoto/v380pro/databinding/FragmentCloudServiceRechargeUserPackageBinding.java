/*
 * Binds the fragment_cloud_service_recharge_user_package layout to typed fields: two
 * LinearLayouts, a RecyclerView, a TextView and a SwipeRefreshLayout under a ConstraintLayout
 * root. Either inflate overload inflates the layout and hands the root to bind. bind resolves the
 * five children in a fixed order and fails fast on the first absent one. A successful bind returns
 * an immutable holder, whose root is exposed through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentCloudServiceRechargeUserPackageBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is set from the view passed to bind after a
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lyUserServiceList;

  @NonNull
  public final LinearLayout lyWithoutPlan;

  @NonNull
  public final RecyclerView rvUserServiceList;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final SwipeRefreshLayout wrlNetworkErrorRefresh;

  private FragmentCloudServiceRechargeUserPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lyUserServiceList, @NonNull LinearLayout lyWithoutPlan,
      @NonNull RecyclerView rvUserServiceList, @NonNull TextView tvNetworkError,
      @NonNull SwipeRefreshLayout wrlNetworkErrorRefresh) {
    this.rootView = rootView;
    this.lyUserServiceList = lyUserServiceList;
    this.lyWithoutPlan = lyWithoutPlan;
    this.rvUserServiceList = rvUserServiceList;
    this.tvNetworkError = tvNetworkError;
    this.wrlNetworkErrorRefresh = wrlNetworkErrorRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudServiceRechargeUserPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The returned root therefore has
    // default layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudServiceRechargeUserPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is supplied, so the returned view is the
    // layout root itself. That root is what bind must receive for its cast and lookups to work. A
    // true attachToParent requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_user_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudServiceRechargeUserPackageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. id is reassigned before
    // each search, so after a break it names exactly the view that was missing.
    missingId: {
      id = R.id.ly_user_service_list;
      LinearLayout lyUserServiceList = ViewBindings.findChildViewById(rootView, id);
      if (lyUserServiceList == null) {
        break missingId;
      }

      id = R.id.ly_without_plan;
      LinearLayout lyWithoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (lyWithoutPlan == null) {
        break missingId;
      }

      id = R.id.rv_user_service_list;
      RecyclerView rvUserServiceList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserServiceList == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // Checked last, so a missing wrl_network_error_refresh is reported only when the four views
      // before it were all found.
      id = R.id.wrl_network_error_refresh;
      SwipeRefreshLayout wrlNetworkErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (wrlNetworkErrorRefresh == null) {
        break missingId;
      }

      return new FragmentCloudServiceRechargeUserPackageBinding((ConstraintLayout) rootView,
          lyUserServiceList, lyWithoutPlan, rvUserServiceList, tvNetworkError,
          wrlNetworkErrorRefresh);
    }
    // Reports only the first missing view. If both ly_without_plan and tv_network_error are
    // absent, the message names ly_without_plan, because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
