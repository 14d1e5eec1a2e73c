/*
 * Wraps the view tree of the fragment_config_setting_ptzx_cruise layout in one object whose final
 * fields reference its check boxes, containers, lists and labels. A caller either inflates the
 * layout through one of the inflate overloads, which then hand the new root to bind, or passes an
 * existing root straight to bind. bind looks up every required child by id in a fixed order and
 * builds the object only if all are found. Otherwise it throws with the name of the first id it
 * could not find. The shared top bar is not stored as a raw view but wrapped in its own binding
 * class.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import com.ralnoto.v380pro.R;

/**
 * Instances exist only through bind, so each one refers to views that were present in the tree
 * when it was created; the fields are final and are never re-resolved if the tree changes later.
 */
public final class FragmentConfigSettingPtzxCruiseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout,
   * so the layout's root element must be a ConstraintLayout or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAutoCalibrate;

  @NonNull
  public final CheckBox cbAutoCruise;

  @NonNull
  public final CheckBox cbTimerCruise;

  @NonNull
  public final ConstraintLayout clAutoCalibrate;

  @NonNull
  public final ConstraintLayout clAutoCruise;

  @NonNull
  public final ConstraintLayout clTimerCruise;

  /**
   * Holds a nested binding rather than a View; bind builds it by passing the found top bar view to
   * CommonTopBarNew2Binding.bind, so any failure in that nested bind propagates out of this
   * class's bind.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivAutoCalibrate;

  @NonNull
  public final ImageView ivAutoCruise;

  @NonNull
  public final ImageView ivTimerCruise;

  @NonNull
  public final LinearLayout llAutoCruiseRouteSet;

  @NonNull
  public final LinearLayout llOnlySupportMainView;

  @NonNull
  public final RelativeLayout rlAutoCalibrateItemRoot;

  @NonNull
  public final RelativeLayout rlAutoCruisePeriod;

  @NonNull
  public final RelativeLayout rlAutoCruiseTimeInterval;

  @NonNull
  public final RelativeLayout rlSetPtzx;

  @NonNull
  public final RecyclerView rvAutoCruise;

  @NonNull
  public final RecyclerView rvAutoCruisePtxz;

  @NonNull
  public final RecyclerView rvAutoCruiseRoute;

  @NonNull
  public final RecyclerView rvTimerCruise;

  @NonNull
  public final ScrollView svPtzxCruiseSet;

  @NonNull
  public final TextView tvAutoCalibrateItemTitle;

  @NonNull
  public final TextView tvAutoCruiseAddRoute;

  @NonNull
  public final TextView tvAutoCruiseNoRoute;

  @NonNull
  public final TextView tvAutoCruisePeriod;

  @NonNull
  public final TextView tvAutoCruiseRouteSave;

  @NonNull
  public final TextView tvAutoCruiseTimeInterval;

  /**
   * Private and called only from the end of bind, after every lookup has returned non-null, which
   * is how the NonNull annotations on the fields are kept true.
   */
  private FragmentConfigSettingPtzxCruiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAutoCalibrate, @NonNull CheckBox cbAutoCruise,
      @NonNull CheckBox cbTimerCruise, @NonNull ConstraintLayout clAutoCalibrate,
      @NonNull ConstraintLayout clAutoCruise, @NonNull ConstraintLayout clTimerCruise,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivAutoCalibrate,
      @NonNull ImageView ivAutoCruise, @NonNull ImageView ivTimerCruise,
      @NonNull LinearLayout llAutoCruiseRouteSet, @NonNull LinearLayout llOnlySupportMainView,
      @NonNull RelativeLayout rlAutoCalibrateItemRoot, @NonNull RelativeLayout rlAutoCruisePeriod,
      @NonNull RelativeLayout rlAutoCruiseTimeInterval, @NonNull RelativeLayout rlSetPtzx,
      @NonNull RecyclerView rvAutoCruise, @NonNull RecyclerView rvAutoCruisePtxz,
      @NonNull RecyclerView rvAutoCruiseRoute, @NonNull RecyclerView rvTimerCruise,
      @NonNull ScrollView svPtzxCruiseSet, @NonNull TextView tvAutoCalibrateItemTitle,
      @NonNull TextView tvAutoCruiseAddRoute, @NonNull TextView tvAutoCruiseNoRoute,
      @NonNull TextView tvAutoCruisePeriod, @NonNull TextView tvAutoCruiseRouteSave,
      @NonNull TextView tvAutoCruiseTimeInterval) {
    this.rootView = rootView;
    this.cbAutoCalibrate = cbAutoCalibrate;
    this.cbAutoCruise = cbAutoCruise;
    this.cbTimerCruise = cbTimerCruise;
    this.clAutoCalibrate = clAutoCalibrate;
    this.clAutoCruise = clAutoCruise;
    this.clTimerCruise = clTimerCruise;
    this.commonTopBar = commonTopBar;
    this.ivAutoCalibrate = ivAutoCalibrate;
    this.ivAutoCruise = ivAutoCruise;
    this.ivTimerCruise = ivTimerCruise;
    this.llAutoCruiseRouteSet = llAutoCruiseRouteSet;
    this.llOnlySupportMainView = llOnlySupportMainView;
    this.rlAutoCalibrateItemRoot = rlAutoCalibrateItemRoot;
    this.rlAutoCruisePeriod = rlAutoCruisePeriod;
    this.rlAutoCruiseTimeInterval = rlAutoCruiseTimeInterval;
    this.rlSetPtzx = rlSetPtzx;
    this.rvAutoCruise = rvAutoCruise;
    this.rvAutoCruisePtxz = rvAutoCruisePtxz;
    this.rvAutoCruiseRoute = rvAutoCruiseRoute;
    this.rvTimerCruise = rvTimerCruise;
    this.svPtzxCruiseSet = svPtzxCruiseSet;
    this.tvAutoCalibrateItemTitle = tvAutoCalibrateItemTitle;
    this.tvAutoCruiseAddRoute = tvAutoCruiseAddRoute;
    this.tvAutoCruiseNoRoute = tvAutoCruiseNoRoute;
    this.tvAutoCruisePeriod = tvAutoCruisePeriod;
    this.tvAutoCruiseRouteSave = tvAutoCruiseRouteSave;
    this.tvAutoCruiseTimeInterval = tvAutoCruiseTimeInterval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was handed to bind, not a copy, so attaching or removing it
    // affects the live tree.
    return rootView;
  }

  @NonNull
  public static FragmentConfigSettingPtzxCruiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root has no parent from which LayoutInflater could
    // build layout parameters, and the layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingPtzxCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so the parent only
    // supplies layout parameters during inflation; when attachToParent is true the parent must be
    // non-null, otherwise the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_config_setting_ptzx_cruise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingPtzxCruiseBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the failure path still knows
    // which resource id was being looked up last.
    int id;
    // Each null lookup breaks out of this block and skips the constructor call, landing on the
    // error path after it; only a run in which every lookup succeeds reaches the return statement
    // inside.
    missingId: {
      id = R.id.cb_auto_calibrate;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none match; the result is assigned straight to the declared widget type, so a view with
      // this id but a different class would fail with a cast error rather than a null.
      CheckBox cbAutoCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoCalibrate == null) {
        break missingId;
      }

      id = R.id.cb_auto_cruise;
      CheckBox cbAutoCruise = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoCruise == null) {
        break missingId;
      }

      id = R.id.cb_timer_cruise;
      CheckBox cbTimerCruise = ViewBindings.findChildViewById(rootView, id);
      if (cbTimerCruise == null) {
        break missingId;
      }

      id = R.id.cl_auto_calibrate;
      ConstraintLayout clAutoCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (clAutoCalibrate == null) {
        break missingId;
      }

      id = R.id.cl_auto_cruise;
      ConstraintLayout clAutoCruise = ViewBindings.findChildViewById(rootView, id);
      if (clAutoCruise == null) {
        break missingId;
      }

      id = R.id.cl_timer_cruise;
      ConstraintLayout clTimerCruise = ViewBindings.findChildViewById(rootView, id);
      if (clTimerCruise == null) {
        break missingId;
      }

      // Looked up as a plain View because the top bar is a separate layout with its own binding;
      // its null check happens here, before the nested bind is attempted.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Binding the nested layout immediately means a problem inside the top bar surfaces before
      // the remaining ids are checked.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_auto_calibrate;
      ImageView ivAutoCalibrate = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoCalibrate == null) {
        break missingId;
      }

      id = R.id.iv_auto_cruise;
      ImageView ivAutoCruise = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoCruise == null) {
        break missingId;
      }

      id = R.id.iv_timer_cruise;
      ImageView ivTimerCruise = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerCruise == null) {
        break missingId;
      }

      id = R.id.ll_auto_cruise_route_set;
      LinearLayout llAutoCruiseRouteSet = ViewBindings.findChildViewById(rootView, id);
      if (llAutoCruiseRouteSet == null) {
        break missingId;
      }

      id = R.id.ll_only_support_main_view;
      LinearLayout llOnlySupportMainView = ViewBindings.findChildViewById(rootView, id);
      if (llOnlySupportMainView == null) {
        break missingId;
      }

      id = R.id.rl_auto_calibrate_item_root;
      RelativeLayout rlAutoCalibrateItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoCalibrateItemRoot == null) {
        break missingId;
      }

      id = R.id.rl_auto_cruise_period;
      RelativeLayout rlAutoCruisePeriod = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoCruisePeriod == null) {
        break missingId;
      }

      id = R.id.rl_auto_cruise_time_interval;
      RelativeLayout rlAutoCruiseTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoCruiseTimeInterval == null) {
        break missingId;
      }

      id = R.id.rl_set_ptzx;
      RelativeLayout rlSetPtzx = ViewBindings.findChildViewById(rootView, id);
      if (rlSetPtzx == null) {
        break missingId;
      }

      // The four RecyclerViews are only located here; adapters and layout managers are not set by
      // this class and must be attached by the code that uses the binding.
      id = R.id.rv_auto_cruise;
      RecyclerView rvAutoCruise = ViewBindings.findChildViewById(rootView, id);
      if (rvAutoCruise == null) {
        break missingId;
      }

      id = R.id.rv_auto_cruise_ptxz;
      RecyclerView rvAutoCruisePtxz = ViewBindings.findChildViewById(rootView, id);
      if (rvAutoCruisePtxz == null) {
        break missingId;
      }

      id = R.id.rv_auto_cruise_route;
      RecyclerView rvAutoCruiseRoute = ViewBindings.findChildViewById(rootView, id);
      if (rvAutoCruiseRoute == null) {
        break missingId;
      }

      id = R.id.rv_timer_cruise;
      RecyclerView rvTimerCruise = ViewBindings.findChildViewById(rootView, id);
      if (rvTimerCruise == null) {
        break missingId;
      }

      id = R.id.sv_ptzx_cruise_set;
      ScrollView svPtzxCruiseSet = ViewBindings.findChildViewById(rootView, id);
      if (svPtzxCruiseSet == null) {
        break missingId;
      }

      id = R.id.tv_auto_calibrate_item_title;
      TextView tvAutoCalibrateItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCalibrateItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_auto_cruise_add_route;
      TextView tvAutoCruiseAddRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCruiseAddRoute == null) {
        break missingId;
      }

      id = R.id.tv_auto_cruise_no_route;
      TextView tvAutoCruiseNoRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCruiseNoRoute == null) {
        break missingId;
      }

      id = R.id.tv_auto_cruise_period;
      TextView tvAutoCruisePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCruisePeriod == null) {
        break missingId;
      }

      id = R.id.tv_auto_cruise_route_save;
      TextView tvAutoCruiseRouteSave = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCruiseRouteSave == null) {
        break missingId;
      }

      id = R.id.tv_auto_cruise_time_interval;
      TextView tvAutoCruiseTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCruiseTimeInterval == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups above and the constructor
      // parameters; if a view is added to or removed from the layout, the field, lookup, parameter
      // and this argument list must all change together.
      return new FragmentConfigSettingPtzxCruiseBinding((ConstraintLayout) rootView,
          cbAutoCalibrate, cbAutoCruise, cbTimerCruise, clAutoCalibrate, clAutoCruise,
          clTimerCruise, binding_commonTopBar, ivAutoCalibrate, ivAutoCruise, ivTimerCruise,
          llAutoCruiseRouteSet, llOnlySupportMainView, rlAutoCalibrateItemRoot, rlAutoCruisePeriod,
          rlAutoCruiseTimeInterval, rlSetPtzx, rvAutoCruise, rvAutoCruisePtxz, rvAutoCruiseRoute,
          rvTimerCruise, svPtzxCruiseSet, tvAutoCalibrateItemTitle, tvAutoCruiseAddRoute,
          tvAutoCruiseNoRoute, tvAutoCruisePeriod, tvAutoCruiseRouteSave, tvAutoCruiseTimeInterval);
    }
    // Reached only through a break; id still holds the failed lookup, and getResourceName turns it
    // into the package:type/entry form, for example package:id/cb_auto_cruise when the auto cruise
    // check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop at the first null; a layout
    // missing several views shows just the earliest one in the order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
