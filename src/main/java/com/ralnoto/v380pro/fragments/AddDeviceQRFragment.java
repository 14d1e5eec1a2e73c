/*
 * Runs the QR-code network setup for adding a camera. The screens are an optional reset and
 * indicator-light guide, a Wi-Fi picker with 5 GHz and password checks, a generated QR image, and
 * a waiting screen. The QR carries the SSID, the password, a config ID and sometimes a bind token.
 * After the user confirms the device took the code, three checks race to report success: a LAN
 * search thread, a delayed WAN online-status thread and the activity's bind-status poll. Their
 * results arrive as Messages on mBaseFragmentHandler and are settled in dealWithSearchResult.
 * Generation counters cancel running threads, mCurrentLayoutType drives back navigation and
 * timeouts, and much shared state lives on the host AddDeviceActivity, which is read and written
 * directly.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.DeviceCloudInfoJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceQrBinding;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.InputDevIdDialog;
import com.ralnoto.v380pro.ui.MayNonsupport5gDialog;
import com.ralnoto.v380pro.ui.QRConfigNetBottomDialog;
import com.ralnoto.v380pro.ui.ScanQeCodeTipsDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ToastUtils;
import com.ralnoto.v380pro.widgets.SwitchConfigNetPopupWindow;
import com.ralnoto.v380pro.defines.Constants;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * binding, mBaseFragmentHandler and mAttachActivity are not declared here and come from
 * BaseFragment. Every background result in this class is posted to that handler, and the override
 * of handleMessage below is where the results are read.
 */
public class AddDeviceQRFragment extends BaseFragment<FragmentAddDeviceQrBinding> {

    private static final String TAG = "AddDeviceQRFragment";
    /**
     * Argument key for the start type, read in initViews with Bundle.getInt. If the key is missing
     * the value is 0, which matches no case in the switch there, so the Wi-Fi picker is shown just
     * as for START_TYPE_QR.
     */
    private static final String KEY_START_TYPE = "KEY_START_TYPE";

    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    /**
     * Delay in milliseconds between confirming the scan and starting the WAN search. The WAN
     * search starts only if the LAN search is still running at that point, so a LAN result or an
     * exit within 10 s means no WAN thread is started.
     */
    private static final long WAN_SEARCH_DELAYED = 10000L;

    /**
     * Start types passed to newInstance. Types 2, 3 and 4 open on a device-reset guide with its
     * own GIF and text. Every other value opens on the Wi-Fi picker. Type 5 also submits the form
     * at once in initViews when the SSID shown matches the one the activity already holds.
     */
    public static final int START_TYPE_QR = 1; //其他页面跳转进入
    public static final int START_TYPE_WIFI_LOW_POWER = 2;
    public static final int START_TYPE_DOOR_BELL = 3; //门铃设备
    public static final int START_TYPE_GUN_DEVICE = 4; //枪机设备
    public static final int START_TYPE_FORM_AP = 5; //AP配网流程不支持该WI-FI跳转过来

    public static final int WIFI_SETTING_REQUEST_CODE = 11;

    /**
     * Values stored in mCurrentLayoutType by the show*Layout methods. backMethod, the QR timeout,
     * the switch-way popup and the reset-guide button all branch on the current value.
     */
    private static final int LAYOUT_TYPE_SELECT_WIFI = 1;
    private static final int LAYOUT_TYPE_SCAN_QR = 2;
    private static final int LAYOUT_TYPE_CONNECT_NETWORKING = 3;
    private static final int LAYOUT_TYPE_CONNECT_NETWORK_FAIL = 4;
    private static final int LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID = 5;

    private static final int LAYOUT_TYPE_RESET_DEVICE = 6; //重置设备页面
    private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT = 7; //点亮页面
    private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION = 8; //点亮指示灯描述页面

    /**
     * Set once in onAttach. Most flow state lives on this activity: the scanned device QR, the
     * country code, the scan lists, the repeater station info and the bind flags.
     */
    private AddDeviceActivity mActivity;
    private int mStartType = START_TYPE_QR;

    /**
     * Tracks the screen currently shown. It changes only through the show*Layout methods, so any
     * new screen must set it there too, or back navigation will misroute.
     */
    private int mCurrentLayoutType = LAYOUT_TYPE_SELECT_WIFI;

    /**
     * Codes carried in msg.arg2 for messages whose arg1 is 1. The two search threads in this class
     * only ever send RESULT_DEVICE_SEARCH_OK or RESULT_DEVICE_SEARCH_FAIL, and
     * dealWithSearchResult also accepts 10 and 11 from the bind-status poll.
     */
    private static final int RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL = -1;
    private static final int RESULT_DEVICE_LAN_LOGIN_FAILED = 0;
    private static final int RESULT_DEVICE_NETWORK_CONFIG_OK = 1;
    private static final int RESULT_DEVICE_SEARCH_OK = 2;
    private static final int RESULT_DEVICE_SEARCH_FAIL = 3;

    private static final String KEY_CONFIG_ID = "KEY_CONFIG_ID";

    /**
     * -1 means no config ID has been assigned yet. createAndShowQR assigns it once from
     * GlobalDefines.getConfigID, and it is saved and restored across recreation. As a result, a
     * rebuilt QR and the LAN search, which filters by this ID, keep agreeing.
     */
    private int mConfigID = -1;
    private QRConfigNetBottomDialog mBreakConfigDialog; //退出重试弹窗

    private static final int RE_CONNECT_HOST_MAX = 5;
    private CommonBottomDialog mWiFiNotEqualsDialog = null;
    /**
     * Time in whole seconds, not milliseconds, when the QR was last shown (see
     * setStartConfigTime). WanSearchThread passes it to LoginHelper.getSearchStatFromMR.
     */
    private long startConfigTime = 0L;
    /**
     * Generation counter for the LAN search. Starting a search increments it and hands the new
     * value to the thread. Stopping increments it again, so the running thread's loop condition
     * fails and it sends no message.
     */
    private int mLanSearchThreadID;
    /**
     * Same generation scheme as mLanSearchThreadID, but only for WanSearchThread. Stopping the WAN
     * search consists of nothing but bumping this counter.
     */
    private int mWanSearchThreadID = 0;
    /**
     * True from startLanSearchThread until stopLanSearchThread. The delayed WAN start reads it,
     * and so does onStop, which decides from it whether to resume searching on return.
     */
    private boolean mIsLanSearching = false;
    /**
     * Cleared at each LAN start. The first SEARCH_OK message sets it, so the LAN and WAN threads
     * finding the same device lead to one success path, not two.
     */
    private boolean mIsOldDeviceSearchSuccessHandled = false;
    /**
     * 0 when no device ID is known. A value above 0 enables matching LAN results by ID, starting
     * the WAN search and the old-platform QR path. The same value goes to the bind-status poll.
     */
    private int mDeviceId;
    /**
     * Set in onStop when a LAN search was running. onResume then clears it and restarts the
     * waiting screen, both searches and the bind poll.
     */
    private boolean mIsSearchPaused = false;

    private Runnable mScanQRTimeoutRunnable = null; //二维码等待120s超时

    /**
     * Compared with Defines.DEVICE_PLATFORM_TYPE_NEW. Any lower value counts as an old-platform
     * device, which gets a QR without a bind token and may be followed by the WAN search.
     */
    private int mPlatform = 0;
    /**
     * Null until known. Once set here, or via the token request in createAndShowQR, later QR
     * builds embed it without another request. The same token is copied to the activity and passed
     * to the bind-status poll.
     */
    private String mBindToken = null;

    /**
     * When true, the SSID and password come from the repeater station's access point info instead
     * of the phone's Wi-Fi. The password and 5 GHz checks are then skipped, and a device ID is
     * asked for if no QR was scanned.
     */
    private boolean isSelectedRepeaterStationNet = false;
    /**
     * Becomes true once the user picks a network in the picker dialog. From then on, onResume and
     * network-state changes no longer overwrite the name and password fields with the phone's
     * current connection.
     */
    private boolean isSelectedWiFi = false;
    /**
     * 5 GHz and 2.4 GHz support of the chosen network. Only the combination of 5 GHz true and 2.4
     * GHz false counts as a 5 GHz-only network, which is the case that triggers the warnings.
     */
    private boolean selectedWiFiSupport5G = false;
    private boolean selectedWiFiSupport24G = false;
    private ActivateDeviceDialog activateDeviceDialog;
    private Runnable timeoutRunnable;
    /**
     * Created on the first QR display and reused for later ones, so only one tips dialog instance
     * exists per fragment.
     */
    private ScanQeCodeTipsDialog scanQeCodeTipsDialog = null;

    /**
     * 是否可以切换配网方式
     */
    private boolean mCanSwitchConfigWay;
    /**
     * Written only by updateSwitchButton. While it is true, the switch button is hidden, and both
     * the click handler and the popup callback return at once.
     */
    private boolean mCheckingConfigStatus;// 标志是 当前配网的状态 用来处理 切换方式 按钮的显示
    /**
     * Model string from the arguments, or null. When it is set, it overrides the model of an
     * auto-activated device, and it is written to the database for an old-platform device whose
     * stored model is empty, "null" or different.
     */
    private String qrModel;

    /**
     * A null deviceModel leaves the model key out, so qrModel stays null and no model override
     * happens later.
     */
    public static AddDeviceQRFragment newInstance(int startType, String deviceModel) {
        AddDeviceQRFragment fragment = new AddDeviceQRFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_START_TYPE, startType);
        if (deviceModel != null) {
            args.putString("KEY_NEW_DEVICE_MODEL", deviceModel);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AddDeviceActivity; any other host throws a
        // ClassCastException here.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the config ID saved in onSaveInstanceState. A QR rebuilt after recreation then
        // carries the same ID that the LAN search looks for.
        if (savedInstanceState != null) {
            mConfigID = savedInstanceState.getInt(KEY_CONFIG_ID);
            LogUtil.d(TAG, "onCreate: savedInstanceState mConfigID=" + mConfigID);
        }
    }

