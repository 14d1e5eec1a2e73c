/*
 * Turns the inflated fragment_developer_assign_server_option layout into an object holding typed
 * final fields: checkboxes under cb_ ids and text inputs under et_ ids, all below a root
 * ConstraintLayout. inflate creates the view tree and passes its root to bind. bind looks every
 * required id up under that root in a fixed order and stops at the first one it cannot find,
 * throwing NullPointerException with that id's resource name. When every view is present, bind
 * passes them all to the private constructor, which only stores them. The class reads no text and
 * changes no checkbox; it only hands out the views.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * The private constructor is reached only from bind, after every lookup has passed its null check,
 * so instances are complete by construction and callers need no null checks on any field.
 */
public final class FragmentDeveloperAssignServerOptionBinding implements ViewBinding {
  /**
   * Holds the view given to bind, stored after its cast to ConstraintLayout and returned unchanged
   * by getRoot; it is the one field not found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are ordered by name, checkboxes first and then inputs, and the constructor parameters
   * and the lookups in bind use the same order. Keeping the three lists aligned is what makes each
   * argument land in the right field.
   */
  @NonNull
  public final CheckBox cbAppLogUploadServerSwitch;

  @NonNull
  public final CheckBox cbAssignAdLogUploadServerSwitch;

  /**
   * This checkbox shares its name stem with etAssignAlarmMsgServer and etAssignAlarmMsgPort, but
   * the class ties no checkbox to any input. Whether a switch enables its fields is decided by the
   * code that reads the binding.
   */
  @NonNull
  public final CheckBox cbAssignAlarmMsgServerSwitch;

  @NonNull
  public final CheckBox cbAssignAlarmPicServerSwitch;

  @NonNull
  public final CheckBox cbAssignAppRatingServerSwitch;

  @NonNull
  public final CheckBox cbAssignApplyForUnlockCardServerSwitch;

  @NonNull
  public final CheckBox cbAssignAuthorizeGuideServerSwitch;

  @NonNull
  public final CheckBox cbAssignBillingServerSwitch;

  @NonNull
  public final CheckBox cbAssignCancelAccountServerSwitch;

  @NonNull
  public final CheckBox cbAssignCloudServerSwitch;

  @NonNull
  public final CheckBox cbAssignDeleteAlarmPicServerSwitch;

  @NonNull
  public final CheckBox cbAssignDevOtaProgressQueryServerSwitch;

  /**
   * Two dispatch checkboxes exist, this one and cbAssignIotDispatchServerSwitch. Each matches an
   * input, etAssignDispatchServer or etAssignIotDispatchServer, only by name.
   */
  @NonNull
  public final CheckBox cbAssignDispatchServerSwitch;

  @NonNull
  public final CheckBox cbAssignEmqReportServerSwitch;

  @NonNull
  public final CheckBox cbAssignEventReportServerSwitch;

  /**
   * The plain forward server has one input, etAssignForwardServer, while the Iot forward server
   * has four. The two checkboxes with Forward in their names therefore front inputs of different
   * shapes.
   */
  @NonNull
  public final CheckBox cbAssignForwardServerSwitch;

  @NonNull
  public final CheckBox cbAssignGet4gGridTimeoutServerSwitch;

  @NonNull
  public final CheckBox cbAssignGetControlServerSwitch;

  @NonNull
  public final CheckBox cbAssignGetOversea4gMonthPriceServerSwitch;

  /**
   * cbAssignHsAdServerSwitch is the only checkbox with the Hs prefix, while six inputs carry it.
   * Nothing here groups them, so each input stays a separate field.
   */
  @NonNull
  public final CheckBox cbAssignHsAdServerSwitch;

  @NonNull
  public final CheckBox cbAssignImServerSwitch;

  @NonNull
  public final CheckBox cbAssignInstructionServerSwitch;

  @NonNull
  public final CheckBox cbAssignIotAlarmMsgServerSwitch;

  @NonNull
  public final CheckBox cbAssignIotDevInfoQueryServerSwitch;

  @NonNull
  public final CheckBox cbAssignIotDevOtaServerSwitch;

  @NonNull
  public final CheckBox cbAssignIotDispatchServerSwitch;

  @NonNull
  public final CheckBox cbAssignIotForwardServerSwitch;

  @NonNull
  public final CheckBox cbAssignKeyExchangeServerSwitch;

  @NonNull
  public final CheckBox cbAssignMqIotDevOnlineStatusQueryServerSwitch;

  @NonNull
  public final CheckBox cbAssignPreviewReportServerSwitch;

  @NonNull
  public final CheckBox cbAssignQuery4gTypeServerSwitch;

  @NonNull
  public final CheckBox cbAssignQueryFlowServerSwitch;

  @NonNull
  public final CheckBox cbAssignQueryOverseas4gTypeServerSwitch;

  @NonNull
  public final CheckBox cbAssignRechargeFlowServerSwitch;

  /**
   * One checkbox carries the Mqsl stem, but two inputs do: etAssignReplaceMqsl and
   * etAssignReplacedMqsl.
   */
  @NonNull
  public final CheckBox cbAssignReplaceMqslSwitch;

  @NonNull
  public final CheckBox cbAssignS3ServerSwitch;

  /**
   * This checkbox lacks the Switch suffix most checkboxes here carry, and its similarly named
   * input, etSpecifySocketIp, lacks the Assign prefix. Both field names follow their resource ids
   * as written.
   */
  @NonNull
  public final CheckBox cbAssignSpecifySocketIp;

  /**
   * The ucloud checkboxes sit next to each other, download then playback. The download server has
   * only an ip input, while the playback server has an ip and a port.
   */
  @NonNull
  public final CheckBox cbAssignUcloudDownloadServerSwitch;

  @NonNull
  public final CheckBox cbAssignUcloudPlaybackServerSwitch;

  /**
   * cbConnectDeviceIp and cbDisDeliverIpToCreate have no input with a matching name in this
   * binding, so their checked state is all these views expose.
   */
  @NonNull
  public final CheckBox cbConnectDeviceIp;

  @NonNull
  public final CheckBox cbDisDeliverIpToCreate;

  /**
   * cbGet4gLiveSwitch lacks the Assign prefix but shares its stem with etGet4gLiveServer; field
   * names mirror the ids as written.
   */
  @NonNull
  public final CheckBox cbGet4gLiveSwitch;

  /**
   * This is a separate view from cbAssignGetControlServerSwitch with its own id, so both checked
   * states exist side by side and neither changes the other here.
   */
  @NonNull
  public final CheckBox cbGetControlServerWithCustomizedHttpHeaderSwitch;

