/*
 * Holds typed references to the views of the activity_cloud_storage layout, so callers reach them
 * as fields instead of calling findViewById. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up each required child by id, wraps the three included layouts in
 * their own binding classes and builds the instance through the private constructor. On the first
 * lookup that returns null, bind stops and throws NullPointerException naming that id, so any
 * binding it returns has all its views present.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Implements ViewBinding so generic code can call getRoot on it. The layout's root has to be a
 * ConstraintLayout, since bind casts it to that type.
 */
public final class ActivityCloudStorageBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. It is the same view that bind received, after the
   * ConstraintLayout cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields are assigned once by the constructor and read directly by callers, so a
   * binding never changes which view a field points at.
   */
  @NonNull
  public final Button btnCloudServiceRenewThePackage;

  @NonNull
  public final Button btnGoToMall;

  @NonNull
  public final Button btnSearchRec;

  /**
   * CheckBox fields are returned as found. bind neither reads nor sets their checked state.
   */
  @NonNull
  public final CheckBox cbCloudServiceBindSwitch;

  @NonNull
  public final CheckBox cbCloudServiceOpenSmsServiceSwitch;

  /**
   * Not a view but the binding of an included layout. bind builds it from the view with id
   * cl_loading_failure_layout, and its children are reached through that nested binding's own
   * fields.
   */
  @NonNull
  public final CommonLoadingFailureLayoutBinding clLoadingFailureLayout;

  @NonNull
  public final ConstraintLayout clSearchRecInfoLayout;

  @NonNull
  public final ConstraintLayout clSearchRecSelectDateLayout;

  @NonNull
  public final ConstraintLayout clWithoutCloudStoragePlanLayout;

  @NonNull
  public final LinearLayout llCloudServiceSearchRecLayout;

  @NonNull
  public final LinearLayout llSelectCloudStoragePlanLayout;

  @NonNull
  public final LinearLayout llSelectDeviceLayout;

  @NonNull
  public final RelativeLayout rlCloudServiceSmsServiceSetting;

  /**
   * A nested CommonTopBarNew2Binding, not a RelativeLayout. bind builds it from the view found
   * under rl_cloud_service_top_bar.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlCloudServiceTopBar;

  @NonNull
  public final RelativeLayout rlCloudStorageSearchRec;

  @NonNull
  public final RelativeLayout rlSearchRecBeginTimeLayout;

  @NonNull
  public final RelativeLayout rlSearchRecEndTimeLayout;

  /**
   * The three RecyclerView fields are only located here. This class sets no adapter or layout
   * manager on any of them.
   */
  @NonNull
  public final RecyclerView rvCloudStoragePlanNotBindList;

  @NonNull
  public final RecyclerView rvCloudStorageRecList;

  @NonNull
  public final RecyclerView rvSelectDeviceList;

  @NonNull
  public final ScrollView svCloudStoragePlanInfoLayout;

  @NonNull
  public final TextView tvBuyCloudStoragePlan;

  @NonNull
  public final TextView tvCloudStoragePlanEffectiveTime;

  @NonNull
  public final TextView tvCloudStoragePlanIntroduce;

  @NonNull
  public final TextView tvCloudStoragePlanName;

  @NonNull
  public final TextView tvCloudStorageSearchRecDeviceid;

  @NonNull
  public final TextView txtCloudServiceDayCount;

  @NonNull
  public final TextView txtCloudServicePackageEffectiveEndTime;

  @NonNull
  public final TextView txtCloudServicePackageEffectiveStartTime;

  @NonNull
  public final TextView txtCloudServicePackageFunction;

  @NonNull
  public final TextView txtCloudServicePackageName;

  @NonNull
  public final TextView txtCloudServiceRecDate;

  @NonNull
  public final TextView txtCloudServiceRecEndtime;

  @NonNull
  public final TextView txtCloudServiceRecStarttime;

  /**
   * Typed as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View viewSmsServiceLine;

  /**
   * The third nested binding, made by CommonWithoutDeviceSelectBinding.bind from the view with id
   * without_device_layout.
   */
  @NonNull
  public final CommonWithoutDeviceSelectBinding withoutDeviceLayout;

  /**
   * Private, so bind is the only caller. bind reaches this call only after every view lookup has
   * passed its null check, so all fields come from one inflated hierarchy.
   */
  private ActivityCloudStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCloudServiceRenewThePackage, @NonNull Button btnGoToMall,
      @NonNull Button btnSearchRec, @NonNull CheckBox cbCloudServiceBindSwitch,
      @NonNull CheckBox cbCloudServiceOpenSmsServiceSwitch,
      @NonNull CommonLoadingFailureLayoutBinding clLoadingFailureLayout,
      @NonNull ConstraintLayout clSearchRecInfoLayout,
      @NonNull ConstraintLayout clSearchRecSelectDateLayout,
      @NonNull ConstraintLayout clWithoutCloudStoragePlanLayout,
      @NonNull LinearLayout llCloudServiceSearchRecLayout,
      @NonNull LinearLayout llSelectCloudStoragePlanLayout,
      @NonNull LinearLayout llSelectDeviceLayout,
      @NonNull RelativeLayout rlCloudServiceSmsServiceSetting,
      @NonNull CommonTopBarNew2Binding rlCloudServiceTopBar,
      @NonNull RelativeLayout rlCloudStorageSearchRec,
      @NonNull RelativeLayout rlSearchRecBeginTimeLayout,
      @NonNull RelativeLayout rlSearchRecEndTimeLayout,
      @NonNull RecyclerView rvCloudStoragePlanNotBindList,
      @NonNull RecyclerView rvCloudStorageRecList, @NonNull RecyclerView rvSelectDeviceList,
      @NonNull ScrollView svCloudStoragePlanInfoLayout, @NonNull TextView tvBuyCloudStoragePlan,
      @NonNull TextView tvCloudStoragePlanEffectiveTime,
      @NonNull TextView tvCloudStoragePlanIntroduce, @NonNull TextView tvCloudStoragePlanName,
      @NonNull TextView tvCloudStorageSearchRecDeviceid, @NonNull TextView txtCloudServiceDayCount,
      @NonNull TextView txtCloudServicePackageEffectiveEndTime,
      @NonNull TextView txtCloudServicePackageEffectiveStartTime,
      @NonNull TextView txtCloudServicePackageFunction,
      @NonNull TextView txtCloudServicePackageName, @NonNull TextView txtCloudServiceRecDate,
      @NonNull TextView txtCloudServiceRecEndtime, @NonNull TextView txtCloudServiceRecStarttime,
      @NonNull View viewSmsServiceLine,
      @NonNull CommonWithoutDeviceSelectBinding withoutDeviceLayout) {
    this.rootView = rootView;
    this.btnCloudServiceRenewThePackage = btnCloudServiceRenewThePackage;
    this.btnGoToMall = btnGoToMall;
    this.btnSearchRec = btnSearchRec;
    this.cbCloudServiceBindSwitch = cbCloudServiceBindSwitch;
    this.cbCloudServiceOpenSmsServiceSwitch = cbCloudServiceOpenSmsServiceSwitch;
    this.clLoadingFailureLayout = clLoadingFailureLayout;
    this.clSearchRecInfoLayout = clSearchRecInfoLayout;
    this.clSearchRecSelectDateLayout = clSearchRecSelectDateLayout;
    this.clWithoutCloudStoragePlanLayout = clWithoutCloudStoragePlanLayout;
    this.llCloudServiceSearchRecLayout = llCloudServiceSearchRecLayout;
    this.llSelectCloudStoragePlanLayout = llSelectCloudStoragePlanLayout;
    this.llSelectDeviceLayout = llSelectDeviceLayout;
    this.rlCloudServiceSmsServiceSetting = rlCloudServiceSmsServiceSetting;
    this.rlCloudServiceTopBar = rlCloudServiceTopBar;
    this.rlCloudStorageSearchRec = rlCloudStorageSearchRec;
    this.rlSearchRecBeginTimeLayout = rlSearchRecBeginTimeLayout;
    this.rlSearchRecEndTimeLayout = rlSearchRecEndTimeLayout;
    this.rvCloudStoragePlanNotBindList = rvCloudStoragePlanNotBindList;
    this.rvCloudStorageRecList = rvCloudStorageRecList;
    this.rvSelectDeviceList = rvSelectDeviceList;
    this.svCloudStoragePlanInfoLayout = svCloudStoragePlanInfoLayout;
    this.tvBuyCloudStoragePlan = tvBuyCloudStoragePlan;
    this.tvCloudStoragePlanEffectiveTime = tvCloudStoragePlanEffectiveTime;
    this.tvCloudStoragePlanIntroduce = tvCloudStoragePlanIntroduce;
    this.tvCloudStoragePlanName = tvCloudStoragePlanName;
    this.tvCloudStorageSearchRecDeviceid = tvCloudStorageSearchRecDeviceid;
    this.txtCloudServiceDayCount = txtCloudServiceDayCount;
    this.txtCloudServicePackageEffectiveEndTime = txtCloudServicePackageEffectiveEndTime;
    this.txtCloudServicePackageEffectiveStartTime = txtCloudServicePackageEffectiveStartTime;
    this.txtCloudServicePackageFunction = txtCloudServicePackageFunction;
    this.txtCloudServicePackageName = txtCloudServicePackageName;
    this.txtCloudServiceRecDate = txtCloudServiceRecDate;
    this.txtCloudServiceRecEndtime = txtCloudServiceRecEndtime;
    this.txtCloudServiceRecStarttime = txtCloudServiceRecStarttime;
    this.viewSmsServiceLine = viewSmsServiceLine;
    this.withoutDeviceLayout = withoutDeviceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater builds no layout params from the root's layout_
    // attributes. The caller attaches getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false, so the root gets layout params generated by
    // parent, then adds it by hand only when asked. If attachToParent is true while parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_cloud_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so freshly inflated roots and roots supplied from elsewhere
    // go through the same checks.
    return bind(root);
  }

  @NonNull
  public static ActivityCloudStorageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was
    // missing, and the code after the block reports that id.
    int id;
    // A labeled block used as a forward jump. Any break leaves it and lands on the throw, while
    // full success returns from inside it, so the statements after the block run only on failure.
    missingId: {
      id = R.id.btn_cloud_service_renew_the_package;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. Because its return type is generic, a view of an incompatible
      // class under this id throws ClassCastException at this assignment.
      Button btnCloudServiceRenewThePackage = ViewBindings.findChildViewById(rootView, id);
      if (btnCloudServiceRenewThePackage == null) {
        break missingId;
      }

      // Lookups run in this fixed order, and only the first missing view is reported. Ids after a
      // break are never checked.
      id = R.id.btn_go_to_mall;
      Button btnGoToMall = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToMall == null) {
        break missingId;
      }

      id = R.id.btn_search_rec;
      Button btnSearchRec = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchRec == null) {
        break missingId;
      }

      id = R.id.cb_cloud_service_bind_switch;
      CheckBox cbCloudServiceBindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCloudServiceBindSwitch == null) {
        break missingId;
      }

      id = R.id.cb_cloud_service_open_sms_service_switch;
      CheckBox cbCloudServiceOpenSmsServiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCloudServiceOpenSmsServiceSwitch == null) {
        break missingId;
      }

      id = R.id.cl_loading_failure_layout;
      // Typed as plain View because only the include's root is needed before it is wrapped in its
      // binding class.
      View clLoadingFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingFailureLayout == null) {
        break missingId;
      }
      // Wrapped only after the null check above, so the nested bind always receives a real view.
      CommonLoadingFailureLayoutBinding binding_clLoadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(clLoadingFailureLayout);

      id = R.id.cl_search_rec_info_layout;
      ConstraintLayout clSearchRecInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSearchRecInfoLayout == null) {
        break missingId;
      }

      id = R.id.cl_search_rec_select_date_layout;
      ConstraintLayout clSearchRecSelectDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSearchRecSelectDateLayout == null) {
        break missingId;
      }

      id = R.id.cl_without_cloud_storage_plan_layout;
      ConstraintLayout clWithoutCloudStoragePlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (clWithoutCloudStoragePlanLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_service_search_rec_layout;
      LinearLayout llCloudServiceSearchRecLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudServiceSearchRecLayout == null) {
        break missingId;
      }

      id = R.id.ll_select_cloud_storage_plan_layout;
      LinearLayout llSelectCloudStoragePlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCloudStoragePlanLayout == null) {
        break missingId;
      }

      id = R.id.ll_select_device_layout;
      LinearLayout llSelectDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDeviceLayout == null) {
        break missingId;
      }

      id = R.id.rl_cloud_service_sms_service_setting;
      RelativeLayout rlCloudServiceSmsServiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudServiceSmsServiceSetting == null) {
        break missingId;
      }

      id = R.id.rl_cloud_service_top_bar;
      View rlCloudServiceTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudServiceTopBar == null) {
        break missingId;
      }
      // Same pattern as the other includes: the id belongs to the include's root view, which
      // becomes the nested CommonTopBarNew2Binding.
      CommonTopBarNew2Binding binding_rlCloudServiceTopBar = CommonTopBarNew2Binding.bind(rlCloudServiceTopBar);

      id = R.id.rl_cloud_storage_search_rec;
      RelativeLayout rlCloudStorageSearchRec = ViewBindings.findChildViewById(rootView, id);
      if (rlCloudStorageSearchRec == null) {
        break missingId;
      }

      id = R.id.rl_search_rec_begin_time_layout;
      RelativeLayout rlSearchRecBeginTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchRecBeginTimeLayout == null) {
        break missingId;
      }

      id = R.id.rl_search_rec_end_time_layout;
      RelativeLayout rlSearchRecEndTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchRecEndTimeLayout == null) {
        break missingId;
      }

      id = R.id.rv_cloud_storage_plan_not_bind_list;
      RecyclerView rvCloudStoragePlanNotBindList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudStoragePlanNotBindList == null) {
        break missingId;
      }

      id = R.id.rv_cloud_storage_rec_list;
      RecyclerView rvCloudStorageRecList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudStorageRecList == null) {
        break missingId;
      }

      id = R.id.rv_select_device_list;
      RecyclerView rvSelectDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectDeviceList == null) {
        break missingId;
      }

      id = R.id.sv_cloud_storage_plan_info_layout;
      ScrollView svCloudStoragePlanInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (svCloudStoragePlanInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_buy_cloud_storage_plan;
      TextView tvBuyCloudStoragePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCloudStoragePlan == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_effective_time;
      TextView tvCloudStoragePlanEffectiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStoragePlanEffectiveTime == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_introduce;
      TextView tvCloudStoragePlanIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStoragePlanIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_plan_name;
      TextView tvCloudStoragePlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStoragePlanName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_storage_search_rec_deviceid;
      TextView tvCloudStorageSearchRecDeviceid = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStorageSearchRecDeviceid == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_day_count;
      TextView txtCloudServiceDayCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServiceDayCount == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_package_effective_end_time;
      TextView txtCloudServicePackageEffectiveEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServicePackageEffectiveEndTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_package_effective_start_time;
      TextView txtCloudServicePackageEffectiveStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServicePackageEffectiveStartTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_package_function;
      TextView txtCloudServicePackageFunction = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServicePackageFunction == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_package_name;
      TextView txtCloudServicePackageName = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServicePackageName == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_rec_date;
      TextView txtCloudServiceRecDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServiceRecDate == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_rec_endtime;
      TextView txtCloudServiceRecEndtime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServiceRecEndtime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_service_rec_starttime;
      TextView txtCloudServiceRecStarttime = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudServiceRecStarttime == null) {
        break missingId;
      }

      id = R.id.view_sms_service_line;
      // Even a plain View lookup requires the node to exist. Only its presence is checked, not its
      // class.
      View viewSmsServiceLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSmsServiceLine == null) {
        break missingId;
      }

      id = R.id.without_device_layout;
      View withoutDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (withoutDeviceLayout == null) {
        break missingId;
      }
      // Last lookup. Reaching the next statement means every required view was found.
      CommonWithoutDeviceSelectBinding binding_withoutDeviceLayout = CommonWithoutDeviceSelectBinding.bind(withoutDeviceLayout);

      // Casts the root to ConstraintLayout. A layout whose root is another class throws
      // ClassCastException here, even though every child was found.
      return new ActivityCloudStorageBinding((ConstraintLayout) rootView,
          btnCloudServiceRenewThePackage, btnGoToMall, btnSearchRec, cbCloudServiceBindSwitch,
          cbCloudServiceOpenSmsServiceSwitch, binding_clLoadingFailureLayout, clSearchRecInfoLayout,
          clSearchRecSelectDateLayout, clWithoutCloudStoragePlanLayout,
          llCloudServiceSearchRecLayout, llSelectCloudStoragePlanLayout, llSelectDeviceLayout,
          rlCloudServiceSmsServiceSetting, binding_rlCloudServiceTopBar, rlCloudStorageSearchRec,
          rlSearchRecBeginTimeLayout, rlSearchRecEndTimeLayout, rvCloudStoragePlanNotBindList,
          rvCloudStorageRecList, rvSelectDeviceList, svCloudStoragePlanInfoLayout,
          tvBuyCloudStoragePlan, tvCloudStoragePlanEffectiveTime, tvCloudStoragePlanIntroduce,
          tvCloudStoragePlanName, tvCloudStorageSearchRecDeviceid, txtCloudServiceDayCount,
          txtCloudServicePackageEffectiveEndTime, txtCloudServicePackageEffectiveStartTime,
          txtCloudServicePackageFunction, txtCloudServicePackageName, txtCloudServiceRecDate,
          txtCloudServiceRecEndtime, txtCloudServiceRecStarttime, viewSmsServiceLine,
          binding_withoutDeviceLayout);
    }
    // Reached only through a break. getResourceName returns the full name in package:type/entry
    // form, so a missing btn_go_to_mall is reported as a name ending in id/btn_go_to_mall.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws NullPointerException for a missing view. It surfaces when the binding is
    // created, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
