/*
 * Binds the views of the activity_ucloud_expand_plan2 layout, which include plan grids, a plan
 * type list, a load-error area and an exchange row, to typed final fields. inflate builds the tree
 * and hands its root to bind. bind resolves twenty-four required children by id in a fixed order
 * and wraps the included top bar in its own binding. It then calls the private constructor, or
 * throws a NullPointerException naming the first id it could not find. A caller therefore either
 * gets a fully populated object or an exception, never a partial binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.CustomGridView;

/**
 * Built only through bind, because the constructor is private; all fields are final, so the set of
 * views is fixed for the object's life.
 */
public final class ActivityUcloudExpandPlan2Binding implements ViewBinding {
  /**
   * The LinearLayout that bind received, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoadError;

  @NonNull
  public final ConstraintLayout clUcloudMallFailLayout;

  @NonNull
  public final ConstraintLayout clUcloudMallSuccessfulLayout;

  @NonNull
  public final ConstraintLayout clUcloudPlanIntroducLayout;

  /**
   * Binding for the included top bar, created in bind from the view found under common_top_bar, so
   * the bar's children are reached through it.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  /**
   * The view under gv_ucloud_plan must be a CustomGridView, because the assignment in bind casts
   * the lookup result to that type.
   */
  @NonNull
  public final CustomGridView gvUcloudPlan;

  @NonNull
  public final GridView gvUcloudPlanMore;

  @NonNull
  public final ImageView ivLoadError;

  @NonNull
  public final ImageView ivUcloudExchangeArrow;

  @NonNull
  public final ImageView ivUcloudExchangeIcon;

  /**
   * A LinearLayout child found by its own id, separate from rootView even though it has the same
   * type.
   */
  @NonNull
  public final LinearLayout llUcloudPackageListLayout;

  @NonNull
  public final RelativeLayout rlUcloudExchange;

  @NonNull
  public final RecyclerView rvUcloudPlanTypeList;

  @NonNull
  public final View tempView;

  @NonNull
  public final TextView tvHaveCdkey;

  @NonNull
  public final TextView tvLoadError;

  @NonNull
  public final TextView tvSelectPackageDurationTitle;

  @NonNull
  public final TextView tvSelectPackageTitle;

  @NonNull
  public final TextView tvUcloudPackageIntroduceTitle;

  @NonNull
  public final TextView tvUcloudPlanIntroduce1;

  @NonNull
  public final TextView tvUcloudPlanIntroduce2;

  @NonNull
  public final View viewH1;

  @NonNull
  public final View viewH2;

  @NonNull
  public final View viewH3;

