/*
 * Binds the fragment_cloud_user_plan layout: a ConstraintLayout root holding an empty-state
 * ConstraintLayout, an included layout, a RecyclerView and a TextView. inflate produces the root
 * and passes it to bind. bind looks up the four children in order. For the included layout it
 * looks up the container view and hands it to LayoutUcloudLoadFailureBinding.bind, then stores the
 * nested binding. The first missing id raises a NullPointerException naming it.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentCloudUserPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUcloudPlanEmptyLayout;

  /**
   * Holds a nested binding object for the included layout instead of a plain view. Its views are
   * reached through this field's own members.
   */
  @NonNull
  public final LayoutUcloudLoadFailureBinding layoutLoadFail;

  @NonNull
  public final RecyclerView rvUcloudPlanExpired;

  @NonNull
  public final TextView tvNoData;

  private FragmentCloudUserPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUcloudPlanEmptyLayout,
      @NonNull LayoutUcloudLoadFailureBinding layoutLoadFail,
      @NonNull RecyclerView rvUcloudPlanExpired, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.clUcloudPlanEmptyLayout = clUcloudPlanEmptyLayout;
    this.layoutLoadFail = layoutLoadFail;
    this.rvUcloudPlanExpired = rvUcloudPlanExpired;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudUserPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudUserPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind needs. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cloud_user_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudUserPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_ucloud_plan_empty_layout;
      ConstraintLayout clUcloudPlanEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudPlanEmptyLayout == null) {
        break missingId;
      }

      id = R.id.layout_load_fail;
      // Looked up as a plain View, because only the included layout's root is needed here. The
      // typed access comes from the nested bind call that follows.
      View layoutLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadFail == null) {
        break missingId;
      }
      // Runs before the later lookups. If this call throws, rv_ucloud_plan_expired and tv_no_data
      // are never searched.
      LayoutUcloudLoadFailureBinding binding_layoutLoadFail = LayoutUcloudLoadFailureBinding.bind(layoutLoadFail);

      id = R.id.rv_ucloud_plan_expired;
      RecyclerView rvUcloudPlanExpired = ViewBindings.findChildViewById(rootView, id);
      if (rvUcloudPlanExpired == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw included view, in the layoutLoadFail field.
      return new FragmentCloudUserPlanBinding((ConstraintLayout) rootView, clUcloudPlanEmptyLayout,
          binding_layoutLoadFail, rvUcloudPlanExpired, tvNoData);
    }
    // id still holds the last id assigned before the break, so the message names the first child
    // found missing. For example, it names layout_load_fail if the included layout's container is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
