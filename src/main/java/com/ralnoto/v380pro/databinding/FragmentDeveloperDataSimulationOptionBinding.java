/*
 * Keeps typed references to the views of the fragment_developer_data_simulation_option layout, so
 * callers can read and set its buttons, check boxes and text fields without their own findViewById
 * calls. A caller either inflates the layout through one of the two inflate overloads, which both
 * end in bind, or passes an already inflated root straight to bind. bind looks up every required
 * id in a fixed order. It either builds the binding from all of the found views or throws an
 * exception that names the first id it could not find, so a returned instance never holds a null
 * field. Every field is final and set once in the private constructor, and getRoot returns the
 * ConstraintLayout root that bind received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Implements ViewBinding so that code which takes any binding can call getRoot on it. An instance
 * cannot be changed after construction, because the class is final and every field is final.
 */
public final class FragmentDeveloperDataSimulationOptionBinding implements ViewBinding {
  /**
   * Holds the same View object that was passed to bind, cast to ConstraintLayout. It is private,
   * so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons are public final fields so callers can attach click listeners to them directly.
   * Each is assigned once and never reassigned, so a listener set on one stays on that exact view
   * instance.
   */
  @NonNull
  public final Button btnClearP2pBackupCache;

  @NonNull
  public final Button btnResetShowRecharge4gDataPlanDialogTime;

  /**
   * bind only requires these check boxes to exist. It leaves their checked state as the layout
   * defines it, so callers read isChecked themselves.
   */
  @NonNull
  public final CheckBox cbCustomized4gFlowSwitch;

  @NonNull
  public final CheckBox cbCustomizedAiAlertActiveIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedAiAlertFreeIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedAiAlertRenewIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedCloudServiceActiveIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedCloudServiceRenewIntervalSwitch;

  @NonNull
  public final CheckBox cbCustomizedConnectTimeoutValueSwitch;

  @NonNull
  public final CheckBox cbCustomizedDeviceActiveDelayValueSwitch;

  @NonNull
  public final CheckBox cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch;

  @NonNull
  public final CheckBox cbCustomizedInstructionSwitch;

  @NonNull
  public final CheckBox cbCustomizedRefreshRecDataIntervalSwitch;

  /**
   * These text fields hold raw user input. Nothing in this class parses or validates it, so
   * converting text to numbers and handling empty or malformed input is up to the caller.
   */
  @NonNull
  public final EditText etCustomized4gFlowDeviceId;

  @NonNull
  public final EditText etCustomized4gFlowExpireDay;

  @NonNull
  public final EditText etCustomized4gFlowIsAllowPreview;

  @NonNull
  public final EditText etCustomized4gFlowIsOverseas;

  @NonNull
  public final EditText etCustomized4gFlowPackageType;

  @NonNull
  public final EditText etCustomized4gFlowProvider;

  @NonNull
  public final EditText etCustomized4gFlowTotalDay;

  @NonNull
  public final EditText etCustomized4gFlowTotalFlow;

  @NonNull
  public final EditText etCustomized4gFlowUsedFlow;

  @NonNull
  public final EditText etCustomizedAiAlertActiveInterval;

  @NonNull
  public final EditText etCustomizedAiAlertFreeInterval;

  @NonNull
  public final EditText etCustomizedAiAlertRenewInterval;

  @NonNull
  public final EditText etCustomizedCloudServiceActiveInterval;

  @NonNull
  public final EditText etCustomizedCloudServiceRenewInterval;

  @NonNull
  public final EditText etCustomizedConnectTimeoutValue;

  @NonNull
  public final EditText etCustomizedDeviceActiveDelayValue;

  @NonNull
  public final EditText etCustomizedDevicelistNoticeFloatViewShowDelay;

  @NonNull
  public final EditText etCustomizedInstructionExist;

  @NonNull
  public final EditText etCustomizedInstructionNull;

  @NonNull
  public final EditText etCustomizedRefreshRecDataInterval;

