/*
 * Binds the fragment_cloud_storage layout: a ConstraintLayout root plus twenty-one required
 * children. The children are a button, two ConstraintLayout sections, three images, six
 * LinearLayouts, a RelativeLayout, a RecyclerView, a ScrollView, five TextViews and a ViewPager.
 * inflate builds the view tree and passes its root to bind. bind searches for each child by id in
 * the order the fields are declared, then passes all of them positionally to the private
 * constructor. The first id that cannot be found aborts binding with a NullPointerException that
 * names it. Once built, the binding is a fixed set of final references, with the root available
 * from getRoot.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralnoto.v380pro.R;

public final class FragmentCloudStorageBinding implements ViewBinding {
  /**
   * Root view of the layout, obtained by casting the view given to bind. A root that is not a
   * ConstraintLayout makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final ConstraintLayout clCloudOverdueLayout;

  /**
   * The lookup in bind uses the resource id cl_user_loacal_layout exactly as it is spelled in the
   * layout. Renaming this field does not affect the lookup, but renaming the id in the layout
   * requires updating bind.
   */
  @NonNull
  public final ConstraintLayout clUserLoacalLayout;

  @NonNull
  public final ImageView ivCloseCloudOverdueTips;

  @NonNull
  public final ImageView ivCloudStorageOrder;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llBindDevice;

  @NonNull
  public final LinearLayout llBuyCloudPlan;

  @NonNull
  public final LinearLayout llCloudPlanList;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final LinearLayout llNoBindCloud;

  @NonNull
  public final LinearLayout llNoDredgeCloudTips;

  @NonNull
  public final RelativeLayout rlCloudStorageTitle;

  @NonNull
  public final RecyclerView rvBoundCloudPlanDevice;

  @NonNull
  public final ScrollView svUserLoginLayout;

  @NonNull
  public final TextView tvBoundCloudPlanDeviceTitle;

  @NonNull
  public final TextView tvCloudImmediatelyOpen;

  @NonNull
  public final TextView tvCloudOverdueTips;

  @NonNull
  public final TextView tvHaveCent;

  @NonNull
  public final TextView tvKnowMore;

  @NonNull
  public final ViewPager viewpagerLayout;

  /**
   * Takes the root and then the twenty-one children in the same order bind passes them. Several
   * parameters share a type, such as the six LinearLayouts and five TextViews. Swapping two of
   * these would still compile but would wire fields to the wrong views, so the order here and in
   * bind must match.
   */
  private FragmentCloudStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoLogin, @NonNull ConstraintLayout clCloudOverdueLayout,
      @NonNull ConstraintLayout clUserLoacalLayout, @NonNull ImageView ivCloseCloudOverdueTips,
      @NonNull ImageView ivCloudStorageOrder, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llBindDevice, @NonNull LinearLayout llBuyCloudPlan,
      @NonNull LinearLayout llCloudPlanList, @NonNull LinearLayout llMainLayout,
      @NonNull LinearLayout llNoBindCloud, @NonNull LinearLayout llNoDredgeCloudTips,
      @NonNull RelativeLayout rlCloudStorageTitle, @NonNull RecyclerView rvBoundCloudPlanDevice,
      @NonNull ScrollView svUserLoginLayout, @NonNull TextView tvBoundCloudPlanDeviceTitle,
      @NonNull TextView tvCloudImmediatelyOpen, @NonNull TextView tvCloudOverdueTips,
      @NonNull TextView tvHaveCent, @NonNull TextView tvKnowMore,
      @NonNull ViewPager viewpagerLayout) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.clCloudOverdueLayout = clCloudOverdueLayout;
    this.clUserLoacalLayout = clUserLoacalLayout;
    this.ivCloseCloudOverdueTips = ivCloseCloudOverdueTips;
    this.ivCloudStorageOrder = ivCloudStorageOrder;
    this.ivTitle = ivTitle;
    this.llBindDevice = llBindDevice;
    this.llBuyCloudPlan = llBuyCloudPlan;
    this.llCloudPlanList = llCloudPlanList;
    this.llMainLayout = llMainLayout;
    this.llNoBindCloud = llNoBindCloud;
    this.llNoDredgeCloudTips = llNoDredgeCloudTips;
    this.rlCloudStorageTitle = rlCloudStorageTitle;
    this.rvBoundCloudPlanDevice = rvBoundCloudPlanDevice;
    this.svUserLoginLayout = svUserLoginLayout;
    this.tvBoundCloudPlanDeviceTitle = tvBoundCloudPlanDeviceTitle;
    this.tvCloudImmediatelyOpen = tvCloudImmediatelyOpen;
    this.tvCloudOverdueTips = tvCloudOverdueTips;
    this.tvHaveCent = tvHaveCent;
    this.tvKnowMore = tvKnowMore;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. That root
    // is needed by bind. Attaching is done separately by addView, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cloud_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudStorageBinding bind(@NonNull View rootView) {
    int id;
    // All twenty-one lookups share this block. Any null result breaks out with id still set to the
    // id just searched, and the code after the block uses that id to build the error.
    missingId: {
      // Each findChildViewById call searches below rootView. A view carrying the same id outside
      // this tree is never picked up.
      id = R.id.btn_go_login;
      Button btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.cl_cloud_overdue_layout;
      ConstraintLayout clCloudOverdueLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCloudOverdueLayout == null) {
        break missingId;
      }

      id = R.id.cl_user_loacal_layout;
      ConstraintLayout clUserLoacalLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUserLoacalLayout == null) {
        break missingId;
      }

      id = R.id.iv_close_cloud_overdue_tips;
      ImageView ivCloseCloudOverdueTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCloudOverdueTips == null) {
        break missingId;
      }

      id = R.id.iv_cloud_storage_order;
      ImageView ivCloudStorageOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudStorageOrder == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_bind_device;
      LinearLayout llBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (llBindDevice == null) {
        break missingId;
      }

      id = R.id.ll_buy_cloud_plan;
      LinearLayout llBuyCloudPlan = ViewBindings.findChildViewById(rootView, id);
      if (llBuyCloudPlan == null) {
        break missingId;
      }

      id = R.id.ll_cloud_plan_list;
      LinearLayout llCloudPlanList = ViewBindings.findChildViewById(rootView, id);
      if (llCloudPlanList == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_bind_cloud;
      LinearLayout llNoBindCloud = ViewBindings.findChildViewById(rootView, id);
      if (llNoBindCloud == null) {
        break missingId;
      }

      id = R.id.ll_no_dredge_cloud_tips;
      LinearLayout llNoDredgeCloudTips = ViewBindings.findChildViewById(rootView, id);
      if (llNoDredgeCloudTips == null) {
        break missingId;
      }

      id = R.id.rl_cloud_storage_title;
      RelativeLayout rlCloudStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudStorageTitle == null) {
        break missingId;
      }

      // The result is typed to the local variable. If the view under rv_bound_cloud_plan_device
      // were not a RecyclerView, the assignment would throw ClassCastException rather than
      // yielding null and breaking out.
      id = R.id.rv_bound_cloud_plan_device;
      RecyclerView rvBoundCloudPlanDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvBoundCloudPlanDevice == null) {
        break missingId;
      }

      id = R.id.sv_user_login_layout;
      ScrollView svUserLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (svUserLoginLayout == null) {
        break missingId;
      }

      id = R.id.tv_bound_cloud_plan_device_title;
      TextView tvBoundCloudPlanDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundCloudPlanDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_immediately_open;
      TextView tvCloudImmediatelyOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudImmediatelyOpen == null) {
        break missingId;
      }

      id = R.id.tv_cloud_overdue_tips;
      TextView tvCloudOverdueTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudOverdueTips == null) {
        break missingId;
      }

      // Lookups run strictly in sequence. If tv_have_cent and tv_know_more were both missing, only
      // tv_have_cent would be reported, because the block exits at its check before tv_know_more
      // is searched.
      id = R.id.tv_have_cent;
      TextView tvHaveCent = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCent == null) {
        break missingId;
      }

      id = R.id.tv_know_more;
      TextView tvKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowMore == null) {
        break missingId;
      }

      // Last required child. Reaching the constructor call below means all twenty-one children
      // were found.
      id = R.id.viewpager_layout;
      ViewPager viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // The cast of rootView is the only check that the root itself is a ConstraintLayout. The
      // children have already been type-checked by their assignments above.
      return new FragmentCloudStorageBinding((ConstraintLayout) rootView, btnGoLogin,
          clCloudOverdueLayout, clUserLoacalLayout, ivCloseCloudOverdueTips, ivCloudStorageOrder,
          ivTitle, llBindDevice, llBuyCloudPlan, llCloudPlanList, llMainLayout, llNoBindCloud,
          llNoDredgeCloudTips, rlCloudStorageTitle, rvBoundCloudPlanDevice, svUserLoginLayout,
          tvBoundCloudPlanDeviceTitle, tvCloudImmediatelyOpen, tvCloudOverdueTips, tvHaveCent,
          tvKnowMore, viewpagerLayout);
    }
    // getResourceName turns the integer id into a readable package:id/name string for the message.
    // This makes the failing view identifiable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