  @NonNull
  public final CheckBox cbMessageCenterServerSwitch;

  /**
   * First of the EditText fields. Their text is neither read nor checked here, so empty or
   * malformed entries reach whatever code reads these views unchanged.
   */
  @NonNull
  public final EditText etAppLogUploadServer;

  @NonNull
  public final EditText etAssignAdLogUploadServer;

  /**
   * Ordering by name puts each Port field ahead of its matching Server field, as with this field
   * and etAssignAlarmMsgServer. The constructor parameters and the lookups follow the same order.
   */
  @NonNull
  public final EditText etAssignAlarmMsgPort;

  @NonNull
  public final EditText etAssignAlarmMsgServer;

  /**
   * A host and port pair kept as two text inputs. The port stays text here, so turning it into a
   * number, and handling text that is not one, is left to the caller.
   */
  @NonNull
  public final EditText etAssignAlarmPicServerIp;

  @NonNull
  public final EditText etAssignAlarmPicServerPort;

  @NonNull
  public final EditText etAssignAppRatingServer;

  @NonNull
  public final EditText etAssignApplyForUnlockCardServer;

  @NonNull
  public final EditText etAssignAuthorizeGuideServer;

  @NonNull
  public final EditText etAssignBillingServer;

  @NonNull
  public final EditText etAssignCancelAccountServer;

  @NonNull
  public final EditText etAssignCloudServerIp;

  @NonNull
  public final EditText etAssignCloudServerPort;

  /**
   * This input ends in Host rather than Ip or Server; the suffix comes from the id
   * et_assign_delete_alarm_pic_server_host, and the field name follows it.
   */
  @NonNull
  public final EditText etAssignDeleteAlarmPicServerHost;

  @NonNull
  public final EditText etAssignDevOtaProgressQueryServer;

  @NonNull
  public final EditText etAssignDispatchServer;

  /**
   * A plain EditText like the rest; this class applies no input type or masking to it, so any such
   * setting comes from the layout.
   */
  @NonNull
  public final EditText etAssignEmqReportApiKey;

  @NonNull
  public final EditText etAssignEmqReportServer;

  @NonNull
  public final EditText etAssignEventReportServer;

  @NonNull
  public final EditText etAssignForwardServer;

  @NonNull
  public final EditText etAssignGet4gGridTimeoutServer;

  @NonNull
  public final EditText etAssignGetControlServer;

  @NonNull
  public final EditText etAssignGetControlServerAdAppId;

  @NonNull
  public final EditText etAssignGetOversea4gMonthPriceServer;

  @NonNull
  public final EditText etAssignHsAdAppId;

  @NonNull
  public final EditText etAssignHsAdServerHttp;

  @NonNull
  public final EditText etAssignHsAdUserIp;

  @NonNull
  public final EditText etAssignHsAdVerId;

  @NonNull
  public final EditText etAssignHsAppSysVerId;

  @NonNull
  public final EditText etAssignHsAppVerId;

  @NonNull
  public final EditText etAssignImServer;

  @NonNull
  public final EditText etAssignInstructionServer;

  /**
   * The Iot alarm message inputs repeat the alarm message pattern, port field first and server
   * field second, each under its own id.
   */
  @NonNull
  public final EditText etAssignIotAlarmMsgPort;

  @NonNull
  public final EditText etAssignIotAlarmMsgServer;

  @NonNull
  public final EditText etAssignIotDevInfoQueryServer;

  @NonNull
  public final EditText etAssignIotDevOtaServer;

  @NonNull
  public final EditText etAssignIotDispatchServer;

  /**
   * The Iot forward server is split over four inputs: call port, domain, ip and trans port. Each
   * is found and stored on its own, so bind fails if any one of the four ids is missing.
   */
  @NonNull
  public final EditText etAssignIotForwardServerCallPort;

  @NonNull
  public final EditText etAssignIotForwardServerDomain;

  @NonNull
  public final EditText etAssignIotForwardServerIp;

  @NonNull
  public final EditText etAssignIotForwardServerTransPort;

  @NonNull
  public final EditText etAssignKeyExchangeServer;

  @NonNull
  public final EditText etAssignMqIotDevOnlineStatusQueryServer;

  @NonNull
  public final EditText etAssignPreviewReportServer;

  @NonNull
  public final EditText etAssignQuery4gTypeServer;

  @NonNull
  public final EditText etAssignQueryFlowServer;

  @NonNull
  public final EditText etAssignQueryOverseas4gTypeServer;

  @NonNull
  public final EditText etAssignRechargeFlowServer;

  @NonNull
  public final EditText etAssignReplaceMqsl;

  @NonNull
  public final EditText etAssignReplacedMqsl;

  @NonNull
  public final EditText etAssignS3Server;

  @NonNull
  public final EditText etAssignUcloudDownloadServerIp;

  @NonNull
  public final EditText etAssignUcloudPlaybackServerIp;

  @NonNull
  public final EditText etAssignUcloudPlaybackServerPort;

  @NonNull
  public final EditText etGet4gLiveServer;

  @NonNull
  public final EditText etMessageCenterServer;

  @NonNull
  public final EditText etSpecifySocketIp;