    @Override
    protected int[] bindClickId() {
        // View IDs whose clicks are routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_device_not_support_5g_wifi,
                R.id.ibt_switch_wifi, R.id.iv_swicth_wifi,
                R.id.btn_select_wifi_confirm,
                R.id.iv_qr, R.id.iv_qr_max,
                R.id.tv_not_hear_success_voice,
                R.id.btn_scan_qr_confirm,
                R.id.tv_instruct_light_not_flashing, R.id.btn_instruct_light_flashing,
                R.id.cl_teaching_video, R.id.btn_right_common_top_bar
        };
    }

    @Override
    protected void onClicked(View v) {
        // Clicks are ignored unless the container currently holds an AddDeviceQRFragment.
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (fragment == null || !(fragment instanceof AddDeviceQRFragment)) {
            LogUtil.w("xdt_test_20211229", "不是AddDeviceQRFragment点的");
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.cl_teaching_video) {
            H5PayActivity.actionStart(mActivity, OkHttpUtil.getTeachingVideoQrCodeUrl(mActivity), 0);
        } else if (id == R.id.btn_right_common_top_bar) {

            // 显示 切换配网方式的弹框
            if (!mCanSwitchConfigWay || mCheckingConfigStatus) {
                return;
            }
            // Opens the switch popup with 2 as the current way. The guard above returns early when
            // only one way is supported or while results are awaited.
            mActivity.showSwitchConfigNetWayPopupWindow(
                    binding.commonTopBar.btnRightCommonTopBar,
                    2,
                    new SwitchConfigNetPopupWindow.IClickListener() {
                        @Override
                        public void onItemClick(@NonNull PopupWindow popupWindow, int way) {
                            // Checked again because the status may have changed while the popup
                            // was open.
                            if (!mCanSwitchConfigWay || mCheckingConfigStatus) {
                                return;
                            }
                            LogUtil.d(TAG, "onItemClick() called with: popupWindow = [" + popupWindow + "], way = [" + way + "]");
                            // 2 为当前的二维码配网方式
                            if (way == 2) {
                                return;
                            }
                            // Choosing 2, the current way, returned above and leaves the popup
                            // open. Any other choice closes it first.
                            popupWindow.dismiss();
                            // For AP (1) or Bluetooth (3) this fragment tears itself down before
                            // the activity starts the new way. It shrinks the QR, restores
                            // brightness, stops all searches and the bind poll, and drops pending
                            // handler work.
                            if (way == 1 || way == 3) {
                                // Cleared so that onDestroy keeps mIntCountryCode for the next way
                                // instead of resetting it to -1.
                                mActivity.needClearCountryCodeAfterFragmentDestroy = false;
                                if (binding.clQrMax.getVisibility() == View.VISIBLE) {
                                    scaleQr(false);
                                }

                                // Only the QR screen raises brightness (to 255 in
                                // showScanQRLayout), so it is restored only when leaving that
                                // screen.
                                if (mCurrentLayoutType == LAYOUT_TYPE_SCAN_QR) {
                                    mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
                                    mActivity.refreshIm(String.valueOf(mDeviceId));
                                }

                                //关闭搜索
                                stopLanSearchThread();
                                stopWanSearchThread();
                                mActivity.stopBindStatusQueryThread();
                                // Passing null removes every pending callback and message. This
                                // includes the delayed WAN start and the 120 s QR timeout, so none
                                // of them fire after the switch.
                                if (mBaseFragmentHandler != null) {
                                    mBaseFragmentHandler.removeCallbacksAndMessages(null);
                                }
                                // In the low-power flow the fragment is kept. Otherwise it is
                                // removed synchronously when the back stack is empty, or popped
                                // immediately when it is not.
                                if (mStartType != START_TYPE_WIFI_LOW_POWER) {
                                    if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                        mActivity.getSupportFragmentManager().beginTransaction().remove(AddDeviceQRFragment.this).commitNowAllowingStateLoss();
                                    } else {
                                        mActivity.getSupportFragmentManager().popBackStackImmediate();
                                    }
                                }
                            }

                            // The config type must be set before the activity's permission check,
                            // which then starts the matching setup.
                            if (way == 1) {
                                mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                                // The AP start type depends only on whether this flow began as a
                                // low-power start; the activity consumes the value.
                                mActivity.setAPConfigStartType(mStartType != START_TYPE_WIFI_LOW_POWER ? 5 : 2);
                                mActivity.checkPermissionLocationAp();
                            } else if (way == 3) {
                                mActivity.setmConfigType(AddDeviceActivity.ConfigType.BLUETOOTH);
                                mActivity.checkPermissionsBluetoothNetworkConfig();
                            }
                        }
                    });

        } else if (id == R.id.tv_device_not_support_5g_wifi) {
            mActivity.show5GWifiRequestTips();
        } else if (id == R.id.ibt_switch_wifi || id == R.id.iv_swicth_wifi) {
            // Debounce: a second tap within 1000 ms is dropped.
            if (!CanClickUtil.isCanClick(1000)) {
                return;
            }
            // The picker is not opened while location is off; a rationale toast is shown instead.
            if (!mActivity.getGpsStatus()) {
                mActivity.showToast(R.string.str_gps_rationale);
                return;
            }
            // A pick marks the network as user-selected and stores its band support. The view is
            // then redrawn for the net type, and setWiFi fills the name, the saved password and
            // the 5 GHz tips.
            mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                @Override
                public void onWiFiSelected(boolean isUserSelect, boolean isSelectedRepeaterStationNet, String ssid, ScanResult scanResult,
                                           boolean isSelectedWiFiSupport5G, boolean isSelectedWiFiSupport24G) {
                    isSelectedWiFi = true;
                    selectedWiFiSupport5G = isSelectedWiFiSupport5G;
                    selectedWiFiSupport24G = isSelectedWiFiSupport24G;
                    AddDeviceQRFragment.this.isSelectedRepeaterStationNet = isSelectedRepeaterStationNet;
                    changeSelectWiFiViewByNetType();
                    setWiFi(ssid, scanResult, isSelectedWiFiSupport5G, isSelectedWiFiSupport24G);
                }
            });
        } else if (id == R.id.btn_select_wifi_confirm) {
            // true keeps the 5 GHz-only warning step active for this submission.
            onWifiSelected(true);
        } else if (id == R.id.iv_qr) {
            scaleQr(true);
        } else if (id == R.id.iv_qr_max) {
            scaleQr(false);
        } else if (id == R.id.tv_not_hear_success_voice) {
            // Help dialog for when the success voice is not heard. Choosing AP pops this fragment
            // (except in low-power) and hands over to AP setup; any choice closes the dialog.
            new QRConfigNetBottomDialog(mActivity).setTitleText(R.string.scan_qr_no_response_2)
                    .setContentText(R.string.scan_qr_no_response_content_2)
                    .setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
                        @Override
                        public void onClick(@Nullable DialogInterface dialog, int type) {
                            LogUtil.d(TAG, "not hear voice: QRConfigNetBottomDialog->onClick() called with: dialog = [" + dialog + "], type = [" + type + "]");
                            // CLICK_USER_AP is the dialog's AP option; other types only dismiss.
                            if (type == CLICK_USER_AP) {
                                if (mStartType != START_TYPE_WIFI_LOW_POWER) {
                                    mActivity.getSupportFragmentManager().popBackStack();
                                }
                                mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                                mActivity.setAPConfigStartType(mStartType != START_TYPE_WIFI_LOW_POWER ? 0 : 2);
                                mActivity.checkPermissionLocationAp();
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
        } else if (id == R.id.btn_scan_qr_confirm) {
            // The user confirmed the device scanned the QR. The waiting screen is shown, the LAN
            // search starts at once, and the WAN search is scheduled 10 s later.
            showWifiConfigLayout();
            //开始搜索设备
            startLanSearchThread();
            // If the LAN search was stopped in those 10 s, by a result, a failure or leaving the
            // screen, the WAN search is never started.
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsLanSearching) {
                        startWanSearchThread();
                    }
                }
            }, WAN_SEARCH_DELAYED);
            //轮询配网状态
            if (mActivity != null) {
                // true hides the switch button and closes its popup while results are awaited. The
                // bind poll gets the token, the device ID, 90000 and this handler, which then
                // receives its messages.
                updateSwitchButton(true);
                mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 90000, mBaseFragmentHandler);
            }
        } else if (id == R.id.tv_instruct_light_not_flashing) {
            showResetLightDescriptionLayout();
        } else if (id == R.id.btn_instruct_light_flashing) {
            // On the low-power reset screen this button leads to the indicator-light screen. From
            // that light screen, or from the doorbell or gun reset screens, it leads to the Wi-Fi
            // picker.
            if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE && mStartType == START_TYPE_WIFI_LOW_POWER) {
                showResetLightLayout();
            } else {
                showSelectWiFiLayout();
            }
        }
    }

    /**
     * Validation chain for the chosen network. Each blocking step shows a dialog or toast and
     * returns. A dialog's success path calls onWifiSelected or createAndShowQR again, so the chain
     * reruns from the top with the new state. Passing false skips only the 5 GHz-only warning.
     */
    private void onWifiSelected(boolean isCheck5G) {
        LogUtil.feedback().d(TAG, "onWifiSelected() called with: isCheck5G = [" + isCheck5G + "], isSelectedRepeaterStationNet = [" + isSelectedRepeaterStationNet + "]");
        // 如果是中继台wifi，要判断密码没有就提示去输入
        if (isSelectedRepeaterStationNet && (mActivity.mRepeaterStationAccessPointInfo == null || TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid()))) {
            LogUtil.feedback().e(TAG, "onWifiSelected: repeater net null");
            // Repeater chosen but its access point SSID is unknown: the info is fetched first. The
            // callback fills the fields from the activity and resubmits with the 5 GHz check on.
            mActivity.getRepeaterStationAccessPointInfo(true, null, null, mActivity.mRepeaterStationDeviceInfo, new AddDeviceActivity.OnWiFiSelectedListener() {
                @Override
                public void onWiFiSelected(boolean isUserSelect, boolean isSelectedRepeaterStationNet, String ssid, ScanResult scanResult, boolean isSelectedWiFiSupport5G, boolean isSelectedWiFiSupport24G) {
                    AddDeviceQRFragment.this.isSelectedRepeaterStationNet = true;
                    setWiFi(null, null, isSelectedWiFiSupport5G, isSelectedWiFiSupport24G);

                    onWifiSelected(true);
                }
            });
            return;
        }
        // 若是中继台 要判断是否开启了隐私模式
        if (isSelectedRepeaterStationNet && mActivity.mRepeaterStationWanCutOffScheduleInfo != null && mActivity.mRepeaterStationWanCutOffScheduleInfo.getResult() == 256) {
            // The repeater schedule info has result 256 and a non-zero mode. The user must agree
            // to set mode 0 before continuing. A clone is edited, so the activity's copy changes
            // only when the success callback returns the new info. Cancel leaves the flow where it
            // is.
            if (mActivity.mRepeaterStationWanCutOffScheduleInfo.getMode() != 0) {
                LogUtil.feedback().d(TAG, "onWifiSelected: 提示关闭隐私模式");
                new CommonBottomTipDialog(mActivity)
                        .setTitleResId(R.string.str_ucloud_bind_device_dialog_title)
                        .setContentResId(R.string.close_home_base_tip_content)
                        .setConfirmResId(R.string.close_and_continue)
                        .setCancelResId(R.string.str_cancel)
                        .setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    RepeaterStationWanCutOffScheduleInfo info = mActivity.mRepeaterStationWanCutOffScheduleInfo.clone();
                                    info.setMode(0);
                                    mActivity.startSetHomeBaseMode(mActivity.mRepeaterStationDeviceInfo, info, new AddDeviceActivity.HomeBaseModeSettingCallback() {
                                        @Override
                                        public void onSuccess(RepeaterStationWanCutOffScheduleInfo mRepeaterStationWanCutOffScheduleInfo) {
                                            LogUtil.feedback().d(TAG, "onWifiSelected: onSuccess callback 设置隐私模式成功");
                                            mActivity.mRepeaterStationWanCutOffScheduleInfo = mRepeaterStationWanCutOffScheduleInfo;
                                            onWifiSelected(true);
                                        }
                                    });
                                }
                            }
                        }).show();
                return;
            }
        }

        // The shown name and typed password are what goes into the QR, not the fields holding the
        // last pick.
        String ssid = binding.tvConfigQrWifiName.getText().toString();
        String password = binding.etConfigQrWifiPwd.getText().toString();

        // An empty name stops here with only a log; setCurrentWiFi disables the confirm button in
        // that state.
        if (TextUtils.isEmpty(ssid)) {
            LogUtil.feedback().e(TAG, "onWifiSelected: wifi name is null.");
            return;
        }

        // 5 GHz-only network on a normal Wi-Fi submission. It passes silently only when the device
        // supports 5 GHz config and that support is not unknown.
        if (!isSelectedRepeaterStationNet && isCheck5G && selectedWiFiSupport5G && !selectedWiFiSupport24G) {
            // Empty branch: the check passes and the flow continues to the password rules.
            if (mActivity.isSupport5GConfigNet() && !mActivity.isUnknownSupportWiFi()) {
            } else {
                LogUtil.feedback().d(TAG, "onWifiSelected: 弹框提示设备可能不支持5GWiFi");
                // Either the user picks another network, which refreshes the form without
                // submitting, or confirms support, which resubmits with isCheck5G false so this
                // dialog is not shown again.
                new MayNonsupport5gDialog(mActivity, new MayNonsupport5gDialog.OnBtnClickListener() {
                    @Override
                    public void onClickSelectOtherWifi(MayNonsupport5gDialog dialog) {
                        LogUtil.feedback().d(TAG, "onWifiSelected: MayNonsupport5gDialog onClickSelectOtherWifi callback");
                        mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                            @Override
                            public void onWiFiSelected(boolean isUserSelect, boolean isSelectedRepeaterStationNet, String ssid, ScanResult scanResult, boolean isSelectedWiFiSupport5G, boolean isSelectedWiFiSupport24G) {
                                isSelectedWiFi = true;
                                selectedWiFiSupport5G = isSelectedWiFiSupport5G;
                                selectedWiFiSupport24G = isSelectedWiFiSupport24G;
                                AddDeviceQRFragment.this.isSelectedRepeaterStationNet = isSelectedRepeaterStationNet;
                                changeSelectWiFiViewByNetType();
                                setWiFi(ssid, scanResult, isSelectedWiFiSupport5G, isSelectedWiFiSupport24G);
                            }
                        });
                    }

                    @Override
                    public void onClickConfirmSupport(MayNonsupport5gDialog dialog) {
                        LogUtil.feedback().d(TAG, "onWifiSelected: MayNonsupport5gDialog onClickConfirmSupport callback");
                        onWifiSelected(false);
                    }
                }).show();
                return;
            }
        }

        // Password rules apply only to normal Wi-Fi. An empty password shows a tip, and fewer than
        // 8 characters shows a toast; for example, a 7-character "abc1234" is rejected. The
        // 32-character upper limit comes from the input filter set in initViews.
        if (!isSelectedRepeaterStationNet && TextUtils.isEmpty(password)) {
            LogUtil.feedback().d(TAG, "onWifiSelected: 空密码提示");
            mActivity.showEmptyPwdTips();
            return;
        } else if (!isSelectedRepeaterStationNet && password.length() < 8) {
            // 8 is the shortest length accepted here, so exactly 8 characters passes.
            mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), Toast.LENGTH_SHORT);
            LogUtil.feedback().d(TAG, "onWifiSelected: 密码长度小于8");
            return;
        } else {
            // The form's SSID is compared with the phone's current connection. The comparison is
            // skipped when the Wi-Fi manager or the SSID is unavailable.
            if (!isSelectedRepeaterStationNet && mActivity.getmWifiManager() != null) {
                WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
                LogUtil.d(TAG, "onViewClicked(): wifiInfo=" + (wifiInfo == null ? null : wifiInfo.toString()));
                if (wifiInfo != null && wifiInfo.getSSID() != null) {
                    // Android reports SSIDs wrapped in double quotes, so they are stripped before
                    // comparing. For example, "\"Home\"" becomes Home.
                    String strSSID = wifiInfo.getSSID().replace("\"", "");
                    // "<unknown ssid>" means the phone gives no name, so no mismatch is raised.
                    // Otherwise any difference opens the dialog.
                    if (!"<unknown ssid>".equals(strSSID) && !ssid.equals(strSSID)) {
                        LogUtil.feedback().d(TAG, "onWifiSelected: 提示当前手机连接WiFi和配置WiFi不一致");
                        // The cancel side is labelled confirm and continues to the QR anyway. The
                        // confirm side is labelled select-again and only closes the dialog.
                        mWiFiNotEqualsDialog = new CommonBottomDialog(mActivity).setContentText(getResources().getString(R.string.str_wifi_not_equals_tip))
                                .setCancelText(getResources().getString(R.string.str_confirm))
                                .setConfirmText(getResources().getString(R.string.str_select_again))
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        mWiFiNotEqualsDialog.dismiss();
                                    }

                                    @Override
                                    public void onClickCancel() {
                                        // The user accepts the mismatch, and the QR is built with
                                        // the form values captured above.
                                        createAndShowQR(ssid, password);
                                    }
                                });
                        //点击空白区域不可取消
                        mWiFiNotEqualsDialog.setCanceledOnTouchOutside(false);
                        mWiFiNotEqualsDialog.show();
                        return;
                    }
                }
            }

            LogUtil.feedback().d(TAG, "onWifiSelected: isSelectedRepeaterStationNet = " + isSelectedRepeaterStationNet);
            // Repeater without a scanned device QR: a device ID is asked for, because the
            // blacklist check and the QR path both depend on it.
            if (isSelectedRepeaterStationNet && mActivity.mDeviceQR == null) {
                LogUtil.feedback().d(TAG, "onWifiSelected: 提示输入设备ID");
                new InputDevIdDialog(mActivity)
                        .setClickListener(new InputDevIdDialog.ClickListener() {
                            @Override
                            public void onConfirm(DialogInterface dialog, int did) {
                                dialog.dismiss();
                                // A platform cached in mDevPlatformMap skips the server query.
                                // Otherwise queryDevicePlatformInfo stores the ID and platform and
                                // calls createAndShowQR itself.
                                Integer platform = mActivity.mDevPlatformMap.get(did);
                                if (platform == null) {
                                    queryDevicePlatformInfo(ssid, password, did);
                                } else {
                                    mDeviceId = did;
                                    mPlatform = platform;

                                    createAndShowQR(ssid, password);
                                }
                            }
                        }).show();
                return;
            }

            // Every check passed without a dialog.
            createAndShowQR(ssid, password);

        }
    }

    /**
     * Builds and shows the QR. The steps, in order, are the repeater blacklist check, saving the
     * password, fixing the config ID, recording the chosen network on the activity, and picking
     * the QR content. It may return early, leaving a dialog or network request to call it again.
     */
    private void createAndShowQR(String ssid, String password) {
        LogUtil.feedback().d(TAG, "createAndShowQR() called with: wifiName = [" + ssid + "]");

        // Runs only for a repeater network with a known device ID and a non-empty blacklist. It
        // looks for that device ID in the blacklist.
        if (isSelectedRepeaterStationNet && mDeviceId != 0 && mActivity.mRepeaterStationBlacklist != null && !mActivity.mRepeaterStationBlacklist.isEmpty()) {
            // 找出设备ID在黑名单列表的设备
            RepeaterStationDeviceInfo repeaterStationBlackDeviceInfo = null;
            for (RepeaterStationDeviceInfo setDeviceInfo : mActivity.mRepeaterStationBlacklist) {
                if (setDeviceInfo.getDid() == mDeviceId) {
                    repeaterStationBlackDeviceInfo = setDeviceInfo;
                    break;
                }
            }
            // The device is blacklisted. The release dialog is shown, and a successful release
            // rebuilds the QR with the same SSID and password.
            if (repeaterStationBlackDeviceInfo != null) {
                LogUtil.feedback().d(TAG, "createAndShowQR: 提示解除黑名单");
                mActivity.showReleaseBlackoutDialog(mActivity.mRepeaterStationDeviceInfo, mActivity.mRepeaterStationBlacklist, repeaterStationBlackDeviceInfo, false, null, new AddDeviceActivity.ReleaseBlackoutCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.feedback().d(TAG, "createAndShowQR: 解除黑名单成功");
                        createAndShowQR(ssid, password);
                    }
                });
                return;
            }
        }

        // The password is stored under the SSID as key in the app preferences, and setCurrentWiFi
        // and setWiFi later read it back to prefill the field. An empty password is not stored, so
        // an older one under that SSID remains.
        if (password.length() > 0) {
            SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putString(ssid, password).apply();
                }
            }
        }

        // The config ID is assigned once and then reused, so retries and returns to the QR screen
        // show the same ID the LAN search filters on.
        if (mConfigID == -1) {
            mConfigID = GlobalDefines.getConfigID();
        }

        // Both scan lists are merged, with the list of the current net type first, and the first
        // entry whose SSID equals the chosen name wins. If nothing matches,
        // mSelectedWiFiScanResult keeps its previous value.
        List<WifiScanInfo> listTmp = new ArrayList<>();
        listTmp.addAll(isSelectedRepeaterStationNet ? mActivity.mScanInfoRepeater : mActivity.mScanInfoWifi);
        listTmp.addAll(isSelectedRepeaterStationNet ? mActivity.mScanInfoWifi : mActivity.mScanInfoRepeater);
        for (WifiScanInfo wifiScanInfo : listTmp) {
            if (wifiScanInfo != null && wifiScanInfo.getScanResult() != null && !TextUtils.isEmpty(wifiScanInfo.getScanResult().SSID) && wifiScanInfo.getScanResult().SSID.equals(ssid)) {
                mActivity.mSelectedWiFiScanResult = wifiScanInfo.getScanResult();
                break;
            }
        }
        // The activity keeps the chosen name and password; setCurrentWiFi restores them for a
        // user-picked network, and the AP fallback in initViews compares against them.
        mActivity.mSelectedWiFiName = ssid;
        mActivity.mSelectedWiFiPassword = password;

        String content;
        // QR content selection. In app mode 1 with new-platform support, a known old-platform
        // device gets no token, an existing token is embedded, and otherwise a token is fetched
        // first. Any other mode or configuration gets a QR without a token.
        if (GlobalDefines.sAPPMode == 1) {
            if (GlobalConfiguration.sIsSupportNewPlatform) {
                // Needs a device ID above 0. For example, ID 0 with platform 0 does not match here
                // and moves on to the token branches.
                if (mDeviceId > 0 && mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtil.feedback().d(TAG, "createAndShowQR: 旧平台设备");
                    //显示二维码
                    content = QRContentUtils.generateConfigNetQRContent(mConfigID, ssid, password, null);
                    Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, content, null,false);
                    if (bitmap != null) {
                        binding.ivQr.setImageBitmap(bitmap);
                        binding.ivQrMax.setImageBitmap(bitmap);
                    }
                    showScanQRLayout();
                } else if (mBindToken != null && !mBindToken.isEmpty()) {
                    // The bitmap may be null, in which case the previous image stays, but the QR
                    // screen is still shown.
                    LogUtil.feedback().d(TAG, "createAndShowQR: 新平台设备有绑定token的情况（扫码进来的，且设备没被绑定）");

                    //显示二维码
                    content = QRContentUtils.generateConfigNetQRContent(mConfigID, ssid, password, mBindToken);
                    Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, content, null,false);
                    if (bitmap != null) {
                        binding.ivQr.setImageBitmap(bitmap);
                        binding.ivQrMax.setImageBitmap(bitmap);
                    }
                    showScanQRLayout();
                } else {
                    LogUtil.feedback().d(TAG, "createAndShowQR: 没有绑定token的情况(手动选择进来的、或者扫码进来的但设备已被自己绑定点击了重新配网了（此时设备ID要传0，否则获取不了token))，先获取绑定token再生成配网二维码");
                    // The loading dialog's cancel cancels the token request. The failure callback
                    // then sees isCanceled and shows nothing.
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            OkHttpUtil.cancelGetAuthorizeToken();
                        }
                    });
                    // The OkHttp callbacks below do their UI work through runOnUiThread.
                    OkHttpUtil.getAuthorizeToken(0, mActivity.mIntCountryCode, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.feedback().e(TAG, "getAuthorizeToken onFailure exception: " + e.toString());
                            // A cancelled call ends silently; any other failure dismisses the
                            // loading dialog and shows a network-error toast.
                            if (call.isCanceled()) {
                                return;
                            }

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    mActivity.showToast(R.string.str_network_error);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.feedback().d(TAG, "getAuthorizeToken:onResponse: " + response.toString());
                            // The loading dialog is dismissed for every response, cancelled or
                            // not.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                }
                            });

                            // The response is closed unread when the user cancelled.
                            if (call.isCanceled()) {
                                response.close();
                                return;
                            }

                            // The -1 and null defaults make any missing field fall through to the
                            // error toasts. For example, result 0 and error_code 0 without
                            // bind_token throws in getString, leaves bindToken null, and ends on
                            // the network-error toast.
                            String strBody = null;
                            String bindToken = null;
                            int result = -1;
                            int errorCode = -1;
                            // A non-2xx response is closed without reading the body, so the
                            // defaults stay and the final else shows the network-error toast.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    strBody = response.body().string();
                                }
                                LogUtil.feedback().d(TAG, "getAuthorizeToken:onResponse: " + strBody);

                                if (strBody != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(strBody);
                                        // The fields are read in order, so a missing later field
                                        // keeps the earlier ones already parsed.
                                        result = jsonObject.getInt("result");
                                        errorCode = jsonObject.getInt("error_code");
                                        bindToken = jsonObject.getString("bind_token");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Closed here because no body was read on this path.
                                response.close();
                            }
                            // Success needs all three: result 0, error_code 0 and a token. The
                            // token is kept on both the fragment and the activity, so later QR
                            // builds and the bind poll use it.
                            if (result == 0 && errorCode == 0 && bindToken != null) {
                                mBindToken = bindToken;
                                mActivity.mBindToken = bindToken;

                                //显示二维码
                                final String qrContent = QRContentUtils.generateConfigNetQRContent(mConfigID, ssid, password, bindToken);
                                // The bitmap is built on the callback thread, and only setting it
                                // and switching screens runs on the UI thread.
                                Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, qrContent, null,false);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The binding may be gone if the view was destroyed while
                                        // the request ran; showScanQRLayout checks this again.
                                        if (bitmap != null && binding != null) {
                                            binding.ivQr.setImageBitmap(bitmap);
                                            binding.ivQrMax.setImageBitmap(bitmap);
                                        }
                                        showScanQRLayout();
                                    }
                                });
                            } else if (errorCode == 37001) {
                                // Each of the listed error codes selects its own toast; any other
                                // code, or a parse failure, goes to the final branch with the
                                // network-error toast.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.showToast(R.string.str_server_error);
                                    }
                                });
                            } else if (errorCode == 37004) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.showToast(R.string.device_bound);
                                    }
                                });
                            } else if (errorCode == 37005) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.showToast(R.string.device_had_bound_other);
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.showToast(R.string.str_network_error);
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                //显示二维码
                content = QRContentUtils.generateConfigNetQRContent(mConfigID, ssid, password, null);
                // Same QR build without a token, used when new-platform support is off in app mode
                // 1.
                Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, content, null, false);
                if (bitmap != null) {
                    binding.ivQr.setImageBitmap(bitmap);
                    binding.ivQrMax.setImageBitmap(bitmap);
                }
                showScanQRLayout();
            }

        } else {
            //显示二维码
            content = QRContentUtils.generateConfigNetQRContent(mConfigID, ssid, password, null);
            // Any app mode other than 1 builds the QR without a token.
            Bitmap bitmap = QRCodeUtils.generateQrCodeBitmap(mActivity, content, null, false);
            if (bitmap != null) {
                binding.ivQr.setImageBitmap(bitmap);
                binding.ivQrMax.setImageBitmap(bitmap);
            }
            showScanQRLayout();
        }
    }

    @Override
    public void initViews(View parentView) {
        // Marks QR as the activity's config type. It also sets the country-code reset flag, so
        // onDestroy clears the code unless a switch to another way clears the flag first.
        mActivity.setmConfigType(AddDeviceActivity.ConfigType.QR);
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;

        // Passwords longer than 32 characters cannot be typed in; onWifiSelected enforces the
        // lower bound of 8.
        InputFilter[] filters = {new InputFilter.LengthFilter(32)};
        binding.etConfigQrWifiPwd.setFilters(filters);

        // Arguments are read before the switch below, because the start type chooses the first
        // screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStartType = bundle.getInt(KEY_START_TYPE);
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
        }

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);

        // Copied from the activity so the first layout and setCurrentWiFi draw the correct net
        // type.
        isSelectedRepeaterStationNet = mActivity.mIsSelectedRepeaterStationNet;

        LogUtil.i(TAG, "mStartType = " + mStartType);
        // Types 2, 3 and 4 start on their reset guides. Every other value, including 1, 5 and a
        // missing 0, starts on the picker, which also fills in the current SSID.
        switch (mStartType) {
            case START_TYPE_WIFI_LOW_POWER:
                showResetLayout();
                break;
            case START_TYPE_DOOR_BELL:
                showDoorBellDeviceResetLayout();
                break;
            case START_TYPE_GUN_DEVICE:
                showGunDeviceResetLayout();
                break;
            default:
                showSelectWiFiLayout();
                break;
        }
        if (mActivity != null) {
            // The device ID comes from the scanned QR, or is 0 when there is none; the platform
            // comes from the activity.
            mDeviceId = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getDeviceId() : 0;
            mPlatform = mActivity.mPlatform;

            // The switch button is shown only when the activity reports at least 2 supported
            // config ways.
            mCanSwitchConfigWay = mActivity.getSupportConfigCount() >= 2;
            if (mCanSwitchConfigWay) {
                binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.adddevice_btn_change_way);
            }
            // Applies the visibility for the current status, which is still false on first
            // creation.
            updateSwitchButton(mCheckingConfigStatus);
        }

        LogUtil.d(TAG, "initViews: did=" + mDeviceId + ", platform=" + mPlatform + ", token=" + mBindToken + ", qr=" + (mActivity == null ? null : mActivity.mDeviceQR));


        // Fallback from AP setup. The picker, shown by the default branch above, has filled the
        // current SSID. If it matches the name the activity already holds, the stored password is
        // put back and the form is submitted with the 5 GHz check off.
        if (mStartType == START_TYPE_FORM_AP &&
                binding.tvConfigQrWifiName.getText().toString().trim().equals(mActivity.mSelectedWiFiName)) {

            // The field is written only when it differs, so an equal password is left alone.
            if (binding.etConfigQrWifiPwd.getText() != null
                    && !binding.etConfigQrWifiPwd.getText().toString().trim().equals(mActivity.mSelectedWiFiPassword)) {
                binding.etConfigQrWifiPwd.setText(mActivity.mSelectedWiFiPassword);
            }
            onWifiSelected(false);
        }

        // The tip string contains HTML markup, which is rendered through Html.fromHtml.
        binding.tvTurnQrToDeviceTips.setText(Html.fromHtml(mActivity.getString(R.string.add_device_scan_qr_code_tips_2)));

        // EditTextUtil takes the password field together with its clear and show-password icons.
        new EditTextUtil(binding.etConfigQrWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);

        binding.configLayout.tvConnectingTips.setText(R.string.add_device_config_connecting_tips_qr);
        // Dark mode chooses the night animation file and image folder for the waiting screen.
        if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
        } else {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
        }

        if (isSelectedRepeaterStationNet) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }

        // Sets up the manual link only when a device QR was scanned; see initInstruction.
        initInstruction();

        // No country code (-1) opens the country picker. In beta mode the current code is shown in
        // a toast.
        if (mActivity.mIntCountryCode == -1) {
            mActivity.showCountrySelectDialog(null);
        } else {
            if (GlobalConfiguration.sIsBetaMode) {
                ToastUtils.showToast(mActivity, "国家码" + mActivity.mIntCountryCode, Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 重置设备界面
     */
    private void showResetLayout() {
        // Low-power reset guide. Step 1 is enabled but not selected, and steps 2 to 4 are
        // disabled. The tvStep1 label is used here, while the doorbell and gun guides use
        // tvStep1Reset instead.
        LogUtil.d(TAG, "showResetLayout() called");
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        binding.tvStep1Reset.setVisibility(View.GONE);
        binding.tvStep1.setVisibility(View.VISIBLE);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        // Glide plays the animated GIF into the tip image.
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_reset).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(getString(R.string.reset_device_tips));
        // The "light not flashing" link belongs only to the light screen, so it is hidden here;
        // the main button reads "already reset" and leads on to that light screen.
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * 门铃设备重置界面
     */
    private void showDoorBellDeviceResetLayout() {
        // Same step state as showResetLayout, but the tvStep1Reset label is swapped in and a
        // doorbell GIF and HTML tip are used. The confirm button from this screen goes straight to
        // the picker.
        LogUtil.d(TAG, "showDoorBellDeviceResetLayout() called");
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        Glide.with(this).asGif().load(R.drawable.adddevice_icon_reset4).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_doorbell_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * 枪机设备重置界面
     */
    private void showGunDeviceResetLayout() {
        // Same as the doorbell guide but with the gun-camera GIF and tip text.
        LogUtil.d(TAG, "showGunDeviceResetLayout() called");
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        Glide.with(this).asGif().load(R.drawable.adddevice_icon_reset3).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_gun_device_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * 复位指示灯
     */
    private void showResetLightLayout() {
        // Indicator-light screen, reached only from the low-power reset guide. It adds the "not
        // flashing" link and relabels the button, which from this layout type leads to the picker.
        LogUtil.d(TAG, "showResetLightLayout() called");
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_light).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getString(R.string.reset_device_light_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.VISIBLE);
        binding.btnInstructLightFlashing.setText(R.string.instruct_light_flashing);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * 复位指示灯描述
     */
    private void showResetLightDescriptionLayout() {
        // Only the help scroll view is turned on, on top of the light screen, and the other views
        // are left as they are. Back then returns through showResetLightLayout.
        LogUtil.d(TAG, "showResetLightDescriptionLayout() called");
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.instruct_light_description_title);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips1).into(binding.ivLightNotFlashingTips1);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips2).into(binding.ivLightNotFlashingTips2);
        // Every other show*Layout method hides this view again.
        binding.svLightNotFlashing.setVisibility(View.VISIBLE);
    }

    /**
     * 选择wifi的界面
     */
    private void showSelectWiFiLayout() {
        // Picker screen: step 1 is done and step 2 is current. Brightness is put back, since the
        // QR screen raises it to 255, and the form is refilled for the current net type.
        LogUtil.feedback().d(TAG, "showSelectWiFiLayout() called");

        mCurrentLayoutType = LAYOUT_TYPE_SELECT_WIFI;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        binding.llSelectWifi.setVisibility(View.VISIBLE);
        binding.svScanQr.setVisibility(View.GONE);
        mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);

        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);

        // The views are adapted to the net type before setCurrentWiFi fills the fields.
        changeSelectWiFiViewByNetType();
        setCurrentWiFi();
    }

    private void changeSelectWiFiViewByNetType() {
        // A repeater hides the SSID and password block and shows the repeater icon and the
        // current-network box. Normal Wi-Fi shows the block and picks a 5 GHz tip.
        LogUtil.feedback().d(TAG, "changeSelectWiFiViewByNetType isSelectedRepeaterStationNet = " + isSelectedRepeaterStationNet);
        if (isSelectedRepeaterStationNet) {
            binding.tvStep2.setText(R.string.add_device_select_repeater_tips);
            binding.tvPlsSelectWifi.setText(R.string.selected_repeater_station_net);
            binding.tvDeviceNotSupport5gWifi.setText(R.string.selected_repeater_station_net_desc);
            binding.tvDeviceNotSupport5gWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvDeviceNotSupport5gWifi.setEnabled(true);
            binding.llQrWifiInfo.setVisibility(View.GONE);
            binding.ivRepeaterIcon.setVisibility(View.VISIBLE);
            binding.clCurrentWifiInfo.setVisibility(View.VISIBLE);
        } else {
            binding.tvStep2.setText(R.string.add_device_select_wifi_tips);
            binding.tvPlsSelectWifi.setText(R.string.pls_select_wifi_for_device_use);
            binding.tvDeviceNotSupport5gWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_wifitips, 0);
            binding.tvDeviceNotSupport5gWifi.setEnabled(true);
            // The tip text depends on device 5 GHz support, and then on whether a device QR was
            // scanned.
            if (mActivity.isSupport5GConfigNet()) {
                binding.tvDeviceNotSupport5gWifi.setText(R.string.device_support_5g_wifi);
            } else {
                if (mActivity.mDeviceQR == null) {
                    binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_2);
                } else {
                    binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_3);
                }
            }
            binding.llQrWifiInfo.setVisibility(View.VISIBLE);
            binding.ivRepeaterIcon.setVisibility(View.GONE);
            binding.clCurrentWifiInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 显示二维码
     */
    private void showScanQRLayout() {
        LogUtil.feedback().d(TAG, "showScanQRLayout() called");
        // May run from the token callback after the view is gone, so it stops at a null binding.
        if (binding == null) {
            return;
        }
        //退出场景消息界面
        mActivity.dismissIm();
        //退出中断弹框
        dismissBreakConfigTips();

        // 986 evaluates false here, so the switch button is visible again when switching is
        // supported.
        mCurrentLayoutType = LAYOUT_TYPE_SCAN_QR;
        updateSwitchButton(mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORKING);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);

        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);


        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svScanQr.setVisibility(View.VISIBLE);
        // 255 is full brightness, which the QR screen uses while being scanned.
        mActivity.setAppScreenBrightness(255);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);

        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        // The start time is reset on each QR display, so the WAN query covers the latest attempt.
        setStartConfigTime();

        // The tips dialog is shown on every QR display.
        showScanQrCodeTipsDialog();

        // The runnable is created once. Removing it before reposting restarts the 120000 ms (120
        // s) timeout from the latest display instead of keeping an earlier one.
        if (mScanQRTimeoutRunnable == null) {
            mScanQRTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // The timeout does nothing if this fragment is no longer on top, the view is
                    // gone, or neither the QR nor its enlarged view is visible, meaning the user
                    // has moved on.
                    mActivity.dismissSwitchConfigNetWayPopupWindow();

                    //二维码等待超时
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentById(R.id.fl_add_device_container);
                    if (fragment == null || !(fragment instanceof AddDeviceQRFragment)) {
                        return;
                    }

                    if (binding == null) {
                        return;
                    }

                    if (binding.svScanQr.getVisibility() != View.VISIBLE && binding.clQrMax.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    //提示扫码超时/无响应
                    new QRConfigNetBottomDialog(mActivity).setTitleText(R.string.device_identification_qr_code_fail)
                            .setContentText("")
                            .setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
                                @Override
                                public void onClick(@Nullable DialogInterface dialog, int type) {
                                    LogUtil.d(TAG, "not hear voice: QRConfigNetBottomDialog->onClick() called with: dialog = [" + dialog + "], type = [" + type + "]");
                                    // AP choice: the enlarged QR is shrunk first, which also
                                    // clears keep-screen-on, and then setup hands over as in the
                                    // other AP paths.
                                    if (type == CLICK_USER_AP) {
                                        if (binding.clQrMax.getVisibility() == View.VISIBLE) {
                                            scaleQr(false);
                                        }

                                        if (mStartType != START_TYPE_WIFI_LOW_POWER) {
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        }
                                        mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                                        mActivity.setAPConfigStartType(mStartType == START_TYPE_WIFI_LOW_POWER ? 2 : 0);
                                        mActivity.checkPermissionLocationAp();
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                }
            };
        }
        // Removing first makes the postDelayed below the only pending timeout.
        mBaseFragmentHandler.removeCallbacks(mScanQRTimeoutRunnable);
        mBaseFragmentHandler.postDelayed(mScanQRTimeoutRunnable, 120000);
    }

    /**
     * 配网Wi-Fi界面
     */
    private void showWifiConfigLayout() {
        // Waiting screen: steps 1 to 3 are done and step 4 is current.
        LogUtil.feedback().d(TAG, "showWifiConfigLayout() called");

        // The Im refresh uses the device ID as a string, for example "0" when no ID is known.
        mActivity.refreshIm(String.valueOf(mDeviceId));

        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORKING;
        // Always true here, so the switch button is hidden and its popup is closed while results
        // are awaited.
        updateSwitchButton(mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORKING);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_single_device_qr);

        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svScanQr.setVisibility(View.GONE);
        // Restores the brightness raised on the QR screen.
        mActivity.setAppScreenBrightness(mActivity.getScreenBrightness());
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);

        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
    }

    /**
     * 配网超时，修改配网方式
     */
    private void configWiFiTimeout() {
        // 0 selects the default network-error title in the overload below.
        configWiFiTimeout(0);
    }

    /**
     * 配网超时，修改配网方式
     */
    private void configWiFiTimeout(int resultStrID) {
        // Stops only the LAN search itself; callers in dealWithSearchResult stop the WAN search
        // and the bind poll before calling this.
        LogUtil.d(TAG, "configWiFiTimeout() called");
        updateSwitchButton(false);
        // Any earlier exit dialog is closed so only the failure dialog stays.
        stopLanSearchThread();
        //重新配网将已经提示中断等弹框先取消，然后再判断是否需要再弹出中断弹框
        dismissBreakConfigTips();
        //二维码超时  提示 扫码超时/无响应  再扫一次/其他配网
        new QRConfigNetBottomDialog(mActivity).setTitleText(resultStrID == 0 ? R.string.str_notice_result_neterror : resultStrID)
                .setCancelText(R.string.try_again)
                .setContentText(R.string.qr_connect_timeout_content_2)
                .setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
                    @Override
                    public void onClick(@Nullable DialogInterface dialog, int type) {
                        LogUtil.d(TAG, "configWiFiTimeout: QRConfigNetBottomDialog->onClick() called with: dialog = [" + dialog + "], type = [" + type + "]");
                        // AP leaves for AP setup, and try-again returns to the picker, where the
                        // same config ID and token are reused.
                        if (type == CLICK_USER_AP) {
                            if (mStartType != START_TYPE_WIFI_LOW_POWER) {
                                mActivity.getSupportFragmentManager().popBackStack();
                            }

                            mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                            mActivity.setAPConfigStartType(mStartType != START_TYPE_WIFI_LOW_POWER ? 0 : 2);
                            mActivity.checkPermissionLocationAp();
                        } else if (type == CLICK_TRY_AGAIN) {
                            showSelectWiFiLayout();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Called from outside this class with the new connection state. Only CONNECTED and
     * DISCONNECTED refresh the form, and only when the user has not picked a network, so a manual
     * pick is never overwritten.
     */
    public void onNetworkStateChanged(NetworkInfo.State state) {
        LogUtil.d(TAG, "onNetworkStateChanged() called with: state = [" + state + "]");
        if (state.equals(NetworkInfo.State.CONNECTED)) {
            if (!isSelectedWiFi) {
                setCurrentWiFi();
            }
        } else if (state.equals(NetworkInfo.State.DISCONNECTED)) {
            if (!isSelectedWiFi) {
                setCurrentWiFi();
            }
        }
    }

    /**
     * 启动旧设备局域网搜索
     */
    private void startLanSearchThread() {
        // Resets the duplicate-success guard and marks the search as running before starting a
        // thread for the new generation.
        LogUtil.feedback().d(TAG, "startLanSearchThread() called");
        mIsOldDeviceSearchSuccessHandled = false;
        mIsLanSearching = true;
        mLanSearchThreadID++;
        LanSearchThread lanSearchThread = new LanSearchThread(mLanSearchThreadID, this);
        lanSearchThread.start();
    }

    /**
     * 结束旧设备局域网搜索
     */
    private void stopLanSearchThread() {
        // Bumping the counter ends the thread's loop; DeviceScanner.reset is called as well.
        LogUtil.d(TAG, "stopLanSearchThread() called");
        mIsLanSearching = false;
        mLanSearchThreadID++;
        DeviceScanner.reset();
    }

    /**
     * 局域网扫描（旧设备），辅助判断配网是否成功
     */
    private static class LanSearchThread extends Thread {
        /**
         * Value of mLanSearchThreadID at start. The thread may report only while the fragment's
         * value still equals it.
         */
        private int threadID;
        /**
         * A weak reference, so the thread does not keep the fragment from being collected. A
         * collected fragment ends the thread at its first check.
         */
        private WeakReference<AddDeviceQRFragment> mWeakReference;
        private long startRunTime;

        public LanSearchThread(int threadID, AddDeviceQRFragment addDeviceQRFragment) {
            super();
            this.threadID = threadID;
            this.mWeakReference = new WeakReference<>(addDeviceQRFragment);
            this.startRunTime = System.currentTimeMillis();
        }

        @Override
        public void run() {

            // The fragment is fetched once; the rest of run uses this strong reference.
            AddDeviceQRFragment addDeviceQRFragment = mWeakReference.get();

            // A stopped or replaced search exits before scanning.
            if (addDeviceQRFragment == null || addDeviceQRFragment.mLanSearchThreadID != this.threadID) {
                return;
            }
            // The 90000 ms (90 s) limit counts from construction, not from run.
            if (System.currentTimeMillis() - this.startRunTime >= 90000L) {
                return;
            }

            boolean searchResultSuccess = false;
            DeviceInfo deviceInfo = null;
            // Polls the LAN list for this config ID until a match is found, the generation
            // changes, or 90 s pass.
            while (addDeviceQRFragment.mLanSearchThreadID == this.threadID && (System.currentTimeMillis() - startRunTime) < 90000L) {
                ArrayList<DeviceInfo> listDevice = DeviceScanner.getDeviceListFromLan(addDeviceQRFragment.mConfigID);
                if (listDevice != null && listDevice.size() > 0) {
                    // With a known device ID, an entry must have that ID and an old platform type.
                    // For example, ID 5 found on the new platform is ignored and polling goes on.
                    if (addDeviceQRFragment.mDeviceId > 0) {
                        //设备ID不是0，就判断一下设备ID是否一致
                        boolean found = false;
                        for (DeviceInfo info : listDevice) {
                            if (info != null && info.getnDevID() == addDeviceQRFragment.mDeviceId && info.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                found = true;
                                deviceInfo = info;
                                break;
                            }
                        }

                        if (found) {
                            searchResultSuccess = true;
                            break;
                        }
                    } else {
                        // With no known ID, the first entry is taken if it is null or on an old
                        // platform. A null entry is reported as success with no device, and
                        // dealWithSearchResult then stops the searches and does nothing more.
                        if (listDevice.get(0) == null || listDevice.get(0).getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            searchResultSuccess = true;
                            deviceInfo = listDevice.get(0);
                            break;
                        }
                    }

                }
            }
            LogUtil.d(TAG, "LanSearchThread:run: threadID=" + this.threadID + "," + addDeviceQRFragment.mLanSearchThreadID + ", result=" + searchResultSuccess + ", device=" + (deviceInfo == null ? null : deviceInfo.toString()));
            LogUtil.feedback().d(TAG, "LanSearchThread:run: " + (searchResultSuccess ? "搜索成功" : "搜索失败") + " device=" + (deviceInfo == null ? null : deviceInfo.toString()));
            // Only the current generation reports. arg1 1 routes the message to
            // dealWithSearchResult; reaching 90 s without a match sends SEARCH_FAIL.
            if (addDeviceQRFragment.mLanSearchThreadID == this.threadID) {
                Message msg = addDeviceQRFragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = 1; //搜索结果
                msg.arg2 = searchResultSuccess ? RESULT_DEVICE_SEARCH_OK : RESULT_DEVICE_SEARCH_FAIL;
                msg.obj = deviceInfo;
                addDeviceQRFragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 启动广域网查询（旧平台设备，根据设备在线状态确定是否配网成功）
     */
    private void startWanSearchThread() {

        // Only a known device ID on an old platform gets a WAN search; otherwise nothing starts
        // and the counter is left unchanged.
        LogUtil.feedback().d(TAG, "startWanSearchThread() called: deviceId=" + mDeviceId);
        if (mDeviceId > 0 && mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            mWanSearchThreadID++;
            WanSearchThread wanSearchThread = new WanSearchThread(mWanSearchThreadID, this, mDeviceId);
            wanSearchThread.start();
        }
    }

    /**
     * 结束广域网查询
     */
    private void stopWanSearchThread() {
        LogUtil.d(TAG, "stopWanSearchThread() called");
        // Bumping the counter is the entire stop; the thread notices it after its current query or
        // its 500 ms sleep.
        mWanSearchThreadID++;
    }

    /**
     * 广域网查询设备在线状态，辅助判断配网是否成功
     */
    private static class WanSearchThread extends Thread {
        /**
         * WAN search generation captured at start; it is compared with mWanSearchThreadID before
         * and after each query.
         */
        private final WeakReference<AddDeviceQRFragment> mWeakReference;
        private final int threadID;
        private final int deviceId;

        public WanSearchThread(int threadID, AddDeviceQRFragment addDeviceQRFragment, int deviceId) {
            super();
            this.threadID = threadID;
            this.mWeakReference = new WeakReference<>(addDeviceQRFragment);
            this.deviceId = deviceId;
        }

        @Override
        public void run() {
            // Same weak-reference and generation check as LanSearchThread.
            AddDeviceQRFragment addDeviceQRFragment = mWeakReference.get();

            if (addDeviceQRFragment == null || addDeviceQRFragment.mWanSearchThreadID != threadID) {
                return;
            }


            // The query target is built from the device ID with fixed defaults. It is also the
            // object sent on success, with the online state and server IP filled in from the
            // result.
            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId),
                    "192.168.1.1", 8800, "admin", "", "",
                    deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            while (addDeviceQRFragment.mWanSearchThreadID == threadID) {

                // Queries every 500 ms with no time limit of its own; only finding the device
                // online or a generation change ends the loop.
                SearchStateResult searchStateResult = LoginHelper.getSearchStatFromMR(deviceInfo, addDeviceQRFragment.startConfigTime);
                // Rechecked after the blocking query, so a search stopped meanwhile returns
                // without a report.
                if (addDeviceQRFragment.mWanSearchThreadID != threadID) {
                    return;
                }
                LogUtil.feedback().d(TAG, "WanSearchThread: searchStateResult: " + (searchStateResult == null ? "null" : searchStateResult.toString()));
                if (searchStateResult != null) {
                    // Success needs result code 1001 together with online state 1; any other pair
                    // keeps polling.
                    if (searchStateResult.getnResult() == 1001 && searchStateResult.getnOnlineStat() == 1) {
                        deviceInfo.setnOnLineStat(searchStateResult.getnOnlineStat());
                        deviceInfo.setStrIP(searchStateResult.getnServerIP());
                        break;
                    }
                }

                // An interrupt cuts the sleep short and the loop goes on.
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The loop ends by break (online) or by a generation change, and only the first
            // reaches this send. So the message is SEARCH_OK with the filled device.
            if (addDeviceQRFragment.mWanSearchThreadID == threadID) {
                Message msg = addDeviceQRFragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = 1; //搜索结果
                msg.arg2 = RESULT_DEVICE_SEARCH_OK;
                msg.obj = deviceInfo;
                addDeviceQRFragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the form from the phone's connection unless the user picked a network, for
        // example after returning from system Wi-Fi settings.
        if (!isSelectedWiFi) {
            setCurrentWiFi();
        }
        // Resumes a search that onStop interrupted. The WAN search starts at once here instead of
        // after 10 s, and the bind poll starts again with the same token and ID.
        if (mIsSearchPaused) {
            mIsSearchPaused = false;
            showWifiConfigLayout();
            //开始搜索设备
            startLanSearchThread();
            startWanSearchThread();
            //轮询配网状态
            if (mActivity != null) {
                updateSwitchButton(true);
                mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 90000, mBaseFragmentHandler);
            }
        }
    }

    @Override
    public void onStop() {
        // Remembers whether a LAN search was running, then stops all three checks so nothing
        // reports while stopped.
        super.onStop();
        if (mIsLanSearching) {
            mIsSearchPaused = true;
        }
        stopLanSearchThread();
        stopWanSearchThread();
        if (mActivity != null) {
            mActivity.stopBindStatusQueryThread();
        }
    }

    @Override
    public void onDestroyView() {
        // The QR timeout is removed before the view goes away, since it reads binding.
        if (mScanQRTimeoutRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mScanQRTimeoutRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The country code is reset to -1 unless a switch to AP or Bluetooth cleared the flag to
        // keep it.
        if (mActivity.needClearCountryCodeAfterFragmentDestroy) {
            mActivity.mIntCountryCode = -1;
        }
    }

    private void updateSwitchButton(boolean showSwitchButton) {
        // The only writer of mCheckingConfigStatus. INVISIBLE keeps the button's layout space, and
        // starting a check also closes an open switch popup.
        mCheckingConfigStatus = showSwitchButton;
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(mCanSwitchConfigWay && !mCheckingConfigStatus ? View.VISIBLE : View.INVISIBLE);
        if (mCheckingConfigStatus) {
            if (mActivity != null) {
                mActivity.dismissSwitchConfigNetWayPopupWindow();
            }
        }
    }

    /**
     * Back navigation in priority order. The waiting screen asks for confirmation, an enlarged QR
     * shrinks, the QR screen returns to the picker, and the light screens step back. The picker
     * returns to a reset guide for start types 2 to 4. Otherwise the back stack is popped, or the
     * activity finishes when the stack is empty.
     */
    public void backMethod() {
        // Leaving the normal QR screen refreshes Im with the device ID; leaving the enlarged view
        // only shrinks it.
        if (mCurrentLayoutType == LAYOUT_TYPE_SCAN_QR) {
            if (binding.clQrMax.getVisibility() != View.VISIBLE) {
                mActivity.refreshIm(String.valueOf(mDeviceId));
            }
        }
        // While waiting, back never leaves directly; the exit dialog decides.
        if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORKING) {
            showBreakConfigTips();
        } else if (binding.clQrMax.getVisibility() == View.VISIBLE) {
            // Shrinking takes priority over leaving the QR screen.
            scaleQr(false);
        } else if (mCurrentLayoutType == LAYOUT_TYPE_SCAN_QR) {
            showSelectWiFiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT) {
            switch (mStartType) {
                case START_TYPE_WIFI_LOW_POWER:
                    showResetLayout();
                    break;
                case START_TYPE_DOOR_BELL:
                    showDoorBellDeviceResetLayout();
                    break;
                case START_TYPE_GUN_DEVICE:
                    showGunDeviceResetLayout();
                    break;
                default:
                    break;
            }
        } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION) {
            showResetLightLayout();
        } else {
            // The picker returns to the reset guide of the start type. Types 1 and 5 fall through
            // to the back-stack handling.
            if (mCurrentLayoutType == LAYOUT_TYPE_SELECT_WIFI) {
                if (mStartType == START_TYPE_WIFI_LOW_POWER) {
                    showResetLayout();
                    return;
                } else if (mStartType == START_TYPE_DOOR_BELL) {
                    showDoorBellDeviceResetLayout();
                    return;
                } else if (mStartType == START_TYPE_GUN_DEVICE) {
                    showGunDeviceResetLayout();
                    return;
                }
            }
            LogUtil.d(TAG, "backMethod count[" + mActivity.getSupportFragmentManager().getBackStackEntryCount() + "] " + mActivity.getSupportFragmentManager().getFragments());
            // With an empty back stack this fragment is the first page, so the activity finishes.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * 放大或还原二维码界面
     */
    private void scaleQr(boolean enlarge) {
        LogUtil.d(TAG, "scaleQr() called with: enlarge = [" + enlarge + "]");

        // The screen is kept on only while the QR is enlarged, and the flag is cleared when it
        // shrinks.
        if (enlarge) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.clQrMax.setVisibility(View.VISIBLE);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.clQrMax.setVisibility(View.GONE);
        }
    }

    private void setStartConfigTime() {
        LogUtil.d(TAG, "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        // Whole seconds since the epoch; for example 1700000000123 ms becomes 1700000000.
        startConfigTime = System.currentTimeMillis() / 1000L;
    }

    private void showScanQrCodeTipsDialog() {
        // Created lazily on first use, then shown again each time.
        if (scanQeCodeTipsDialog == null) {
            scanQeCodeTipsDialog = new ScanQeCodeTipsDialog(mActivity);
        }
        scanQeCodeTipsDialog.show();
    }

    private void showBreakConfigTips() {
        // Any earlier exit dialog is closed so only one is open at a time.
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }
        mBreakConfigDialog = new QRConfigNetBottomDialog(mActivity).setTitleText(R.string.str_connecting_exit_tips)
                .setConfirmText(R.string.str_stay_here)
                .setCancelText(R.string.str_continue_to_exit)
                .setContentText("")
                .setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
                    @Override
                    public void onClick(@Nullable DialogInterface dialog, int type) {
                        LogUtil.d(TAG, "not hear voice: QRConfigNetBottomDialog->onClick() called with: dialog = [" + dialog + "], type = [" + type + "]");
                        // Type 11 stops both searches and the bind poll and returns to the QR
                        // screen. Any other type only closes the dialog, so waiting continues.
                        if (type == 11) {
                            //结束搜索
                            stopLanSearchThread();
                            stopWanSearchThread();
                            if (mActivity != null) {
                                mActivity.stopBindStatusQueryThread();
                            }
                            showScanQRLayout();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        mBreakConfigDialog.show();
    }

    private void dismissBreakConfigTips() {
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the config ID that onCreate restores.
        outState.putInt(KEY_CONFIG_ID, mConfigID);
        LogUtil.d(TAG, "onSaveInstanceState: mConfigID=" + mConfigID);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void handleMessage(@NonNull Message msg) {
        // what 34 or arg1 1 carries search and bind-poll results. MSG_WHAT_ACTIVATE_DEVICE carries
        // the result of the auto-activation started in checkPwd.
        super.handleMessage(msg);
        LogUtil.feedback().d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        if (msg.what == 34 || msg.arg1 == 1) {
            dealWithSearchResult(msg);
        } else if (msg.what == Constants.MSG_WHAT_ACTIVATE_DEVICE) {
            Bundle data = msg.getData();
            // Both values arrive as Parcelables in the message's Bundle.
            DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");

            // The model from the arguments replaces the device's model before it is stored.
            if (qrModel != null) {
                deviceInfo.setModel(qrModel);
            }

            // On success the device and login handle are stored on the activity. An old-platform
            // device is bound to the server first.
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                mActivity.mDeviceInfo = deviceInfo;
                mActivity.mLoginHandle = loginHandle;
                //bindDevice
                if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // A new-platform device skips this bind call and waits only for the flags
                    // below.
                    LogUtil.feedback().i(TAG, "AddDeviceQRFragment 自动激活成功（旧平台设备）startBindDevice");
                    mActivity.startBindDevice(deviceInfo);
                }
                // A background thread waits in 200 ms steps for the bind to finish, then starts
                // the pre-record query and waits for the cloud-service query before switching
                // pages on the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocks until the activity's bind flag turns true.
                        while (!mActivity.mIsBindDeviceToServerFinished) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, "run: InterruptedException");
                            }
                        }
                        //查询扩展存储是否支持预录功能
                        mActivity.queryIsSupportPreRecordService(deviceInfo.getnDevID());

                        while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, "run: InterruptedException");
                            }
                        }
                        // Page changes run on the handler, not the waiting thread.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                //自动激活成功
                                mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                                LogUtil.feedback().i(TAG, "AddDeviceQRFragment 自动激活成功 nextPage mActivity.preRecordService = " + mActivity.preRecordService);
                                // A pre-record service count above 0 leads to the pre-record page;
                                // 0 or less leads to the nickname page.
                                if (mActivity.preRecordService > 0) {
                                    //跳转到预录页面
                                    mActivity.nextPage(new ReceiveUcloudPreRecordFragment(), mActivity.mDeviceInfo, null);
                                } else {
                                    mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), mActivity.mDeviceInfo, null);
                                }
                            }
                        });
                    }
                }).start();

            } else {
                // On failure the activation thread is stopped and the error code in arg2 is passed
                // to autoPwdFail.
                mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                mActivity.autoPwdFail(msg.arg2, deviceInfo);
            }

        }


    }

    /**
     * Fills the form. For a repeater it uses the activity's repeater info. For a user pick it
     * restores the picked values. Otherwise it reads the phone's connected network, its band
     * support and any saved password.
     */
    private void setCurrentWiFi() {
        LogUtil.feedback().d(TAG, "setCurrentWiFi() called");
        // Repeater: the label is the station's name, or its device ID when the name is empty. The
        // SSID and password come from its access point info, and confirm is enabled without 5 GHz
        // tips.
        if (isSelectedRepeaterStationNet) {
            String repeaterStationDevice = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                repeaterStationDevice = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(repeaterStationDevice)) {
                    // An empty station name is replaced by the numeric device ID.
                    repeaterStationDevice = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }
            String repeaterStationWifi = "";
            String repeaterStationPwd = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                repeaterStationWifi = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                repeaterStationPwd = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }

            binding.tvSelectedWifi.setText(repeaterStationDevice);
            binding.tvConfigQrWifiName.setText(repeaterStationWifi);
            if (!TextUtils.isEmpty(repeaterStationPwd)) {
                binding.etConfigQrWifiPwd.setText(repeaterStationPwd);
                binding.etConfigQrWifiPwd.setSelection(binding.etConfigQrWifiPwd.getText().length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        // A user-picked network is restored from the activity, with tips drawn from the stored
        // band flags.
        if (isSelectedWiFi) {
            //已经手动选择wifi了 then return.
            if (mActivity.mSelectedWiFiName != null) {
                binding.tvConfigQrWifiName.setText(mActivity.mSelectedWiFiName);
                set5gWifiTips(selectedWiFiSupport5G, selectedWiFiSupport24G);
            }
            if (mActivity.mSelectedWiFiPassword != null) {
                binding.etConfigQrWifiPwd.setText(mActivity.mSelectedWiFiPassword);
            }
            LogUtil.e(TAG, "setCurrentWiFi: is selected wifi return.");
            return;
        }

        // Reads the phone's current network. A null SSID or "<unknown ssid>" clears both fields,
        // shows the error text and disables confirm.
        if (mActivity != null && mActivity.getmWifiManager() != null) {
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.feedback().d(TAG, "setCurrentWiFi: wifiInfo: " + (wifiInfo == null ? null : wifiInfo.toString()));

            if (wifiInfo != null && wifiInfo.getSSID() != null) {
                // The quotes Android adds around SSIDs are removed.
                String strSSID = wifiInfo.getSSID().replace("\"", "");
                // A known SSID hides the error and enables confirm; a rescan then fills the scan
                // lists.
                if (!"<unknown ssid>".equals(strSSID)) {
                    binding.tvErrorInfo.setVisibility(View.GONE);
                    binding.btnSelectWifiConfirm.setEnabled(true);

                    //获取当前连接的WIFI是否支持5G
                    mActivity.scanWifiList();
                    // Both scan lists are merged and the first entry with the current SSID sets
                    // the band flags. If the SSID is absent from both lists, the shown name is not
                    // updated here.
                    List<WifiScanInfo> listTmp = new ArrayList<>(mActivity.mScanInfoWifi);
                    listTmp.addAll(mActivity.mScanInfoRepeater);
                    for (int i = 0; i < listTmp.size(); i++) {
                        if (listTmp.get(i).getScanResult().SSID.equals(strSSID)) {
                            WifiScanInfo scanInfo = listTmp.get(i);
                            selectedWiFiSupport5G = scanInfo.isSupport5GHz();
                            selectedWiFiSupport24G = scanInfo.isSupport24GHz();
                            // 5 GHz-only network: with device 5 GHz support the tip is hidden;
                            // without it, a tip with a tappable go-setting span is shown and
                            // confirm stays enabled.
                            if (scanInfo.isSupport5GHz() && !scanInfo.isSupport24GHz()) {
                                if (mActivity.isSupport5GConfigNet()) {
                                    binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                                    binding.btnSelectWifiConfirm.setEnabled(true);

                                    binding.tvConfigQrWifiName.setText(strSSID);
                                } else {
                                    if (mActivity.isUnknownSupportWiFi() || !mActivity.isSupport5GConfigNet()) {
                                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                        stringBuilder.append(getString(R.string.str_device_nonsupport_5g_wifi_go_setting));
                                        // The tappable part opens the picker, debounced at 500 ms,
                                        // with the same handling as the switch-network button.
                                        CustomViewUtil.setPortionClickText(getContext(), stringBuilder, getString(R.string.str_go_setting_with_arrow), R.color.color_invariant_fff94956, new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View view) {
                                                if (!CanClickUtil.isCanClick(500)) {
                                                    return;
                                                }
                                                mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                                                    @Override
                                                    public void onWiFiSelected(boolean isUserSelect, boolean isSelectedRepeaterStationNet, String ssid, ScanResult scanResult, boolean isSelectedWiFiSupport5G, boolean isSelectedWiFiSupport24G) {
                                                        isSelectedWiFi = true;
                                                        selectedWiFiSupport5G = isSelectedWiFiSupport5G;
                                                        selectedWiFiSupport24G = isSelectedWiFiSupport24G;
                                                        AddDeviceQRFragment.this.isSelectedRepeaterStationNet = isSelectedRepeaterStationNet;
                                                        changeSelectWiFiViewByNetType();
                                                        setWiFi(ssid, scanResult, isSelectedWiFiSupport5G, isSelectedWiFiSupport24G);
                                                    }
                                                });
                                            }
                                        });
                                        binding.tvNonsupport5gWifiInfo.setMovementMethod(LinkMovementMethod.getInstance());
                                        binding.tvNonsupport5gWifiInfo.setText(stringBuilder);
                                        // A transparent highlight color stops the tapped span from
                                        // showing a highlight.
                                        binding.tvNonsupport5gWifiInfo.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
                                        binding.btnSelectWifiConfirm.setEnabled(true);
                                    }
                                    binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);

                                    // The name is set in every branch that found the SSID.
                                    binding.tvConfigQrWifiName.setText(strSSID);
                                }
                            } else {
                                binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                                binding.btnSelectWifiConfirm.setEnabled(true);

                                binding.tvConfigQrWifiName.setText(strSSID);
                            }
                            break;
                        }
                    }

                    // The password saved under this SSID in createAndShowQR is put back, with the
                    // cursor at the end; none clears the field.
                    SharedPreferences sharePreferences = SPUtil.getAppSharePreferences(mActivity);
                    // 以 WiFi名称 为键，如果登录信息中保存有该WiFi信息，则显示对应的密码
                    String savedWiFiPassword = sharePreferences.getString(strSSID, "");
                    if (!TextUtils.isEmpty(savedWiFiPassword)) {
                        binding.etConfigQrWifiPwd.setText(savedWiFiPassword);
                        binding.etConfigQrWifiPwd.setSelection(binding.etConfigQrWifiPwd.getText().length());
                    } else {
                        binding.etConfigQrWifiPwd.setText("");
                    }
                } else {
                    // "<unknown ssid>" is treated like no connection.
                    binding.tvErrorInfo.setVisibility(View.VISIBLE);
                    binding.tvConfigQrWifiName.setText("");
                    binding.etConfigQrWifiPwd.setText("");
                    binding.btnSelectWifiConfirm.setEnabled(false);
                }
            } else {
                // No Wi-Fi info or no SSID at all.
                binding.tvErrorInfo.setVisibility(View.VISIBLE);
                binding.tvConfigQrWifiName.setText("");
                binding.etConfigQrWifiPwd.setText("");
                binding.btnSelectWifiConfirm.setEnabled(false);
            }
        }
    }

    /**
     * Picks the 5 GHz tip and the confirm state from the chosen network's bands and the device's
     * support.
     */
    private void set5gWifiTips(boolean support5G, boolean support24G) {
        // For example, 5 GHz true and 2.4 GHz false is 5 GHz-only, while a dual-band network is
        // not.
        boolean isOnly5gWifi = support5G && !support24G;
        LogUtil.d(TAG, "set5gWifiTips isOnly5gWifi:" + isOnly5gWifi);
        // Not 5 GHz-only, or a repeater: no tip and confirm enabled.
        if (!isOnly5gWifi || isSelectedRepeaterStationNet) {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            return;
        }

        LogUtil.d(TAG, "set5gWifiTips isSupport5GConfigNet:" + mActivity.isSupport5GConfigNet());
        // A 5 GHz-only network with device support is treated like any other network.
        if (mActivity.isSupport5GConfigNet()) {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
        } else {
            LogUtil.d(TAG, "set5gWifiTips isUnknownSupportWiFi:" + mActivity.isUnknownSupportWiFi());
            // Unknown support shows a "may not support" warning but keeps confirm enabled; known
            // lack of support disables it.
            if (mActivity.isUnknownSupportWiFi()) {
                //不明设备暂时不做限制
                binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_may_nonsupport_5g_wifi_tips);
                binding.btnSelectWifiConfirm.setEnabled(true);
            } else {
                //不支持5GWIFI
                binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_nonsupport_5g_wifi_tips);
                binding.btnSelectWifiConfirm.setEnabled(false);
            }
            binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the form after a pick. Repeater mode ignores the arguments and reads the activity's
     * repeater info, as setCurrentWiFi does.
     */
    private void setWiFi(String ssid, ScanResult scanResult, boolean isSelectedWiFiSupport5G, boolean isSelectedWiFiSupport24G) {
        LogUtil.feedback().d(TAG, "setWiFi: ssid: " + ssid + ", isSupport5G = " + isSelectedWiFiSupport5G + ", isSupport24G = " + isSelectedWiFiSupport24G);
        // Same repeater branch as setCurrentWiFi, kept in step with it.
        if (isSelectedRepeaterStationNet) {
            String repeaterStationDevice = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                repeaterStationDevice = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(repeaterStationDevice)) {
                    repeaterStationDevice = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }
            String repeaterStationWifi = "";
            String repeaterStationPwd = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                repeaterStationWifi = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                repeaterStationPwd = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }

            binding.tvSelectedWifi.setText(repeaterStationDevice);
            binding.tvConfigQrWifiName.setText(repeaterStationWifi);
            if (!TextUtils.isEmpty(repeaterStationPwd)) {
                binding.etConfigQrWifiPwd.setText(repeaterStationPwd);
                binding.etConfigQrWifiPwd.setSelection(binding.etConfigQrWifiPwd.getText().length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        // A null or empty SSID becomes "", and that key is looked up the same way as any other.
        SharedPreferences sharePreferences = SPUtil.getAppSharePreferences(mActivity);
        if (TextUtils.isEmpty(ssid)) {
            ssid = "";
        }

        // 以 WiFi名称 为键，如果登录信息中保存有该WiFi信息，则显示对应的密码
        String savedWiFiPassword = sharePreferences.getString(ssid, "");

        binding.tvConfigQrWifiName.setText(ssid);
        // The 5 GHz tips are drawn before the password is filled in.
        set5gWifiTips(isSelectedWiFiSupport5G, isSelectedWiFiSupport24G);
        if (!TextUtils.isEmpty(savedWiFiPassword)) {
            binding.etConfigQrWifiPwd.setText(savedWiFiPassword);
            binding.etConfigQrWifiPwd.setSelection(binding.etConfigQrWifiPwd.getText().length());
        } else {
            binding.etConfigQrWifiPwd.setText("");
        }
    }

    /**
     * Settles a result from the LAN search, the WAN search or the bind poll. Failures show the
     * failure dialog, and success stops all checks before branching on the device's platform.
     */
    private void dealWithSearchResult(@NonNull Message msg) {
        LogUtil.feedback().d(TAG, "dealWithSearchResult() called with: msg = [" + msg + "]");

        // A message with what 34 and arg1 11 is rewritten to arg2 11, so it reaches the bind-poll
        // failure case.
        if (msg.what == 34 && msg.arg1 == 11) {
            msg.arg2 = 11;
        }
        // SEARCH_OK and 10 continue to the success path. SEARCH_FAIL and 11 stop everything and
        // show the failure dialog. Any other arg2 is ignored.
        switch (msg.arg2) {
            case RESULT_DEVICE_SEARCH_OK: {
                //局域网和广域网搜索可能搜到同一台设备，避免重复处理配网成功
                if (mIsOldDeviceSearchSuccessHandled) {
                    // The LAN and WAN searches may both find the same device; only the first
                    // SEARCH_OK is handled.
                    LogUtil.feedback().w(TAG, "ignore duplicated QR search success");
                    return;
                }
                mIsOldDeviceSearchSuccessHandled = true;
                break;
            }
            // LAN search timed out: all checks are stopped and the default failure dialog is
            // shown.
            case RESULT_DEVICE_SEARCH_FAIL: {
                //结束搜索
                stopLanSearchThread();
                stopWanSearchThread();
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                }
                configWiFiTimeout();
                return;
            }
            // 10 goes on to the success path without the duplicate guard used for SEARCH_OK.
            case 10:
                break;
            // Bind poll failure: the dialog title comes from the activity, or is 0 (the default
            // title) without an activity.
            case 11: {
                //绑定状态查询失败
                int resultStrID = mActivity != null ? mActivity.getBindStatusQueryFailureMessageRes() : 0;
                //结束搜索
                stopLanSearchThread();
                stopWanSearchThread();
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                }
                // The title ID chosen above is passed through to the failure dialog.
                configWiFiTimeout(resultStrID);
                return;
            }
            // Unknown codes leave every search running.
            default:
                return;
        }

        //结束提示中断等弹框
        dismissBreakConfigTips();
        //结束搜索
        stopLanSearchThread();
        // All three checks stop before the device is read, so an empty result below still ends the
        // search.
        stopWanSearchThread();

        if (mActivity != null) {
            mActivity.stopBindStatusQueryThread();
        }

        // The device object travels in msg.obj.
        DeviceInfo deviceInfo = (DeviceInfo) msg.obj;

        // A success without a device stops here, with the searches already stopped.
        if (deviceInfo == null) {
            return;
        }

        // A new-platform device is handled only in app mode 1; in other modes nothing further
        // happens after the stop above.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            LogUtil.feedback().d(TAG, "dealWithSearchResult: 新平台设备");
            // The pre-record query starts here, and the thread below waits for the cloud-service
            // query to finish.
            if (GlobalDefines.sAPPMode == 1) {
                mActivity.queryIsSupportPreRecordService(deviceInfo.getnDevID());

                // Marks the bind as done, because the new-platform device was found through its
                // bind status.
                mActivity.mIsBindDeviceToServerFinished = true;
                mActivity.mDeviceInfo = deviceInfo;
                // The device is added from the IoT bind search, and its LAN copy is removed.
                DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
                // The waiting thread polls every 200 ms until the cloud-service query finishes,
                // then picks the next page.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // Protocol version 5 or higher with secure-link skipping on leads to the
                        // nickname page, or the pre-record page if that service is present.
                        // Everything else goes to the secure-link page 1 s later.
                        if (deviceInfo.getPver() >= 5 && GlobalConfiguration.sIsSkipSecureLinkFragment) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("KEY_REFRESH_LIST", true);
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", deviceInfo.getPver());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                            if (mActivity.mDeviceQR != null) {
                                bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                            }
                            bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);

                            Fragment fragment = NewDeviceSetNicknameFragment.newInstance();
                            LogUtil.feedback().d(TAG, "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
                            // A pre-record service count above 0 swaps in the pre-record page,
                            // which receives the same bundle.
                            if (mActivity.preRecordService > 0) {
                                fragment = new ReceiveUcloudPreRecordFragment();
                            }
                            fragment.setArguments(bundle);
                            final Fragment nextFragment = fragment;
                            // The fragment is added on the handler, not the waiting thread.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.addFragmentToBackStack(nextFragment);
                                }
                            });
                        } else {
                            // Same bundle keys as the skip path.
                            AddDeviceSecureLinkFragment fragment = AddDeviceSecureLinkFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("KEY_REFRESH_LIST", true);
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", deviceInfo.getPver());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                            if (mActivity.mDeviceQR != null) {
                                bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                            }
                            bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                            fragment.setArguments(bundle);
                            // Delayed by 1000 ms and skipped if the activity is finishing by then.
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        LogUtil.feedback().d(TAG, "dealWithSearchResult() called 跳转建立安全连接链路页面");
                                        mActivity.addFragmentToBackStack(fragment);
                                    }
                                }
                            }, 1000);
                        }
                    }
                }).start();
            }
        } else {
            // Old platform: the device is added from the LAN search result, its stored model is
            // fixed, and the sync code is marked before the password check.
            LogUtil.feedback().d(TAG, "dealWithSearchResult: 旧平台设备");
            DeviceManager.getInstance().addDeviceFromLanSearch(deviceInfo);
            // The stored model is replaced when it is null, empty, "null" or different from the
            // argument model.
            if (qrModel != null) {
                DeviceInfo info = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
                if (info != null) {
                    if (info.getModel() == null || info.getModel().isEmpty() ||
                            "null".equals(info.getModel()) || !info.getModel().equals(qrModel)) {
                        DeviceManager.getInstance().updateDeviceStrModel(deviceInfo.getnDevID(), qrModel);
                    }
                }
            }

            // A sync code of 1 is left alone; any other value becomes 2.
            if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
                DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
            }
            // The next page depends on whether the device still has default credentials.
            checkPwd(deviceInfo);
        }
    }

    /**
     * Asks the server for a device's platform after a manual ID entry, then stores the ID and
     * platform and rebuilds the QR. Cancelling the loading dialog cancels the request.
     */
    private void queryDevicePlatformInfo(String ssid, String password, int did) {
        LogUtil.feedback().d(TAG, "queryDevicePlatformInfo() called with: did = [" + did + "]");
        //开始查询设备类型
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtils.cancelQueryDevicePlatformInfo();
            }
        });
        // Every failure path ends in doSomeOnFail, which only shows a toast; a cancelled call
        // shows nothing.
        OkHttpUtils.queryDevicePlatformInfo(did, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "queryDevicePlatformInfo-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    return;
                }
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // A non-2xx status is closed and reported as failure -2.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }
                // A cancelled call is closed without parsing.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                //解析返回json串
                DeviceCloudInfoJsonParse jsonData = null;

                String strBody;
                if (response.body() != null) {
                    strBody = response.body().string();
                } else {
                    strBody = null;
                }

                LogUtil.feedback().d(TAG, "queryDevicePlatformInfo-onResponse: strBody=" + strBody);

                // In beta mode with both debug flags on, the raw body is shown in a toast, or
                // "info empty" when it is missing.
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsAssignIotDevModelServer && GlobalConfiguration.sIsShowDebugToast) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showToast(TextUtils.isEmpty(strBody) ? "info empty" : strBody, Toast.LENGTH_LONG);
                        }
                    });
                }

                // Gson returns null for a null body, and a parse error is caught, so both reach
                // failure -3 below.
                try {
                    Gson gson = new Gson();
                    jsonData = gson.fromJson(strBody, DeviceCloudInfoJsonParse.class);
                } catch (Exception e) {
                    LogUtil.feedback().e(TAG, "queryDevicePlatformInfo-onResponse: catch exception: " + e.toString());
                }
                if (jsonData == null) {
                    doSomeOnFail(-3);
                    return;
                }
                // Code 1200 with a data list is accepted; any other code is passed to
                // doSomeOnFail, which shows the same timeout toast.
                if (jsonData.getCode() == 1200) {
                    if (jsonData.getData() != null) {
                        // The first entry decides the platform. If it has the requested ID and
                        // platform 1, DEVICE_PLATFORM_TYPE_NEW is stored. An empty list, another
                        // ID or another platform stores 1.
                        if (jsonData.getData().size() > 0
                                && ((DeviceCloudInfoJsonParse.DataBean) jsonData.getData().get(0)).getDid() == did
                                && ((DeviceCloudInfoJsonParse.DataBean) jsonData.getData().get(0)).getPlatform() == 1) {
                            // Posted to the handler so the map, the fields and the QR build run on
                            // the handler's thread.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.mDevPlatformMap.put(did, Defines.DEVICE_PLATFORM_TYPE_NEW);
                                    mActivity.dismissLoadingDialog();
                                    mDeviceId = did;
                                    mPlatform = Defines.DEVICE_PLATFORM_TYPE_NEW;
                                    createAndShowQR(ssid, password);
                                }
                            });
                        } else {
                            // The fallback stores platform 1, which counts as old when below
                            // DEVICE_PLATFORM_TYPE_NEW in createAndShowQR.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.mDevPlatformMap.put(did, 1);
                                    mActivity.dismissLoadingDialog();
                                    mDeviceId = did;
                                    mPlatform = 1;
                                    createAndShowQR(ssid, password);
                                }
                            });
                        }
                    } else {
                        // Code 1200 with null data is failure -4.
                        doSomeOnFail(-4);
                    }
                } else {
                    doSomeOnFail(jsonData.getCode());
                }
            }

            // The code is only logged; the user always sees the same timeout toast, and the
            // loading dialog is closed.
            private void doSomeOnFail(int code) {
                LogUtil.feedback().d(TAG, "queryDevicePlatformInfo-doSomeOnFail() called with: errCode = [" + code + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.str_connect_timeout);
                    }
                });
            }
        });
    }

    /**
     * 检查设备密码是否为默认值：默认值时进入设置密码页面或自动激活设备，否则进入设置昵称页面
     */
    private void checkPwd(@NonNull DeviceInfo deviceInfo) {
        // Username "admin" with an empty password counts as default credentials. Without
        // auto-password support the set-password page opens; with it, activation starts and its
        // result returns as MSG_WHAT_ACTIVATE_DEVICE. Any other credentials go straight to the
        // nickname page.
        LogUtil.feedback().d(TAG, "checkPwd deviceInfo=" + deviceInfo.toString());
        if ("admin".equals(deviceInfo.getStrUsername()) && "".equals(deviceInfo.getStrPassword())) {
            if (!GlobalConfiguration.sIsSupportAutoPwd) {
                mActivity.nextPage(AddDeviceSetPwdFragment.newInstance(), deviceInfo, null);
            } else {
                mActivity.startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, null);
            }
        } else {
            mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
        }
    }

    /**
     * Sets up the product-manual link when the feature switch is on and a device QR was scanned.
     * The request uses the device ID, a model and a sub-product ID.
     */
    private void initInstruction() {
        LogUtil.d(TAG, "initInstruction switch=" + InstructionManager.getInstance().getSwitch() + ",mDeviceQR=" + mActivity.mDeviceQR);
        if (InstructionManager.getInstance().getSwitch()) {
            if (mActivity.mDeviceQR != null) {
                // The device ID is sent as a string.
                String deviceId = String.valueOf(mActivity.mDeviceQR.getDeviceId());

                // A non-zero model ID is preferred; otherwise the string model is used unless it
                // is empty or "null", and otherwise the model stays null.
                String model = null;
                if (mActivity.mDeviceQR.getModelId() != 0) {
                    model = String.valueOf(mActivity.mDeviceQR.getModelId());
                } else if (!TextUtils.isEmpty(mActivity.mDeviceQR.getStrModel()) && !"null".equals(mActivity.mDeviceQR.getStrModel())) {
                    model = mActivity.mDeviceQR.getStrModel();
                }

                // A sub-product ID of 0 is sent as null.
                String subProductId = null;
                if (mActivity.mDeviceQR.getSubProductId() != 0) {
                    subProductId = String.valueOf(mActivity.mDeviceQR.getSubProductId());
                }

                // Beta mode shows the values about to be sent.
                if (GlobalConfiguration.sIsBetaMode) {
                    showToast("model=" + model + ",spid=" + subProductId, Toast.LENGTH_SHORT);
                }
                InstructionRequestParams params = new InstructionRequestParams(deviceId, model, subProductId);
                // The link is shown only when the first returned entry has a non-empty URL; a null
                // or empty result hides it.
                InstructionManager.FetchCallback callback = instructionInfos -> {
                    LogUtil.d(TAG, "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));

                    // The callback may run after the view is gone.
                    if (binding == null) return;


                    boolean showTips = false;
                    if (instructionInfos != null && instructionInfos.length != 0) {
                        InstructionInfo info = instructionInfos[0];
                        if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                            showTips = true;
                        }
                    }

                    final boolean finalIsShow = showTips;
                    // The visibility change is posted to the handler.
                    mBaseFragmentHandler.post(() -> binding.tvInstructionTips.setVisibility(finalIsShow ? View.VISIBLE : View.GONE));
                };

                // Only the second string's part of the text is tappable.
                CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvInstructionTips, getString(R.string.str_instruction_tips), getString(R.string.str_instruction_tips1),
                        R.color.ColorBlue, new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // A tap asks for the URL again and opens it with ACTION_VIEW; an
                                // empty URL does nothing.
                                String url = InstructionManager.getInstance().getInstructionUrl(mActivity, callback, params);
                                if (!TextUtils.isEmpty(url)) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }
                            }
                        });

                // The immediate result of the check goes through the same callback as any later
                // fetched result.
                callback.onResult(InstructionManager.getInstance().checkAndFetchInstruction(mActivity, callback, params));
            }
        }
    }
}