  /**
   * Only stores references; each one was null-checked in bind before this call.
   */
  private ActivityUcloudExpandPlan2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnLoadError, @NonNull ConstraintLayout clUcloudMallFailLayout,
      @NonNull ConstraintLayout clUcloudMallSuccessfulLayout,
      @NonNull ConstraintLayout clUcloudPlanIntroducLayout,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull CustomGridView gvUcloudPlan,
      @NonNull GridView gvUcloudPlanMore, @NonNull ImageView ivLoadError,
      @NonNull ImageView ivUcloudExchangeArrow, @NonNull ImageView ivUcloudExchangeIcon,
      @NonNull LinearLayout llUcloudPackageListLayout, @NonNull RelativeLayout rlUcloudExchange,
      @NonNull RecyclerView rvUcloudPlanTypeList, @NonNull View tempView,
      @NonNull TextView tvHaveCdkey, @NonNull TextView tvLoadError,
      @NonNull TextView tvSelectPackageDurationTitle, @NonNull TextView tvSelectPackageTitle,
      @NonNull TextView tvUcloudPackageIntroduceTitle, @NonNull TextView tvUcloudPlanIntroduce1,
      @NonNull TextView tvUcloudPlanIntroduce2, @NonNull View viewH1, @NonNull View viewH2,
      @NonNull View viewH3) {
    this.rootView = rootView;
    this.btnLoadError = btnLoadError;
    this.clUcloudMallFailLayout = clUcloudMallFailLayout;
    this.clUcloudMallSuccessfulLayout = clUcloudMallSuccessfulLayout;
    this.clUcloudPlanIntroducLayout = clUcloudPlanIntroducLayout;
    this.commonTopBar = commonTopBar;
    this.gvUcloudPlan = gvUcloudPlan;
    this.gvUcloudPlanMore = gvUcloudPlanMore;
    this.ivLoadError = ivLoadError;
    this.ivUcloudExchangeArrow = ivUcloudExchangeArrow;
    this.ivUcloudExchangeIcon = ivUcloudExchangeIcon;
    this.llUcloudPackageListLayout = llUcloudPackageListLayout;
    this.rlUcloudExchange = rlUcloudExchange;
    this.rvUcloudPlanTypeList = rvUcloudPlanTypeList;
    this.tempView = tempView;
    this.tvHaveCdkey = tvHaveCdkey;
    this.tvLoadError = tvLoadError;
    this.tvSelectPackageDurationTitle = tvSelectPackageDurationTitle;
    this.tvSelectPackageTitle = tvSelectPackageTitle;
    this.tvUcloudPackageIntroduceTitle = tvUcloudPackageIntroduceTitle;
    this.tvUcloudPlanIntroduce1 = tvUcloudPlanIntroduce1;
    this.tvUcloudPlanIntroduce2 = tvUcloudPlanIntroduce2;
    this.viewH1 = viewH1;
    this.viewH2 = viewH2;
    this.viewH3 = viewH3;
  }

  /**
   * Returns the same LinearLayout given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the caller decides where the root goes.
   */
  @NonNull
  public static ActivityUcloudExpandPlan2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityUcloudExpandPlan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can create LayoutParams for the root, while false keeps
    // attaching under the control of the flag below.
    View root = inflater.inflate(R.layout.activity_ucloud_expand_plan2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after an attach, the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call below casts it; any view holding
   * the required ids can be bound, not only one from inflate.
   */
  @NonNull
  public static ActivityUcloudExpandPlan2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Setting id before each search means that after a break, id is the first missing view in this
    // order. If only rv_ucloud_plan_type_list were absent, the twelve lookups before it succeed,
    // the message names that id, and the later ones are skipped.
    missingId: {
      // findChildViewById yields null when no matching view is found under rootView, which
      // triggers the break.
      id = R.id.btn_load_error;
      Button btnLoadError = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadError == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_mall_fail_layout;
      ConstraintLayout clUcloudMallFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudMallFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_mall_successful_layout;
      ConstraintLayout clUcloudMallSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudMallSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_plan_introduc_layout;
      ConstraintLayout clUcloudPlanIntroducLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudPlanIntroducLayout == null) {
        break missingId;
      }

      // Looked up as a plain View; its concrete type is handled by its own binding.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is created immediately after its root is found, before the remaining
      // views are checked; if a later view is missing, it is discarded with everything else.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.gv_ucloud_plan;
      // A view with this id but of another class fails with ClassCastException here, not with the
      // missing-view message.
      CustomGridView gvUcloudPlan = ViewBindings.findChildViewById(rootView, id);
      if (gvUcloudPlan == null) {
        break missingId;
      }

      id = R.id.gv_ucloud_plan_more;
      GridView gvUcloudPlanMore = ViewBindings.findChildViewById(rootView, id);
      if (gvUcloudPlanMore == null) {
        break missingId;
      }

      id = R.id.iv_load_error;
      ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadError == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_exchange_arrow;
      ImageView ivUcloudExchangeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudExchangeArrow == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_exchange_icon;
      ImageView ivUcloudExchangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudExchangeIcon == null) {
        break missingId;
      }

      id = R.id.ll_ucloud_package_list_layout;
      LinearLayout llUcloudPackageListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llUcloudPackageListLayout == null) {
        break missingId;
      }

      id = R.id.rl_ucloud_exchange;
      RelativeLayout rlUcloudExchange = ViewBindings.findChildViewById(rootView, id);
      if (rlUcloudExchange == null) {
        break missingId;
      }

      id = R.id.rv_ucloud_plan_type_list;
      RecyclerView rvUcloudPlanTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvUcloudPlanTypeList == null) {
        break missingId;
      }

      id = R.id.temp_view;
      View tempView = ViewBindings.findChildViewById(rootView, id);
      if (tempView == null) {
        break missingId;
      }

      id = R.id.tv_have_cdkey;
      TextView tvHaveCdkey = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCdkey == null) {
        break missingId;
      }

      id = R.id.tv_load_error;
      TextView tvLoadError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadError == null) {
        break missingId;
      }

      id = R.id.tv_select_package_duration_title;
      TextView tvSelectPackageDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPackageDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_package_title;
      TextView tvSelectPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPackageTitle == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_package_introduce_title;
      TextView tvUcloudPackageIntroduceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPackageIntroduceTitle == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_plan_introduce_1;
      TextView tvUcloudPlanIntroduce1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPlanIntroduce1 == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_plan_introduce_2;
      TextView tvUcloudPlanIntroduce2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudPlanIntroduce2 == null) {
        break missingId;
      }

      id = R.id.view_h1;
      View viewH1 = ViewBindings.findChildViewById(rootView, id);
      if (viewH1 == null) {
        break missingId;
      }

      id = R.id.view_h2;
      View viewH2 = ViewBindings.findChildViewById(rootView, id);
      if (viewH2 == null) {
        break missingId;
      }

      id = R.id.view_h3;
      View viewH3 = ViewBindings.findChildViewById(rootView, id);
      if (viewH3 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. Argument order must match the
      // constructor, since several parameters share a type, for example seven TextViews and four
      // plain Views, so a swap would compile silently.
      return new ActivityUcloudExpandPlan2Binding((LinearLayout) rootView, btnLoadError,
          clUcloudMallFailLayout, clUcloudMallSuccessfulLayout, clUcloudPlanIntroducLayout,
          binding_commonTopBar, gvUcloudPlan, gvUcloudPlanMore, ivLoadError, ivUcloudExchangeArrow,
          ivUcloudExchangeIcon, llUcloudPackageListLayout, rlUcloudExchange, rvUcloudPlanTypeList,
          tempView, tvHaveCdkey, tvLoadError, tvSelectPackageDurationTitle, tvSelectPackageTitle,
          tvUcloudPackageIntroduceTitle, tvUcloudPlanIntroduce1, tvUcloudPlanIntroduce2, viewH1,
          viewH2, viewH3);
    }
    // getResourceName gives the id as a package:type/entry string for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout no longer contains a view this binding requires, for example after
    // an id is renamed in the XML.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