  /**
   * Only bind calls this. The parameters are positional and all but the root share one of two
   * types, so swapping two CheckBox or two EditText arguments would compile and attach a view to
   * the wrong field.
   */
  private FragmentDeveloperAssignServerOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAppLogUploadServerSwitch,
      @NonNull CheckBox cbAssignAdLogUploadServerSwitch,
      @NonNull CheckBox cbAssignAlarmMsgServerSwitch,
      @NonNull CheckBox cbAssignAlarmPicServerSwitch,
      @NonNull CheckBox cbAssignAppRatingServerSwitch,
      @NonNull CheckBox cbAssignApplyForUnlockCardServerSwitch,
      @NonNull CheckBox cbAssignAuthorizeGuideServerSwitch,
      @NonNull CheckBox cbAssignBillingServerSwitch,
      @NonNull CheckBox cbAssignCancelAccountServerSwitch,
      @NonNull CheckBox cbAssignCloudServerSwitch,
      @NonNull CheckBox cbAssignDeleteAlarmPicServerSwitch,
      @NonNull CheckBox cbAssignDevOtaProgressQueryServerSwitch,
      @NonNull CheckBox cbAssignDispatchServerSwitch,
      @NonNull CheckBox cbAssignEmqReportServerSwitch,
      @NonNull CheckBox cbAssignEventReportServerSwitch,
      @NonNull CheckBox cbAssignForwardServerSwitch,
      @NonNull CheckBox cbAssignGet4gGridTimeoutServerSwitch,
      @NonNull CheckBox cbAssignGetControlServerSwitch,
      @NonNull CheckBox cbAssignGetOversea4gMonthPriceServerSwitch,
      @NonNull CheckBox cbAssignHsAdServerSwitch, @NonNull CheckBox cbAssignImServerSwitch,
      @NonNull CheckBox cbAssignInstructionServerSwitch,
      @NonNull CheckBox cbAssignIotAlarmMsgServerSwitch,
      @NonNull CheckBox cbAssignIotDevInfoQueryServerSwitch,
      @NonNull CheckBox cbAssignIotDevOtaServerSwitch,
      @NonNull CheckBox cbAssignIotDispatchServerSwitch,
      @NonNull CheckBox cbAssignIotForwardServerSwitch,
      @NonNull CheckBox cbAssignKeyExchangeServerSwitch,
      @NonNull CheckBox cbAssignMqIotDevOnlineStatusQueryServerSwitch,
      @NonNull CheckBox cbAssignPreviewReportServerSwitch,
      @NonNull CheckBox cbAssignQuery4gTypeServerSwitch,
      @NonNull CheckBox cbAssignQueryFlowServerSwitch,
      @NonNull CheckBox cbAssignQueryOverseas4gTypeServerSwitch,
      @NonNull CheckBox cbAssignRechargeFlowServerSwitch,
      @NonNull CheckBox cbAssignReplaceMqslSwitch, @NonNull CheckBox cbAssignS3ServerSwitch,
      @NonNull CheckBox cbAssignSpecifySocketIp,
      @NonNull CheckBox cbAssignUcloudDownloadServerSwitch,
      @NonNull CheckBox cbAssignUcloudPlaybackServerSwitch, @NonNull CheckBox cbConnectDeviceIp,
      @NonNull CheckBox cbDisDeliverIpToCreate, @NonNull CheckBox cbGet4gLiveSwitch,
      @NonNull CheckBox cbGetControlServerWithCustomizedHttpHeaderSwitch,
      @NonNull CheckBox cbMessageCenterServerSwitch, @NonNull EditText etAppLogUploadServer,
      @NonNull EditText etAssignAdLogUploadServer, @NonNull EditText etAssignAlarmMsgPort,
      @NonNull EditText etAssignAlarmMsgServer, @NonNull EditText etAssignAlarmPicServerIp,
      @NonNull EditText etAssignAlarmPicServerPort, @NonNull EditText etAssignAppRatingServer,
      @NonNull EditText etAssignApplyForUnlockCardServer,
      @NonNull EditText etAssignAuthorizeGuideServer, @NonNull EditText etAssignBillingServer,
      @NonNull EditText etAssignCancelAccountServer, @NonNull EditText etAssignCloudServerIp,
      @NonNull EditText etAssignCloudServerPort, @NonNull EditText etAssignDeleteAlarmPicServerHost,
      @NonNull EditText etAssignDevOtaProgressQueryServer, @NonNull EditText etAssignDispatchServer,
      @NonNull EditText etAssignEmqReportApiKey, @NonNull EditText etAssignEmqReportServer,
      @NonNull EditText etAssignEventReportServer, @NonNull EditText etAssignForwardServer,
      @NonNull EditText etAssignGet4gGridTimeoutServer, @NonNull EditText etAssignGetControlServer,
      @NonNull EditText etAssignGetControlServerAdAppId,
      @NonNull EditText etAssignGetOversea4gMonthPriceServer, @NonNull EditText etAssignHsAdAppId,
      @NonNull EditText etAssignHsAdServerHttp, @NonNull EditText etAssignHsAdUserIp,
      @NonNull EditText etAssignHsAdVerId, @NonNull EditText etAssignHsAppSysVerId,
      @NonNull EditText etAssignHsAppVerId, @NonNull EditText etAssignImServer,
      @NonNull EditText etAssignInstructionServer, @NonNull EditText etAssignIotAlarmMsgPort,
      @NonNull EditText etAssignIotAlarmMsgServer, @NonNull EditText etAssignIotDevInfoQueryServer,
      @NonNull EditText etAssignIotDevOtaServer, @NonNull EditText etAssignIotDispatchServer,
      @NonNull EditText etAssignIotForwardServerCallPort,
      @NonNull EditText etAssignIotForwardServerDomain,
      @NonNull EditText etAssignIotForwardServerIp,
      @NonNull EditText etAssignIotForwardServerTransPort,
      @NonNull EditText etAssignKeyExchangeServer,
      @NonNull EditText etAssignMqIotDevOnlineStatusQueryServer,
      @NonNull EditText etAssignPreviewReportServer, @NonNull EditText etAssignQuery4gTypeServer,
      @NonNull EditText etAssignQueryFlowServer,
      @NonNull EditText etAssignQueryOverseas4gTypeServer,
      @NonNull EditText etAssignRechargeFlowServer, @NonNull EditText etAssignReplaceMqsl,
      @NonNull EditText etAssignReplacedMqsl, @NonNull EditText etAssignS3Server,
      @NonNull EditText etAssignUcloudDownloadServerIp,
      @NonNull EditText etAssignUcloudPlaybackServerIp,
      @NonNull EditText etAssignUcloudPlaybackServerPort, @NonNull EditText etGet4gLiveServer,
      @NonNull EditText etMessageCenterServer, @NonNull EditText etSpecifySocketIp) {
    // Each argument goes straight into the field of the same name with no check, so the fields
    // refer to the very view objects bind found in the inflated tree.
    this.rootView = rootView;
    this.cbAppLogUploadServerSwitch = cbAppLogUploadServerSwitch;
    this.cbAssignAdLogUploadServerSwitch = cbAssignAdLogUploadServerSwitch;
    this.cbAssignAlarmMsgServerSwitch = cbAssignAlarmMsgServerSwitch;
    this.cbAssignAlarmPicServerSwitch = cbAssignAlarmPicServerSwitch;
    this.cbAssignAppRatingServerSwitch = cbAssignAppRatingServerSwitch;
    this.cbAssignApplyForUnlockCardServerSwitch = cbAssignApplyForUnlockCardServerSwitch;
    this.cbAssignAuthorizeGuideServerSwitch = cbAssignAuthorizeGuideServerSwitch;
    this.cbAssignBillingServerSwitch = cbAssignBillingServerSwitch;
    this.cbAssignCancelAccountServerSwitch = cbAssignCancelAccountServerSwitch;
    this.cbAssignCloudServerSwitch = cbAssignCloudServerSwitch;
    this.cbAssignDeleteAlarmPicServerSwitch = cbAssignDeleteAlarmPicServerSwitch;
    this.cbAssignDevOtaProgressQueryServerSwitch = cbAssignDevOtaProgressQueryServerSwitch;
    this.cbAssignDispatchServerSwitch = cbAssignDispatchServerSwitch;
    this.cbAssignEmqReportServerSwitch = cbAssignEmqReportServerSwitch;
    this.cbAssignEventReportServerSwitch = cbAssignEventReportServerSwitch;
    this.cbAssignForwardServerSwitch = cbAssignForwardServerSwitch;
    this.cbAssignGet4gGridTimeoutServerSwitch = cbAssignGet4gGridTimeoutServerSwitch;
    this.cbAssignGetControlServerSwitch = cbAssignGetControlServerSwitch;
    this.cbAssignGetOversea4gMonthPriceServerSwitch = cbAssignGetOversea4gMonthPriceServerSwitch;
    this.cbAssignHsAdServerSwitch = cbAssignHsAdServerSwitch;
    this.cbAssignImServerSwitch = cbAssignImServerSwitch;
    this.cbAssignInstructionServerSwitch = cbAssignInstructionServerSwitch;
    this.cbAssignIotAlarmMsgServerSwitch = cbAssignIotAlarmMsgServerSwitch;
    this.cbAssignIotDevInfoQueryServerSwitch = cbAssignIotDevInfoQueryServerSwitch;
    this.cbAssignIotDevOtaServerSwitch = cbAssignIotDevOtaServerSwitch;
    this.cbAssignIotDispatchServerSwitch = cbAssignIotDispatchServerSwitch;
    this.cbAssignIotForwardServerSwitch = cbAssignIotForwardServerSwitch;
    this.cbAssignKeyExchangeServerSwitch = cbAssignKeyExchangeServerSwitch;
    this.cbAssignMqIotDevOnlineStatusQueryServerSwitch = cbAssignMqIotDevOnlineStatusQueryServerSwitch;
    this.cbAssignPreviewReportServerSwitch = cbAssignPreviewReportServerSwitch;
    this.cbAssignQuery4gTypeServerSwitch = cbAssignQuery4gTypeServerSwitch;
    this.cbAssignQueryFlowServerSwitch = cbAssignQueryFlowServerSwitch;
    this.cbAssignQueryOverseas4gTypeServerSwitch = cbAssignQueryOverseas4gTypeServerSwitch;
    this.cbAssignRechargeFlowServerSwitch = cbAssignRechargeFlowServerSwitch;
    this.cbAssignReplaceMqslSwitch = cbAssignReplaceMqslSwitch;
    this.cbAssignS3ServerSwitch = cbAssignS3ServerSwitch;
    this.cbAssignSpecifySocketIp = cbAssignSpecifySocketIp;
    this.cbAssignUcloudDownloadServerSwitch = cbAssignUcloudDownloadServerSwitch;
    this.cbAssignUcloudPlaybackServerSwitch = cbAssignUcloudPlaybackServerSwitch;
    this.cbConnectDeviceIp = cbConnectDeviceIp;
    this.cbDisDeliverIpToCreate = cbDisDeliverIpToCreate;
    this.cbGet4gLiveSwitch = cbGet4gLiveSwitch;
    this.cbGetControlServerWithCustomizedHttpHeaderSwitch = cbGetControlServerWithCustomizedHttpHeaderSwitch;
    this.cbMessageCenterServerSwitch = cbMessageCenterServerSwitch;
    this.etAppLogUploadServer = etAppLogUploadServer;
    this.etAssignAdLogUploadServer = etAssignAdLogUploadServer;
    this.etAssignAlarmMsgPort = etAssignAlarmMsgPort;
    this.etAssignAlarmMsgServer = etAssignAlarmMsgServer;
    this.etAssignAlarmPicServerIp = etAssignAlarmPicServerIp;
    this.etAssignAlarmPicServerPort = etAssignAlarmPicServerPort;
    this.etAssignAppRatingServer = etAssignAppRatingServer;
    this.etAssignApplyForUnlockCardServer = etAssignApplyForUnlockCardServer;
    this.etAssignAuthorizeGuideServer = etAssignAuthorizeGuideServer;
    this.etAssignBillingServer = etAssignBillingServer;
    this.etAssignCancelAccountServer = etAssignCancelAccountServer;
    this.etAssignCloudServerIp = etAssignCloudServerIp;
    this.etAssignCloudServerPort = etAssignCloudServerPort;
    this.etAssignDeleteAlarmPicServerHost = etAssignDeleteAlarmPicServerHost;
    this.etAssignDevOtaProgressQueryServer = etAssignDevOtaProgressQueryServer;
    this.etAssignDispatchServer = etAssignDispatchServer;
    this.etAssignEmqReportApiKey = etAssignEmqReportApiKey;
    this.etAssignEmqReportServer = etAssignEmqReportServer;
    this.etAssignEventReportServer = etAssignEventReportServer;
    this.etAssignForwardServer = etAssignForwardServer;
    this.etAssignGet4gGridTimeoutServer = etAssignGet4gGridTimeoutServer;
    this.etAssignGetControlServer = etAssignGetControlServer;
    this.etAssignGetControlServerAdAppId = etAssignGetControlServerAdAppId;
    this.etAssignGetOversea4gMonthPriceServer = etAssignGetOversea4gMonthPriceServer;
    this.etAssignHsAdAppId = etAssignHsAdAppId;
    this.etAssignHsAdServerHttp = etAssignHsAdServerHttp;
    this.etAssignHsAdUserIp = etAssignHsAdUserIp;
    this.etAssignHsAdVerId = etAssignHsAdVerId;
    this.etAssignHsAppSysVerId = etAssignHsAppSysVerId;
    this.etAssignHsAppVerId = etAssignHsAppVerId;
    this.etAssignImServer = etAssignImServer;
    this.etAssignInstructionServer = etAssignInstructionServer;
    this.etAssignIotAlarmMsgPort = etAssignIotAlarmMsgPort;
    this.etAssignIotAlarmMsgServer = etAssignIotAlarmMsgServer;
    this.etAssignIotDevInfoQueryServer = etAssignIotDevInfoQueryServer;
    this.etAssignIotDevOtaServer = etAssignIotDevOtaServer;
    this.etAssignIotDispatchServer = etAssignIotDispatchServer;
    this.etAssignIotForwardServerCallPort = etAssignIotForwardServerCallPort;
    this.etAssignIotForwardServerDomain = etAssignIotForwardServerDomain;
    this.etAssignIotForwardServerIp = etAssignIotForwardServerIp;
    this.etAssignIotForwardServerTransPort = etAssignIotForwardServerTransPort;
    this.etAssignKeyExchangeServer = etAssignKeyExchangeServer;
    this.etAssignMqIotDevOnlineStatusQueryServer = etAssignMqIotDevOnlineStatusQueryServer;
    this.etAssignPreviewReportServer = etAssignPreviewReportServer;
    this.etAssignQuery4gTypeServer = etAssignQuery4gTypeServer;
    this.etAssignQueryFlowServer = etAssignQueryFlowServer;
    this.etAssignQueryOverseas4gTypeServer = etAssignQueryOverseas4gTypeServer;
    this.etAssignRechargeFlowServer = etAssignRechargeFlowServer;
    this.etAssignReplaceMqsl = etAssignReplaceMqsl;
    this.etAssignReplacedMqsl = etAssignReplacedMqsl;
    this.etAssignS3Server = etAssignS3Server;
    this.etAssignUcloudDownloadServerIp = etAssignUcloudDownloadServerIp;
    this.etAssignUcloudPlaybackServerIp = etAssignUcloudPlaybackServerIp;
    this.etAssignUcloudPlaybackServerPort = etAssignUcloudPlaybackServerPort;
    this.etGet4gLiveServer = etGet4gLiveServer;
    this.etMessageCenterServer = etMessageCenterServer;
    this.etSpecifySocketIp = etSpecifySocketIp;
  }

  /**
   * Returns the stored root with no lookup. When the binding came from inflate without a parent,
   * this is the view to place in a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached, so
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentDeveloperAssignServerOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView runs on null and throws NullPointerException before bind is reached.
   */
  @NonNull
  public static FragmentDeveloperAssignServerOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater size the root's layout parameters for it. attachToRoot is
    // false even when attaching, because with true the call would return the parent instead of
    // this layout's root.
    View root = inflater.inflate(R.layout.fragment_developer_assign_server_option, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so if bind then throws for a missing id, the inflated view is
      // already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run inside the labeled block missingId, in field order. The first null breaks to
   * the error path below, so the method returns a complete binding or throws, never a partial one.
   */
  @NonNull
  public static FragmentDeveloperAssignServerOptionBinding bind(@NonNull View rootView) {
    // Left unassigned at declaration. Each break follows an assignment to it, so after the block
    // it holds exactly the id whose lookup failed.
    int id;
    // break missingId jumps past the return to the two statements after the block, which are the
    // only code outside it.
    missingId: {
      id = R.id.cb_app_log_upload_server_switch;
      // findChildViewById returns null when no view beneath rootView has the id. Its generic
      // result is cast on assignment, so a view of another type under this id throws
      // ClassCastException here instead of breaking out.
      CheckBox cbAppLogUploadServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAppLogUploadServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_ad_log_upload_server_switch;
      CheckBox cbAssignAdLogUploadServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignAdLogUploadServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_alarm_msg_server_switch;
      CheckBox cbAssignAlarmMsgServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignAlarmMsgServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_alarm_pic_server_switch;
      CheckBox cbAssignAlarmPicServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignAlarmPicServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_app_rating_server_switch;
      CheckBox cbAssignAppRatingServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignAppRatingServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_apply_for_unlock_card_server_switch;
      CheckBox cbAssignApplyForUnlockCardServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignApplyForUnlockCardServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_authorize_guide_server_switch;
      CheckBox cbAssignAuthorizeGuideServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignAuthorizeGuideServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_billing_server_switch;
      CheckBox cbAssignBillingServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignBillingServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_cancel_account_server_switch;
      CheckBox cbAssignCancelAccountServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignCancelAccountServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_cloud_server_switch;
      CheckBox cbAssignCloudServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignCloudServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_delete_alarm_pic_server_switch;
      CheckBox cbAssignDeleteAlarmPicServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignDeleteAlarmPicServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_dev_ota_progress_query_server_switch;
      CheckBox cbAssignDevOtaProgressQueryServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignDevOtaProgressQueryServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_dispatch_server_switch;
      CheckBox cbAssignDispatchServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignDispatchServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_emq_report_server_switch;
      CheckBox cbAssignEmqReportServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignEmqReportServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_event_report_server_switch;
      CheckBox cbAssignEventReportServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignEventReportServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_forward_server_switch;
      CheckBox cbAssignForwardServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignForwardServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_get_4g_grid_timeout_server_switch;
      CheckBox cbAssignGet4gGridTimeoutServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignGet4gGridTimeoutServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_get_control_server_switch;
      CheckBox cbAssignGetControlServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignGetControlServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_get_oversea_4g_month_price_server_switch;
      CheckBox cbAssignGetOversea4gMonthPriceServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignGetOversea4gMonthPriceServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_hs_ad_server_switch;
      CheckBox cbAssignHsAdServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignHsAdServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_im_server_switch;
      CheckBox cbAssignImServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignImServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_instruction_server_switch;
      CheckBox cbAssignInstructionServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignInstructionServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_iot_alarm_msg_server_switch;
      CheckBox cbAssignIotAlarmMsgServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignIotAlarmMsgServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_iot_dev_info_query_server_switch;
      CheckBox cbAssignIotDevInfoQueryServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignIotDevInfoQueryServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_iot_dev_ota_server_switch;
      CheckBox cbAssignIotDevOtaServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignIotDevOtaServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_iot_dispatch_server_switch;
      CheckBox cbAssignIotDispatchServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignIotDispatchServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_iot_forward_server_switch;
      CheckBox cbAssignIotForwardServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignIotForwardServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_key_exchange_server_switch;
      CheckBox cbAssignKeyExchangeServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignKeyExchangeServerSwitch == null) {
        break missingId;
      }

      // The longest id here. Renaming it in the layout means changing this R.id constant, the
      // field, the constructor parameter and its assignment together, or the lookup fails and bind
      // throws.
      id = R.id.cb_assign_mq_iot_dev_online_status_query_server_switch;
      CheckBox cbAssignMqIotDevOnlineStatusQueryServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignMqIotDevOnlineStatusQueryServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_preview_report_server_switch;
      CheckBox cbAssignPreviewReportServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignPreviewReportServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_query_4g_type_server_switch;
      CheckBox cbAssignQuery4gTypeServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignQuery4gTypeServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_query_flow_server_switch;
      CheckBox cbAssignQueryFlowServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignQueryFlowServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_query_overseas_4g_type_server_switch;
      CheckBox cbAssignQueryOverseas4gTypeServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignQueryOverseas4gTypeServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_recharge_flow_server_switch;
      CheckBox cbAssignRechargeFlowServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignRechargeFlowServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_replace_mqsl_switch;
      CheckBox cbAssignReplaceMqslSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignReplaceMqslSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_s3_server_switch;
      CheckBox cbAssignS3ServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignS3ServerSwitch == null) {
        break missingId;
      }

      // This checkbox id ends in specify_socket_ip rather than _switch; the lookup depends only on
      // the exact id, not on any naming pattern.
      id = R.id.cb_assign_specify_socket_ip;
      CheckBox cbAssignSpecifySocketIp = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignSpecifySocketIp == null) {
        break missingId;
      }

      id = R.id.cb_assign_ucloud_download_server_switch;
      CheckBox cbAssignUcloudDownloadServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignUcloudDownloadServerSwitch == null) {
        break missingId;
      }

      id = R.id.cb_assign_ucloud_playback_server_switch;
      CheckBox cbAssignUcloudPlaybackServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAssignUcloudPlaybackServerSwitch == null) {
        break missingId;
      }

      // From here on the checkbox ids drop the assign prefix. These lookups are still required, so
      // a layout without any of them makes bind throw.
      id = R.id.cb_connect_device_ip;
      CheckBox cbConnectDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (cbConnectDeviceIp == null) {
        break missingId;
      }

      id = R.id.cb_dis_deliver_ip_to_create;
      CheckBox cbDisDeliverIpToCreate = ViewBindings.findChildViewById(rootView, id);
      if (cbDisDeliverIpToCreate == null) {
        break missingId;
      }

      id = R.id.cb_get_4g_live_switch;
      CheckBox cbGet4gLiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbGet4gLiveSwitch == null) {
        break missingId;
      }

      id = R.id.cb_get_control_server_with_customized_http_header_switch;
      CheckBox cbGetControlServerWithCustomizedHttpHeaderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbGetControlServerWithCustomizedHttpHeaderSwitch == null) {
        break missingId;
      }

      id = R.id.cb_message_center_server_switch;
      CheckBox cbMessageCenterServerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbMessageCenterServerSwitch == null) {
        break missingId;
      }

      // Input lookups start only after every checkbox lookup has succeeded. If
      // cb_assign_s3_server_switch and et_assign_s3_server were both missing, the message would
      // name cb_assign_s3_server_switch.
      id = R.id.et_app_log_upload_server;
      EditText etAppLogUploadServer = ViewBindings.findChildViewById(rootView, id);
      if (etAppLogUploadServer == null) {
        break missingId;
      }

      id = R.id.et_assign_ad_log_upload_server;
      EditText etAssignAdLogUploadServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignAdLogUploadServer == null) {
        break missingId;
      }

      // Port inputs are looked up before their server inputs because of the ordering by name. With
      // both et_assign_alarm_msg_port and et_assign_alarm_msg_server missing, the port id is the
      // one reported.
      id = R.id.et_assign_alarm_msg_port;
      EditText etAssignAlarmMsgPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssignAlarmMsgPort == null) {
        break missingId;
      }

      id = R.id.et_assign_alarm_msg_server;
      EditText etAssignAlarmMsgServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignAlarmMsgServer == null) {
        break missingId;
      }

      id = R.id.et_assign_alarm_pic_server_ip;
      EditText etAssignAlarmPicServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etAssignAlarmPicServerIp == null) {
        break missingId;
      }

      id = R.id.et_assign_alarm_pic_server_port;
      EditText etAssignAlarmPicServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssignAlarmPicServerPort == null) {
        break missingId;
      }

      id = R.id.et_assign_app_rating_server;
      EditText etAssignAppRatingServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignAppRatingServer == null) {
        break missingId;
      }

      id = R.id.et_assign_apply_for_unlock_card_server;
      EditText etAssignApplyForUnlockCardServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignApplyForUnlockCardServer == null) {
        break missingId;
      }

      id = R.id.et_assign_authorize_guide_server;
      EditText etAssignAuthorizeGuideServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignAuthorizeGuideServer == null) {
        break missingId;
      }

      id = R.id.et_assign_billing_server;
      EditText etAssignBillingServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignBillingServer == null) {
        break missingId;
      }

      id = R.id.et_assign_cancel_account_server;
      EditText etAssignCancelAccountServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignCancelAccountServer == null) {
        break missingId;
      }

      // Here ip sorts before port, so a layout missing both cloud inputs reports
      // et_assign_cloud_server_ip.
      id = R.id.et_assign_cloud_server_ip;
      EditText etAssignCloudServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etAssignCloudServerIp == null) {
        break missingId;
      }

      id = R.id.et_assign_cloud_server_port;
      EditText etAssignCloudServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssignCloudServerPort == null) {
        break missingId;
      }

      id = R.id.et_assign_delete_alarm_pic_server_host;
      EditText etAssignDeleteAlarmPicServerHost = ViewBindings.findChildViewById(rootView, id);
      if (etAssignDeleteAlarmPicServerHost == null) {
        break missingId;
      }

      id = R.id.et_assign_dev_ota_progress_query_server;
      EditText etAssignDevOtaProgressQueryServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignDevOtaProgressQueryServer == null) {
        break missingId;
      }

      id = R.id.et_assign_dispatch_server;
      EditText etAssignDispatchServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignDispatchServer == null) {
        break missingId;
      }

      id = R.id.et_assign_emq_report_api_key;
      EditText etAssignEmqReportApiKey = ViewBindings.findChildViewById(rootView, id);
      if (etAssignEmqReportApiKey == null) {
        break missingId;
      }

      id = R.id.et_assign_emq_report_server;
      EditText etAssignEmqReportServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignEmqReportServer == null) {
        break missingId;
      }

      id = R.id.et_assign_event_report_server;
      EditText etAssignEventReportServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignEventReportServer == null) {
        break missingId;
      }

      id = R.id.et_assign_forward_server;
      EditText etAssignForwardServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignForwardServer == null) {
        break missingId;
      }

      // This id is spelled get4g without an underscore, unlike the checkbox id
      // cb_assign_get_4g_grid_timeout_server_switch, although both field names read Get4g; each
      // lookup needs its own exact constant.
      id = R.id.et_assign_get4g_grid_timeout_server;
      EditText etAssignGet4gGridTimeoutServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignGet4gGridTimeoutServer == null) {
        break missingId;
      }

      id = R.id.et_assign_get_control_server;
      EditText etAssignGetControlServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignGetControlServer == null) {
        break missingId;
      }

      id = R.id.et_assign_get_control_server_ad_app_id;
      EditText etAssignGetControlServerAdAppId = ViewBindings.findChildViewById(rootView, id);
      if (etAssignGetControlServerAdAppId == null) {
        break missingId;
      }

      // Same split here: oversea4g in this id against oversea_4g in the checkbox id, while both
      // field names read Oversea4g.
      id = R.id.et_assign_get_oversea4g_month_price_server;
      EditText etAssignGetOversea4gMonthPriceServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignGetOversea4gMonthPriceServer == null) {
        break missingId;
      }

      // The six Hs inputs are looked up one after another; the one checkbox with that prefix was
      // checked earlier along with the other cb_ ids.
      id = R.id.et_assign_hs_ad_app_id;
      EditText etAssignHsAdAppId = ViewBindings.findChildViewById(rootView, id);
      if (etAssignHsAdAppId == null) {
        break missingId;
      }

      id = R.id.et_assign_hs_ad_server_http;
      EditText etAssignHsAdServerHttp = ViewBindings.findChildViewById(rootView, id);
      if (etAssignHsAdServerHttp == null) {
        break missingId;
      }

      id = R.id.et_assign_hs_ad_user_ip;
      EditText etAssignHsAdUserIp = ViewBindings.findChildViewById(rootView, id);
      if (etAssignHsAdUserIp == null) {
        break missingId;
      }

      id = R.id.et_assign_hs_ad_ver_id;
      EditText etAssignHsAdVerId = ViewBindings.findChildViewById(rootView, id);
      if (etAssignHsAdVerId == null) {
        break missingId;
      }

      id = R.id.et_assign_hs_app_sys_ver_id;
      EditText etAssignHsAppSysVerId = ViewBindings.findChildViewById(rootView, id);
      if (etAssignHsAppSysVerId == null) {
        break missingId;
      }

      id = R.id.et_assign_hs_app_ver_id;
      EditText etAssignHsAppVerId = ViewBindings.findChildViewById(rootView, id);
      if (etAssignHsAppVerId == null) {
        break missingId;
      }

      // A failure this far in still discards every view already found. They are only local
      // variables, and they go out of scope when the exception is thrown.
      id = R.id.et_assign_im_server;
      EditText etAssignImServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignImServer == null) {
        break missingId;
      }

      id = R.id.et_assign_instruction_server;
      EditText etAssignInstructionServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignInstructionServer == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_alarm_msg_port;
      EditText etAssignIotAlarmMsgPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotAlarmMsgPort == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_alarm_msg_server;
      EditText etAssignIotAlarmMsgServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotAlarmMsgServer == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_dev_info_query_server;
      EditText etAssignIotDevInfoQueryServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotDevInfoQueryServer == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_dev_ota_server;
      EditText etAssignIotDevOtaServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotDevOtaServer == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_dispatch_server;
      EditText etAssignIotDispatchServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotDispatchServer == null) {
        break missingId;
      }

      // The four Iot forward server inputs are looked up in name order, call port, domain, ip,
      // trans port, so the first of them missing from the layout is the one named.
      id = R.id.et_assign_iot_forward_server_call_port;
      EditText etAssignIotForwardServerCallPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotForwardServerCallPort == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_forward_server_domain;
      EditText etAssignIotForwardServerDomain = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotForwardServerDomain == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_forward_server_ip;
      EditText etAssignIotForwardServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotForwardServerIp == null) {
        break missingId;
      }

      id = R.id.et_assign_iot_forward_server_trans_port;
      EditText etAssignIotForwardServerTransPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssignIotForwardServerTransPort == null) {
        break missingId;
      }

      id = R.id.et_assign_key_exchange_server;
      EditText etAssignKeyExchangeServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignKeyExchangeServer == null) {
        break missingId;
      }

      id = R.id.et_assign_mq_iot_dev_online_status_query_server;
      EditText etAssignMqIotDevOnlineStatusQueryServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignMqIotDevOnlineStatusQueryServer == null) {
        break missingId;
      }

      id = R.id.et_assign_preview_report_server;
      EditText etAssignPreviewReportServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignPreviewReportServer == null) {
        break missingId;
      }

      // query4g in this id, but query_4g in cb_assign_query_4g_type_server_switch; the two
      // constants differ even though the field names match in form.
      id = R.id.et_assign_query4g_type_server;
      EditText etAssignQuery4gTypeServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignQuery4gTypeServer == null) {
        break missingId;
      }

      id = R.id.et_assign_query_flow_server;
      EditText etAssignQueryFlowServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignQueryFlowServer == null) {
        break missingId;
      }

      // The same split for the overseas type server: overseas4g in this id, overseas_4g in the
      // checkbox id.
      id = R.id.et_assign_query_overseas4g_type_server;
      EditText etAssignQueryOverseas4gTypeServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignQueryOverseas4gTypeServer == null) {
        break missingId;
      }

      id = R.id.et_assign_recharge_flow_server;
      EditText etAssignRechargeFlowServer = ViewBindings.findChildViewById(rootView, id);
      if (etAssignRechargeFlowServer == null) {
        break missingId;
      }

      // The two Mqsl inputs are looked up back to back and passed in the same order. Reversing
      // them in the constructor call would still compile, since both are EditText, but would swap
      // the fields.
      id = R.id.et_assign_replace_mqsl;
      EditText etAssignReplaceMqsl = ViewBindings.findChildViewById(rootView, id);
      if (etAssignReplaceMqsl == null) {
        break missingId;
      }

      id = R.id.et_assign_replaced_mqsl;
      EditText etAssignReplacedMqsl = ViewBindings.findChildViewById(rootView, id);
      if (etAssignReplacedMqsl == null) {
        break missingId;
      }

      id = R.id.et_assign_s3_server;
      EditText etAssignS3Server = ViewBindings.findChildViewById(rootView, id);
      if (etAssignS3Server == null) {
        break missingId;
      }

      id = R.id.et_assign_ucloud_download_server_ip;
      EditText etAssignUcloudDownloadServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etAssignUcloudDownloadServerIp == null) {
        break missingId;
      }

      id = R.id.et_assign_ucloud_playback_server_ip;
      EditText etAssignUcloudPlaybackServerIp = ViewBindings.findChildViewById(rootView, id);
      if (etAssignUcloudPlaybackServerIp == null) {
        break missingId;
      }

      id = R.id.et_assign_ucloud_playback_server_port;
      EditText etAssignUcloudPlaybackServerPort = ViewBindings.findChildViewById(rootView, id);
      if (etAssignUcloudPlaybackServerPort == null) {
        break missingId;
      }

      // et_get4g_live_server has no underscore before 4g, unlike cb_get_4g_live_switch; lookups
      // match exact ids only.
      id = R.id.et_get4g_live_server;
      EditText etGet4gLiveServer = ViewBindings.findChildViewById(rootView, id);
      if (etGet4gLiveServer == null) {
        break missingId;
      }

      id = R.id.et_message_center_server;
      EditText etMessageCenterServer = ViewBindings.findChildViewById(rootView, id);
      if (etMessageCenterServer == null) {
        break missingId;
      }

      // Last lookup. Only after it succeeds does control reach the constructor call, and nothing
      // before this point has stored any view in a field.
      id = R.id.et_specify_socket_ip;
      EditText etSpecifySocketIp = ViewBindings.findChildViewById(rootView, id);
      if (etSpecifySocketIp == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException at this cast, after all lookups have already succeeded.
      return new FragmentDeveloperAssignServerOptionBinding((ConstraintLayout) rootView,
          cbAppLogUploadServerSwitch, cbAssignAdLogUploadServerSwitch, cbAssignAlarmMsgServerSwitch,
          cbAssignAlarmPicServerSwitch, cbAssignAppRatingServerSwitch,
          cbAssignApplyForUnlockCardServerSwitch, cbAssignAuthorizeGuideServerSwitch,
          cbAssignBillingServerSwitch, cbAssignCancelAccountServerSwitch, cbAssignCloudServerSwitch,
          cbAssignDeleteAlarmPicServerSwitch, cbAssignDevOtaProgressQueryServerSwitch,
          cbAssignDispatchServerSwitch, cbAssignEmqReportServerSwitch,
          cbAssignEventReportServerSwitch, cbAssignForwardServerSwitch,
          cbAssignGet4gGridTimeoutServerSwitch, cbAssignGetControlServerSwitch,
          cbAssignGetOversea4gMonthPriceServerSwitch, cbAssignHsAdServerSwitch,
          cbAssignImServerSwitch, cbAssignInstructionServerSwitch, cbAssignIotAlarmMsgServerSwitch,
          cbAssignIotDevInfoQueryServerSwitch, cbAssignIotDevOtaServerSwitch,
          cbAssignIotDispatchServerSwitch, cbAssignIotForwardServerSwitch,
          cbAssignKeyExchangeServerSwitch, cbAssignMqIotDevOnlineStatusQueryServerSwitch,
          cbAssignPreviewReportServerSwitch, cbAssignQuery4gTypeServerSwitch,
          cbAssignQueryFlowServerSwitch, cbAssignQueryOverseas4gTypeServerSwitch,
          cbAssignRechargeFlowServerSwitch, cbAssignReplaceMqslSwitch, cbAssignS3ServerSwitch,
          cbAssignSpecifySocketIp, cbAssignUcloudDownloadServerSwitch,
          cbAssignUcloudPlaybackServerSwitch, cbConnectDeviceIp, cbDisDeliverIpToCreate,
          cbGet4gLiveSwitch, cbGetControlServerWithCustomizedHttpHeaderSwitch,
          cbMessageCenterServerSwitch, etAppLogUploadServer, etAssignAdLogUploadServer,
          etAssignAlarmMsgPort, etAssignAlarmMsgServer, etAssignAlarmPicServerIp,
          etAssignAlarmPicServerPort, etAssignAppRatingServer, etAssignApplyForUnlockCardServer,
          etAssignAuthorizeGuideServer, etAssignBillingServer, etAssignCancelAccountServer,
          etAssignCloudServerIp, etAssignCloudServerPort, etAssignDeleteAlarmPicServerHost,
          etAssignDevOtaProgressQueryServer, etAssignDispatchServer, etAssignEmqReportApiKey,
          etAssignEmqReportServer, etAssignEventReportServer, etAssignForwardServer,
          etAssignGet4gGridTimeoutServer, etAssignGetControlServer, etAssignGetControlServerAdAppId,
          etAssignGetOversea4gMonthPriceServer, etAssignHsAdAppId, etAssignHsAdServerHttp,
          etAssignHsAdUserIp, etAssignHsAdVerId, etAssignHsAppSysVerId, etAssignHsAppVerId,
          etAssignImServer, etAssignInstructionServer, etAssignIotAlarmMsgPort,
          etAssignIotAlarmMsgServer, etAssignIotDevInfoQueryServer, etAssignIotDevOtaServer,
          etAssignIotDispatchServer, etAssignIotForwardServerCallPort,
          etAssignIotForwardServerDomain, etAssignIotForwardServerIp,
          etAssignIotForwardServerTransPort, etAssignKeyExchangeServer,
          etAssignMqIotDevOnlineStatusQueryServer, etAssignPreviewReportServer,
          etAssignQuery4gTypeServer, etAssignQueryFlowServer, etAssignQueryOverseas4gTypeServer,
          etAssignRechargeFlowServer, etAssignReplaceMqsl, etAssignReplacedMqsl, etAssignS3Server,
          etAssignUcloudDownloadServerIp, etAssignUcloudPlaybackServerIp,
          etAssignUcloudPlaybackServerPort, etGet4gLiveServer, etMessageCenterServer,
          etSpecifySocketIp);
    }
    // Reached only through a break. getResourceName gives a name of the form package:id/entry, so
    // a missing et_specify_socket_ip produces a message ending in id/et_specify_socket_ip.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. Once that view is restored, binding again may report the
    // next missing id further along the order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
