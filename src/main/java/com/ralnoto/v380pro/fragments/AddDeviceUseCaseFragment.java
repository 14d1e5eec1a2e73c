/*
 * Lets the user pick a LAN or WAN way to connect a device found in the add-device flow, then hands
 * the chosen path to the hosting AddDeviceActivity. A Wi-Fi scan result and a DeviceInfo arrive as
 * arguments. initViews reorders the two option cards for old-platform devices, and onClicked
 * routes each card by platform type. For a new-platform WAN choice, an HTTP query checks the
 * device's cloud binding status. Its callbacks are posted to the fragment handler and dropped if a
 * later query or a cancel has bumped the request counter. Login results return through
 * handleMessage and authorization results through onActivityResult; either can end in
 * addDeviceDirect.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceUseCaseBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomCheckDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.defines.Constants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AddDeviceUseCaseFragment extends BaseFragment<FragmentAddDeviceUseCaseBinding> {
    private static final String TAG = "AddDeviceUseCaseFragment";
    private static final String KEY_SCAN_RESULT = "KEY_SCAN_RESULT";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private AddDeviceActivity mActivity;
    private ScanResult mScanResult;
    private DeviceInfo mDeviceInfo;
    /**
     * Generation counter for the WAN status query. Each query and each cancel increments it, so
     * callbacks holding an older value know they are stale.
     */
    private int mQueryDeviceOnlineId;
    private boolean mIsRepeaterStation;

    public AddDeviceUseCaseFragment() {
    }

    /**
     * Parcels both objects into the fragment arguments so they survive fragment recreation;
     * initViews reads them back under the same keys.
     */
    public static AddDeviceUseCaseFragment newInstance(ScanResult scanResult, DeviceInfo deviceInfo) {
        AddDeviceUseCaseFragment fragment = new AddDeviceUseCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SCAN_RESULT, scanResult);
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity, or this cast throws ClassCastException; every
        // click path below calls methods on it.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        LogUtil.feedback().i(TAG, "AddDeviceUseCaseFragment initViews");
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.lan_connect_mode2));
        Bundle bundle = getArguments();
        if (bundle != null) {
            mScanResult = bundle.getParcelable(KEY_SCAN_RESULT);
            mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
        }
        if (mDeviceInfo != null) {
            LogUtil.feedback().i(TAG, "AddDeviceUseCaseFragment initViews mDeviceInfo: " + mDeviceInfo.toString());
            binding.tvDevApName.setText(getString(R.string.str_device) + ": " + mDeviceInfo.getnDevID());
            // For old-platform devices the layout anchors are swapped. The WAN card moves to the
            // top of cl_connect_mode and the LAN card sits below it, so WAN is listed first.
            if (mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                //旧平台设备
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clLanConnect.getLayoutParams();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToBottom = R.id.cl_wan_connect;
                binding.clLanConnect.setLayoutParams(layoutParams);
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.clWanConnect.getLayoutParams();
                layoutParams2.topToTop = R.id.cl_connect_mode;
                layoutParams2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                binding.clWanConnect.setLayoutParams(layoutParams2);
            }
        } else {
            // Without device info there is no ID to show, so the device name row is hidden.
            binding.tvDevApName.setVisibility(View.GONE);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_lan_connect, R.id.cl_wan_connect};
    }

    @Override
    protected void onClicked(View v) {
        // Debounces taps: clicks within 500 ms of the last accepted one are ignored, so a double
        // tap cannot start two flows.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mAttachActivity.onBackPressed();
        } else if (id == R.id.cl_lan_connect) {
            // On old-platform devices LAN either starts a login thread, whose result comes back as
            // MSG_WHAT_DEVICE_LOGIN in handleMessage, or adds the device directly when the
            // authorize guide is off.
            if (mDeviceInfo != null && mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                //旧平台设备
                if (GlobalConfiguration.sIsSupportDeviceAuthorizeGuide) {
                    mActivity.startLoginThread(mBaseFragmentHandler, mDeviceInfo);
                } else {
                    mActivity.addDeviceDirect(mDeviceInfo);
                }
                return;
            }
            // The new-platform path needs the device ID, so it stops here when no device info was
            // passed.
            if (mDeviceInfo == null) return;
            // If the device is already known on the LAN, its stored name and password are reused
            // for verification; otherwise the fixed string "origin" is passed as the password.
            DeviceInfo deviceInfo = DeviceManager.getInstance().getLanDevice(mDeviceInfo.getnDevID());
            if (null != deviceInfo) {
                mDeviceInfo.setStrName(deviceInfo.getStrName());
                mActivity.verifyLanDeviceLanPass(mDeviceInfo, deviceInfo.getStrPassword(), true);
            } else {
                mActivity.verifyLanDeviceLanPass(mDeviceInfo, "origin", true);
            }
        } else if (id == R.id.cl_wan_connect) {
            // Old-platform WAN skips the status query and goes straight to the location/nearby
            // permission check in the activity.
            if (mDeviceInfo != null && mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                //旧平台设备
                mActivity.checkPermissionLocationApNearby();
                return;
            }
            // When the phone is joined to the device's own hotspot, a confirm dialog comes first.
            // On confirm, the scan result and device ID (0 if none) go into global statics for
            // later steps before the permission check.
            if (GlobalDefines.isNewPlatformDeviceAP(mActivity.getCurrentWiFiName())) {
                //手机连的设备热点
                new CommonBottomCheckDialog(mActivity)
                        .setTitleText(getString(R.string.lan_mode_switch_title))
                        .setContentText(getString(R.string.lan_mode_switch_content))
                        .setCheckText(getString(R.string.lan_mode_switch_check_content))
                        .setCancelText(getString(R.string.str_cancel))
                        .setConfirmText(getString(R.string.str_confirm))
                        .setListener(new CommonBottomCheckDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm(DialogInterface dialog) {
                                dialog.dismiss();
                                com.ralnoto.v380pro.utils.GlobalDefines.sScanResult = mScanResult;
                                com.ralnoto.v380pro.utils.GlobalDefines.sScanResultDeviceId = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
                                mActivity.checkPermissionLocationApNearby();
                            }
                        })
                        .show();
            } else {
                // Any other network takes the cloud binding status query.
                queryIotDevWanBindChnOnlineStatus();
            }
        }
    }

    private void queryIotDevWanBindChnOnlineStatus() {
        LogUtil.d(TAG, "queryIotDevWanBindChnOnlineStatus() called");
        LogUtil.feedback().i(TAG, "queryIotDevWanBindChnOnlineStatus() called");
        if (mDeviceInfo == null) {
            return;
        }
        // Captures this query's generation number. Cancel or a later query changes
        // mQueryDeviceOnlineId, so this query's posted UI work sees a mismatch and does nothing.
        final int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
        mActivity.showLoadingDialog(false, getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mQueryDeviceOnlineId++;
                // Increments the counter before cancelling, so any callback already posted is also
                // ignored.
                OkHttpUtils.cancelQueryIotDevWanBindChnOnlineStatus();
            }
        });
        OkHttpUtils.queryIotDevWanBindChnOnlineStatus(mDeviceInfo.getnDevID(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus onFailure exception: " + e.toString());
                // A cancelled call ends silently; the user already dismissed the dialog, so no
                // error toast is shown.
                if (call.isCanceled()) return;
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().i(TAG, "queryIotDevWanBindChnOnlineStatus onResponse");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                // A non-2xx HTTP status is reported as -2. Closing the response releases the
                // connection because the body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }
                // The body can be read only once. A null body leads Gson to return null for a null
                // string, which ends in the -3 failure below, as malformed JSON does.
                String strBody = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: strBody=" + strBody);
                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse;
                try {
                    jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception e) {
                    jsonParse = null;
                }
                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                final IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                // OkHttp callbacks run off the main thread, so dialog and fragment changes are
                // posted to the fragment handler.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDeviceOnlineId != mQueryDeviceOnlineId) return;
                        mActivity.dismissLoadingDialog();
                        // Server code 7406 opens the state fragment with value 10 and 7403 with
                        // value 11. Any other code, even a success-looking one, takes the failure
                        // path.
                        if (finalJsonParse.getCode() == 7406) {
                            mActivity.addFragmentToBackStack(AddDeviceStateFragment.newInstance(mDeviceInfo.getnDevID(), mDeviceInfo.getPlatformType(), 0, 10, null, null, null, mDeviceInfo.getConfigNetWayList(), mIsRepeaterStation));
                        } else if (finalJsonParse.getCode() == 7403) {
                            mActivity.addFragmentToBackStack(AddDeviceStateFragment.newInstance(mDeviceInfo.getnDevID(), mDeviceInfo.getPlatformType(), 0, 11, null, null, null, mDeviceInfo.getConfigNetWayList(), mIsRepeaterStation));
                        } else {
                            int errorCode = finalJsonParse.getCode();
                            doSomeOnFail(errorCode);
                        }
                    }
                });
            }

            // The code is only logged; every failure shows the same network-error toast. For
            // example, an HTTP 500 becomes -2, and the user sees the generic message.
            private void doSomeOnFail(int errorCode) {
                LogUtil.d(TAG, "queryIotDevWanBindChnOnlineStatus-doSomeOnFail: errorCode=" + errorCode);
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same staleness check as the success path, so a cancelled or superseded
                        // query never dismisses a newer dialog or shows a toast.
                        if (queryDeviceOnlineId != mQueryDeviceOnlineId) return;
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(getString(R.string.str_network_error), 0);
                    }
                });
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d(TAG, "handleMessage() called with: msg.what = [" + msg.what + "]");
        // Only the login result posted by startLoginThread through this fragment's handler is
        // handled here.
        switch (msg.what) {
            case Constants.MSG_WHAT_DEVICE_LOGIN:
                Bundle bundle = msg.getData();
                if (null != bundle) {
                    DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                    if (null != deviceInfo) {
                        // A successful login adds the device right away with the device info
                        // returned in the message bundle.
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                            mActivity.addDeviceDirect(deviceInfo);
                            return;
                        }
                        // Error codes -260 and -261 in arg2 open the authorization screen for this
                        // device ID instead of failing.
                        if (msg.arg2 == -260 || msg.arg2 == -261) {
                            AuthorizeActivity.actionStartForResult(mActivity, 1, deviceInfo.getnDevID());
                            return;
                        }
                    }
                }
                // Every other outcome reaches this toast: a missing bundle, missing device info,
                // or a failure code other than the two above.
                showToast(getString(R.string.str_config_manual_add_device_failed), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // Acts only on an OK result from the authorization screen that carries data; cancel or
        // empty results do nothing.
        if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The device ID defaults to 0 when the extra is absent.
                    int deviceId = data.getIntExtra("KEY_DEVICE_ID", 0);
                    String userName = data.getStringExtra("KEY_LOGIN_USERNAME");
                    String password = data.getStringExtra("KEY_LOGIN_PASSWORD");
                    // Builds a new device entry from the returned ID and credentials, with a fixed
                    // local IP address and port, and a host name formed by appending a fixed
                    // domain suffix to the ID. For example, ID 12345 gives a host name starting
                    // "12345.".
                    DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, "", "192.168.1.1", 8800, userName, password, "", deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                    mActivity.addDeviceDirect(deviceInfo);
                }
            }
        }
    }
}