  @NonNull
  public final EditText etP2pBackupClearId;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument. Many parameters share the types CheckBox or EditText, so a swapped argument in
   * the call from bind would still compile but would wire the wrong view to a field. The argument
   * order there must match this parameter list exactly.
   */
  private FragmentDeveloperDataSimulationOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearP2pBackupCache,
      @NonNull Button btnResetShowRecharge4gDataPlanDialogTime,
      @NonNull CheckBox cbCustomized4gFlowSwitch,
      @NonNull CheckBox cbCustomizedAiAlertActiveIntervalSwitch,
      @NonNull CheckBox cbCustomizedAiAlertFreeIntervalSwitch,
      @NonNull CheckBox cbCustomizedAiAlertRenewIntervalSwitch,
      @NonNull CheckBox cbCustomizedCloudServiceActiveIntervalSwitch,
      @NonNull CheckBox cbCustomizedCloudServiceRenewIntervalSwitch,
      @NonNull CheckBox cbCustomizedConnectTimeoutValueSwitch,
      @NonNull CheckBox cbCustomizedDeviceActiveDelayValueSwitch,
      @NonNull CheckBox cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch,
      @NonNull CheckBox cbCustomizedInstructionSwitch,
      @NonNull CheckBox cbCustomizedRefreshRecDataIntervalSwitch,
      @NonNull EditText etCustomized4gFlowDeviceId, @NonNull EditText etCustomized4gFlowExpireDay,
      @NonNull EditText etCustomized4gFlowIsAllowPreview,
      @NonNull EditText etCustomized4gFlowIsOverseas,
      @NonNull EditText etCustomized4gFlowPackageType, @NonNull EditText etCustomized4gFlowProvider,
      @NonNull EditText etCustomized4gFlowTotalDay, @NonNull EditText etCustomized4gFlowTotalFlow,
      @NonNull EditText etCustomized4gFlowUsedFlow,
      @NonNull EditText etCustomizedAiAlertActiveInterval,
      @NonNull EditText etCustomizedAiAlertFreeInterval,
      @NonNull EditText etCustomizedAiAlertRenewInterval,
      @NonNull EditText etCustomizedCloudServiceActiveInterval,
      @NonNull EditText etCustomizedCloudServiceRenewInterval,
      @NonNull EditText etCustomizedConnectTimeoutValue,
      @NonNull EditText etCustomizedDeviceActiveDelayValue,
      @NonNull EditText etCustomizedDevicelistNoticeFloatViewShowDelay,
      @NonNull EditText etCustomizedInstructionExist, @NonNull EditText etCustomizedInstructionNull,
      @NonNull EditText etCustomizedRefreshRecDataInterval, @NonNull EditText etP2pBackupClearId) {
    this.rootView = rootView;
    this.btnClearP2pBackupCache = btnClearP2pBackupCache;
    this.btnResetShowRecharge4gDataPlanDialogTime = btnResetShowRecharge4gDataPlanDialogTime;
    this.cbCustomized4gFlowSwitch = cbCustomized4gFlowSwitch;
    this.cbCustomizedAiAlertActiveIntervalSwitch = cbCustomizedAiAlertActiveIntervalSwitch;
    this.cbCustomizedAiAlertFreeIntervalSwitch = cbCustomizedAiAlertFreeIntervalSwitch;
    this.cbCustomizedAiAlertRenewIntervalSwitch = cbCustomizedAiAlertRenewIntervalSwitch;
    this.cbCustomizedCloudServiceActiveIntervalSwitch = cbCustomizedCloudServiceActiveIntervalSwitch;
    this.cbCustomizedCloudServiceRenewIntervalSwitch = cbCustomizedCloudServiceRenewIntervalSwitch;
    this.cbCustomizedConnectTimeoutValueSwitch = cbCustomizedConnectTimeoutValueSwitch;
    this.cbCustomizedDeviceActiveDelayValueSwitch = cbCustomizedDeviceActiveDelayValueSwitch;
    this.cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch = cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch;
    this.cbCustomizedInstructionSwitch = cbCustomizedInstructionSwitch;
    this.cbCustomizedRefreshRecDataIntervalSwitch = cbCustomizedRefreshRecDataIntervalSwitch;
    this.etCustomized4gFlowDeviceId = etCustomized4gFlowDeviceId;
    this.etCustomized4gFlowExpireDay = etCustomized4gFlowExpireDay;
    this.etCustomized4gFlowIsAllowPreview = etCustomized4gFlowIsAllowPreview;
    this.etCustomized4gFlowIsOverseas = etCustomized4gFlowIsOverseas;
    this.etCustomized4gFlowPackageType = etCustomized4gFlowPackageType;
    this.etCustomized4gFlowProvider = etCustomized4gFlowProvider;
    this.etCustomized4gFlowTotalDay = etCustomized4gFlowTotalDay;
    this.etCustomized4gFlowTotalFlow = etCustomized4gFlowTotalFlow;
    this.etCustomized4gFlowUsedFlow = etCustomized4gFlowUsedFlow;
    this.etCustomizedAiAlertActiveInterval = etCustomizedAiAlertActiveInterval;
    this.etCustomizedAiAlertFreeInterval = etCustomizedAiAlertFreeInterval;
    this.etCustomizedAiAlertRenewInterval = etCustomizedAiAlertRenewInterval;
    this.etCustomizedCloudServiceActiveInterval = etCustomizedCloudServiceActiveInterval;
    this.etCustomizedCloudServiceRenewInterval = etCustomizedCloudServiceRenewInterval;
    this.etCustomizedConnectTimeoutValue = etCustomizedConnectTimeoutValue;
    this.etCustomizedDeviceActiveDelayValue = etCustomizedDeviceActiveDelayValue;
    this.etCustomizedDevicelistNoticeFloatViewShowDelay = etCustomizedDevicelistNoticeFloatViewShowDelay;
    this.etCustomizedInstructionExist = etCustomizedInstructionExist;
    this.etCustomizedInstructionNull = etCustomizedInstructionNull;
    this.etCustomizedRefreshRecDataInterval = etCustomizedRefreshRecDataInterval;
    this.etP2pBackupClearId = etP2pBackupClearId;
  }

  /**
   * The override narrows the return type from View to ConstraintLayout, which Java's covariant
   * return types allow. Callers get the concrete layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with a null parent and no attach. The XML root's layout parameters
   * then have no parent to resolve against, and the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentDeveloperDataSimulationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If it is null and attachToParent is
   * true, parent.addView throws NullPointerException before bind is reached.
   */
  @NonNull
  public static FragmentDeveloperDataSimulationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller wants attaching. With false,
    // LayoutInflater returns the layout's own root rather than parent, and that root is what bind
    // needs. parent is used here only to produce layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_developer_data_simulation_option, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation attaches it in the same way the inflater would.
      // The local root still refers to the inflated view, not to the container.
      parent.addView(root);
    }
    // Binding happens after the view is attached. A missing id therefore throws only once root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * bind accepts any view whose subtree contains these ids, not only one produced by inflate. The
   * root itself must also be a ConstraintLayout, or the cast at the final return fails.
   */
  @NonNull
  public static FragmentDeveloperDataSimulationOptionBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it survives a break. At that point it holds the
    // id whose lookup came back null, and the code after the block turns it into a resource name.
    int id;
    // Each step assigns id first, then breaks out of the block if the lookup returned null. The
    // first missing view in this fixed order ends the search, and later ids are never checked. For
    // example, if btn_clear_p2p_backup_cache is present but
    // btn_reset_show_recharge_4g_data_plan_dialog_time is not, id holds the second one when the
    // break runs, and the exception names that id.
    missingId: {
      id = R.id.btn_clear_p2p_backup_cache;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id. Its generic result is cast to Button in this assignment. If a view of some other class
      // has this id, a ClassCastException is thrown here instead of taking the missing-id path.
      Button btnClearP2pBackupCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearP2pBackupCache == null) {
        break missingId;
      }

      id = R.id.btn_reset_show_recharge_4g_data_plan_dialog_time;
      Button btnResetShowRecharge4gDataPlanDialogTime = ViewBindings.findChildViewById(rootView, id);
      if (btnResetShowRecharge4gDataPlanDialogTime == null) {
        break missingId;
      }

      // The check boxes are looked up with the same rule: assign id, look up, break on null. The
      // order of lookups only decides which id gets reported when several are missing at once.
      id = R.id.cb_customized_4g_flow_switch;
      CheckBox cbCustomized4gFlowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomized4gFlowSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_ai_alert_active_interval_switch;
      CheckBox cbCustomizedAiAlertActiveIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedAiAlertActiveIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_ai_alert_free_interval_switch;
      CheckBox cbCustomizedAiAlertFreeIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedAiAlertFreeIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_ai_alert_renew_interval_switch;
      CheckBox cbCustomizedAiAlertRenewIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedAiAlertRenewIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_cloud_service_active_interval_switch;
      CheckBox cbCustomizedCloudServiceActiveIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedCloudServiceActiveIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_cloud_service_renew_interval_switch;
      CheckBox cbCustomizedCloudServiceRenewIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedCloudServiceRenewIntervalSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_connect_timeout_value_switch;
      CheckBox cbCustomizedConnectTimeoutValueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedConnectTimeoutValueSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_device_active_delay_value_switch;
      CheckBox cbCustomizedDeviceActiveDelayValueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedDeviceActiveDelayValueSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_devicelist_notice_float_view_show_delay_switch;
      CheckBox cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_instruction_switch;
      CheckBox cbCustomizedInstructionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedInstructionSwitch == null) {
        break missingId;
      }

      id = R.id.cb_customized_refresh_rec_data_interval_switch;
      CheckBox cbCustomizedRefreshRecDataIntervalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomizedRefreshRecDataIntervalSwitch == null) {
        break missingId;
      }

      // The text fields follow. Every lookup here is mandatory, so a layout that drops any of them
      // makes bind throw, even for a field the caller never reads.
      id = R.id.et_customized4g_flow_device_id;
      EditText etCustomized4gFlowDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowDeviceId == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_expire_day;
      EditText etCustomized4gFlowExpireDay = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowExpireDay == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_is_allow_preview;
      EditText etCustomized4gFlowIsAllowPreview = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowIsAllowPreview == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_is_overseas;
      EditText etCustomized4gFlowIsOverseas = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowIsOverseas == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_package_type;
      EditText etCustomized4gFlowPackageType = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowPackageType == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_provider;
      EditText etCustomized4gFlowProvider = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowProvider == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_total_day;
      EditText etCustomized4gFlowTotalDay = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowTotalDay == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_total_flow;
      EditText etCustomized4gFlowTotalFlow = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowTotalFlow == null) {
        break missingId;
      }

      id = R.id.et_customized4g_flow_used_flow;
      EditText etCustomized4gFlowUsedFlow = ViewBindings.findChildViewById(rootView, id);
      if (etCustomized4gFlowUsedFlow == null) {
        break missingId;
      }

      id = R.id.et_customized_ai_alert_active_interval;
      EditText etCustomizedAiAlertActiveInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedAiAlertActiveInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_ai_alert_free_interval;
      EditText etCustomizedAiAlertFreeInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedAiAlertFreeInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_ai_alert_renew_interval;
      EditText etCustomizedAiAlertRenewInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedAiAlertRenewInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_cloud_service_active_interval;
      EditText etCustomizedCloudServiceActiveInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedCloudServiceActiveInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_cloud_service_renew_interval;
      EditText etCustomizedCloudServiceRenewInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedCloudServiceRenewInterval == null) {
        break missingId;
      }

      id = R.id.et_customized_connect_timeout_value;
      EditText etCustomizedConnectTimeoutValue = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedConnectTimeoutValue == null) {
        break missingId;
      }

      id = R.id.et_customized_device_active_delay_value;
      EditText etCustomizedDeviceActiveDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedDeviceActiveDelayValue == null) {
        break missingId;
      }

      id = R.id.et_customized_devicelist_notice_float_view_show_delay;
      EditText etCustomizedDevicelistNoticeFloatViewShowDelay = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedDevicelistNoticeFloatViewShowDelay == null) {
        break missingId;
      }

      id = R.id.et_customized_instruction_exist;
      EditText etCustomizedInstructionExist = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedInstructionExist == null) {
        break missingId;
      }

      id = R.id.et_customized_instruction_null;
      EditText etCustomizedInstructionNull = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedInstructionNull == null) {
        break missingId;
      }

      id = R.id.et_customized_refresh_rec_data_interval;
      EditText etCustomizedRefreshRecDataInterval = ViewBindings.findChildViewById(rootView, id);
      if (etCustomizedRefreshRecDataInterval == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id resolved to a view of
      // the expected class.
      id = R.id.et_p2p_backup_clear_id;
      EditText etP2pBackupClearId = ViewBindings.findChildViewById(rootView, id);
      if (etP2pBackupClearId == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded. A root of the
      // wrong class is therefore reported as a ClassCastException, not as a missing id. The
      // arguments are positional and must follow the constructor's parameter order.
      return new FragmentDeveloperDataSimulationOptionBinding((ConstraintLayout) rootView,
          btnClearP2pBackupCache, btnResetShowRecharge4gDataPlanDialogTime,
          cbCustomized4gFlowSwitch, cbCustomizedAiAlertActiveIntervalSwitch,
          cbCustomizedAiAlertFreeIntervalSwitch, cbCustomizedAiAlertRenewIntervalSwitch,
          cbCustomizedCloudServiceActiveIntervalSwitch, cbCustomizedCloudServiceRenewIntervalSwitch,
          cbCustomizedConnectTimeoutValueSwitch, cbCustomizedDeviceActiveDelayValueSwitch,
          cbCustomizedDevicelistNoticeFloatViewShowDelaySwitch, cbCustomizedInstructionSwitch,
          cbCustomizedRefreshRecDataIntervalSwitch, etCustomized4gFlowDeviceId,
          etCustomized4gFlowExpireDay, etCustomized4gFlowIsAllowPreview,
          etCustomized4gFlowIsOverseas, etCustomized4gFlowPackageType, etCustomized4gFlowProvider,
          etCustomized4gFlowTotalDay, etCustomized4gFlowTotalFlow, etCustomized4gFlowUsedFlow,
          etCustomizedAiAlertActiveInterval, etCustomizedAiAlertFreeInterval,
          etCustomizedAiAlertRenewInterval, etCustomizedCloudServiceActiveInterval,
          etCustomizedCloudServiceRenewInterval, etCustomizedConnectTimeoutValue,
          etCustomizedDeviceActiveDelayValue, etCustomizedDevicelistNoticeFloatViewShowDelay,
          etCustomizedInstructionExist, etCustomizedInstructionNull,
          etCustomizedRefreshRecDataInterval, etP2pBackupClearId);
    }
    // This line runs only after a break. getResourceName returns the full package:type/entry form,
    // so a missing et_p2p_backup_clear_id is reported with a name ending in
    // :id/et_p2p_backup_clear_id rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name. Code that
    // wants to catch layout mismatches from bind has to catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
