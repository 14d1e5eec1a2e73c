/*
 * Lets the user type or scan a device ID and sends that device into the matching add flow. The
 * Next button checks the ID and then picks one of three paths: the old-platform path in
 * dealWhitAddCPEDevice, the bind-status query in queryIotDevWanBindChnOnlineStatus, or a cloud
 * platform lookup in queryDevicePlatformInfo that builds a DeviceQR and then hands off to one of
 * the other two. HTTP callbacks do their screen work by posting to mBaseFragmentHandler. The
 * old-platform worker threads started on the host activity report back through handleMessage.
 * mDeviceQR carries what a scan or lookup learned about the device from one step to the next, and
 * two request counters let a cancelled loading dialog turn late bind or online replies into
 * no-ops. The host must be an AddDeviceActivity, whose country code, loading dialog and add-device
 * entry points are used throughout.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.DeviceCloudInfoJsonParse;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceManualBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.defines.Constants;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Overrides BaseFragment hooks: bindClickId lists the clickable views, onClicked dispatches them,
 * and handleMessage receives results that worker threads post through mBaseFragmentHandler.
 */
public class AddDeviceManualFragment extends BaseFragment<FragmentAddDeviceManualBinding> {

    private static final String TAG = "AddDeviceManualFragment";
    /**
     * Set in onAttach by casting the host context, so attaching this fragment to any other
     * activity type fails there with a ClassCastException.
     */
    private AddDeviceActivity mActivity;

    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Request code for the scanner activity; onActivityResult matches on it to read the scanned ID
     * text and the DeviceQR extra.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 1;
    /**
     * Holds what is known about the device being added. It is filled from a scan result or built
     * by queryDevicePlatformInfo, then read by the Next handler and by
     * queryIotDevWanBindChnOnlineStatus to get the product type and config values. The Next
     * handler sets it to null when the typed ID no longer matches it.
     */
    private DeviceQR mDeviceQR;

    /**
     * Generation counters for the bind-token request and the online-status request. Each new bind
     * query increments both and captures the new values, and a dialog cancel increments them
     * again. Any callback whose captured value no longer equals the field discards its result.
     * Example: a query captures 3, the user cancels and the field becomes 4, so the late reply
     * sees 3 != 4 and does nothing.
     */
    private int mQueryDeviceBindStateId, mQueryDeviceOnlineId;
    /**
     * Model string read from the "KEY_NEW_DEVICE_MODEL" argument. It is null when newInstance got
     * null, and it is handed on unchanged to AddDeviceAPNFragment.
     */
    private String qrModel;
    /**
     * Helper bound in initViews to the device-ID field and its clear icon.
     */
    private EditTextUtil mEtuDeviceID;

    /**
     * Builds the fragment with an argument bundle. A null model leaves the key out, so initViews
     * reads null into qrModel.
     */
    public static AddDeviceManualFragment newInstance(String qrModel) {
        AddDeviceManualFragment fragment = new AddDeviceManualFragment();
        Bundle args = new Bundle();
        if (qrModel != null) {
            args.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every later use of activity-only members, such as popFragment, mIntCountryCode,
        // addDeviceDirect and the loading dialog, goes through this cast reference.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Only clicks on these view IDs are routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_next, R.id.iv_scan_qrcode, R.id.tv_get_back_device, R.id.tv_apn_setting};
    }

    /**
     * Dispatches clicks by view ID. Next is the branch with real logic: it parses and checks the
     * ID, then chooses between the old-platform path, the bind-status query and a fresh platform
     * lookup.
     */
    @Override
    protected void onClicked(View view) {
        LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + view + "]");
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.iv_scan_qrcode) {
            checkPermissionCamera();
        } else if (id == R.id.btn_next) {
            // The start time goes to the native log before any check, so an invalid entry still
            // leaves a start record.
            LogUtils.writeNativeLog("AI_TEST_MANUAL_ADD_DEVICE_START_", System.currentTimeMillis() + "");
            // Surrounding spaces are trimmed, so " 12345678 " is handled as 12345678.
            String strDeviceID = binding.etDeviceId.getText().toString().trim();
            LogUtil.feedback().i(TAG, "btn_next onClicked strDeviceID: " + strDeviceID);
            // The event is reported with the raw trimmed text before validation, so rejected IDs
            // are reported too.
            EventReportManager.getInstance().clickAddDeviceByID(mActivity, strDeviceID);
            // did stays 0 when parsing fails, and the check below treats 0 as invalid. Example:
            // "abc" throws, and so does "9999999999" because it exceeds Integer.MAX_VALUE
            // (2147483647). Both leave did at 0, so the user sees the invalid-ID toast.
            int did = 0;
            try {
                did = Integer.parseInt(strDeviceID);
            } catch (Exception ignored) {
            }

            // Two conditions must pass: the DeviceManager format check and a nonzero parsed value.
            // An ID that parses to 0, such as "00000000", is rejected here whatever
            // isValidDeviceID returns.
            if (!DeviceManager.getInstance().isValidDeviceID(strDeviceID) || did == 0) {
                mActivity.showToast(getResources().getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
            } else if (GlobalDefines.isCPEDevice(did)) {
                dealWhitAddCPEDevice(did);
            } else if (GlobalConfiguration.sIsSupportNewPlatform || GlobalConfiguration.sIsSupportNewPlatformRepeater) {
                if (mDeviceQR != null && did == mDeviceQR.getDeviceId() && mDeviceQR.getProductType() != 0) {
                    // A new-platform product type goes to the bind-status query, and any other
                    // nonzero product type falls back to the old-platform path.
                    if (mDeviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                        queryIotDevWanBindChnOnlineStatus(did);
                    } else {
                        dealWhitAddCPEDevice(did);
                    }
                } else {
                    // Drops a QR that belongs to a different ID or has no product type, so the
                    // lookup result alone decides what mDeviceQR becomes.
                    mDeviceQR = null;
                    // 重新查询一次
                    LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_PLATFORM_START_", System.currentTimeMillis() + "");
                    queryDevicePlatformInfo(did);
                }
            } else {
                // When neither new-platform flag is set, every valid non-CPE ID also takes the
                // old-platform path. That path shows the offline toast when old-platform support
                // is off.
                dealWhitAddCPEDevice(did);
            }
        } else if (id == R.id.tv_get_back_device) {
            // 无操作
        } else if (id == R.id.tv_apn_setting) {
            // The APN screen opens only after the user confirms this dialog. Both buttons dismiss
            // it, and only confirm pushes AddDeviceAPNFragment with the same qrModel.
            CommonBottomDialog dialog = new CommonBottomDialog(mActivity);
            dialog.setContentText(R.string.str_update_apn_tips);
            dialog.setConfirmText(R.string.str_confirm);
            dialog.setCancelText(R.string.str_cancel);
            dialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    LogUtil.feedback().i(TAG, "tv_apn_setting onClicked");
                    mActivity.addFragmentToBackStack(AddDeviceAPNFragment.newInstance(qrModel));
                    dialog.dismiss();
                }

                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reads the model argument and wires up the Next-button enabling, the clear icon, the APN link
     * visibility and the share-guidance link.
     */
    @Override
    public void initViews(View view) {
        LogUtil.feedback().i(TAG, "AddDeviceManualFragment initViews");
        // With this flag set, onDestroy resets mActivity.mIntCountryCode to -1 when this fragment
        // goes away.
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
            LogUtil.feedback().i(TAG, "AddDeviceManualFragment initViews qrModel: " + qrModel);
        }
        binding.etDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only from eight characters upward. For example, "1234567" keeps
                // it disabled and "12345678" enables it. The format check itself waits until
                // onClicked.
                if (s != null && !s.equals("") && s.length() >= 8) {
                    binding.btnNext.setEnabled(true);
                } else {
                    binding.btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtuDeviceID = new EditTextUtil(binding.etDeviceId, binding.ivCleanDeviceId, null);

        // The APN link shows only when APN config is supported and the activity's addDeviceType is
        // 4. The same value 4 also stops dealWhitAddCPEDevice from starting a device login.
        if (GlobalConfiguration.sIsSupportAPNConfig && mActivity.addDeviceType == 4) {
            binding.tvApnSetting.setVisibility(View.VISIBLE);
        } else {
            binding.tvApnSetting.setVisibility(View.GONE);
        }

        binding.tvTips.setVisibility(View.VISIBLE);
        // The tips1 text inside the tips text becomes a blue clickable span. Tapping it sets
        // GlobalDefines.sIgnoreSwitchBackground to true and opens the share-guidance link in
        // H5PayActivity, passing 11.
        CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvTips,
                getString(R.string.add_device_recommend_share_tips),
                getString(R.string.add_device_recommend_share_tips1),
                R.color.ColorBlue, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String jumpLink = GlobalDefines.getShareGuidanceLink(mAttachActivity);
                        GlobalDefines.sIgnoreSwitchBackground = true;
                        LogUtil.feedback().i(TAG, "跳转了解分享 jumpLink: " + jumpLink);
                        H5PayActivity.actionStart(mAttachActivity, jumpLink, 11);
                    }
                });
    }

    /**
     * Handles two kinds of result. The scanner's result fills the ID field and mDeviceQR. The
     * authorize screen's result adds the device with the credentials it returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.feedback().i(TAG, "AddDeviceManualFragment onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
        // A result code other than cancel or OK shows the unknown-QR toast, and so does an OK with
        // no data or no "KEY_QR_CODE" extra. A cancel is silent.
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            LogUtil.d(TAG, "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    break;
                case Activity.RESULT_OK:
                    if (data != null) {
                        String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                        if (strDeviceID != null) {
                            LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID);
                            // Setting the text fires the TextWatcher, so Next is enabled or
                            // disabled by the scanned ID's length. The cursor is then moved to the
                            // end.
                            binding.etDeviceId.setText(strDeviceID);
                            binding.etDeviceId.setSelection(binding.etDeviceId.getText().length());
                            // Stored after the text so the Next handler can compare its ID with
                            // whatever the user types later. The cast gives null when the extra is
                            // absent, which the Next handler treats as no QR.
                            mDeviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        } else if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing ID extra becomes 0. The returned user name and password become the
                // DeviceInfo credentials, with the same fixed host, port 8800 and ID-based domain
                // that the old-platform path uses.
                int nDeviceID = data.getIntExtra("KEY_DEVICE_ID", 0);
                String strDeviceUserName = data.getStringExtra("KEY_LOGIN_USERNAME");
                String strDevicePass = data.getStringExtra("KEY_LOGIN_PASSWORD");
                DeviceInfo deviceInfo = new DeviceInfo(-1, nDeviceID, "", "192.168.1.1", 8800,
                        strDeviceUserName, strDevicePass, "", nDeviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                mActivity.addDeviceDirect(deviceInfo);
            }
        }
    }

    /**
     * The annotation lets EasyPermissions call this method again once the scan permission request
     * code is granted, so a later grant still opens the scanner.
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_SCAN_QRCODE)
    private void checkPermissionCamera() {
        // The scanner opens only when the permission check passes.
        if (checkPermissionForScanDeviceQRCode(mActivity)) {
            // Sends the "RECEIVER_FINISH" broadcast first, then starts CaptureActivity with
            // scanner type 1. Because the fragment starts it, the result comes back to this
            // fragment's onActivityResult under REQUEST_CODE_FOR_QRCODE.
            Intent scanIntent = new Intent("RECEIVER_FINISH");
            mActivity.sendBroadcast(scanIntent);
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        }
    }

    /**
     * 查询设备的平台信息
     */
    private void queryDevicePlatformInfo(final int did) {
        // Asks the cloud which platform the ID belongs to. A reply whose first entry has this ID
        // and platform 1 is turned into a DeviceQR built from its model and data points. The flow
        // then continues to the bind-status query, or to the generic new-platform add screen.
        // Other replies fall back to the old-platform path when it is supported, and failures show
        // the platform-info error toast.
        LogUtil.feedback().i(TAG, "queryDevicePlatformInfo() called with: did = [" + did + "]");
        // Cancelling the dialog cancels the HTTP call, which is why both callbacks check
        // call.isCanceled() before reporting anything.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtils.cancelQueryDevicePlatformInfo();
            }
        });
        OkHttpUtils.queryDevicePlatformInfo(did, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "queryDevicePlatformInfo-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A cancelled call ends here silently. Only a real transport failure reaches
                // doSomeOnFail, with -1.
                if (!call.isCanceled()) {
                    doSomeOnFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // The failure codes are set locally: -1 for a transport error, -2 for a non-2xx
                // status, -3 for an unparsable body and -4 for a 1200 reply with no data. Any
                // other server code is passed through as-is. All of them end in the same toast,
                // and only the native log entry differs.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                } else if (call.isCanceled()) {
                    response.close();
                } else {
                    String strBody = null;
                    if (response.body() != null) {
                        // body().string() reads the whole body and can be consumed only once, so
                        // strBody is reused for logging, the debug toast and parsing.
                        strBody = response.body().string();
                    }
                    LogUtil.feedback().d(TAG, "queryDevicePlatformInfo-onResponse: strBody=" + strBody);
                    // Only when all three debug flags are on, the raw body is shown in a long
                    // toast on the main thread, or "info empty" when it is blank.
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsAssignIotDevModelServer && GlobalConfiguration.sIsShowDebugToast) {
                        String finalStrBody = strBody;
                        mBaseFragmentHandler.post(() -> mActivity.showToast(TextUtils.isEmpty(finalStrBody) ? "info empty" : finalStrBody, Toast.LENGTH_LONG));
                    }
                    DeviceCloudInfoJsonParse deviceCloudInfoJsonParse = null;
                    // Gson errors are swallowed so that a malformed body becomes a null parse and
                    // goes to doSomeOnFail(-3). A null or empty body also parses to null in Gson.
                    try {
                        Gson gson = new Gson();
                        deviceCloudInfoJsonParse = gson.fromJson(strBody, DeviceCloudInfoJsonParse.class);
                    } catch (Exception ignored) {
                    }
                    if (deviceCloudInfoJsonParse == null) {
                        doSomeOnFail(-3);
                    } else if (deviceCloudInfoJsonParse.getCode() == 1200) {
                        if (deviceCloudInfoJsonParse.getData() != null) {
                            String prefix = "";
                            LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_PLATFORM_END_", System.currentTimeMillis() + "");
                            // Only the first data entry is examined. It counts as new-platform
                            // only if its did equals the requested ID and its platform is 1. An
                            // empty list, a different ID or any other platform value all go to the
                            // old-platform branch further down.
                            if (deviceCloudInfoJsonParse.getData().size() > 0 &&
                                    deviceCloudInfoJsonParse.getData().get(0).getDid() == did &&
                                    deviceCloudInfoJsonParse.getData().get(0).getPlatform() == 1) {
                                // If neither new-platform flag is set, the device is reported
                                // offline instead of being parsed.
                                if (GlobalConfiguration.sIsSupportNewPlatform || GlobalConfiguration.sIsSupportNewPlatformRepeater) {
                                    String shiShiModel = deviceCloudInfoJsonParse.getData().get(0).getModel();
                                    if (shiShiModel == null) {
                                        shiShiModel = "";
                                    }
                                    // dps is a list of loosely typed objects. Each one is turned
                                    // back into JSON through Gson and checked by key: "30" gives
                                    // the prefix string, "10" the version and "20" the shutdown
                                    // time. Within one entry only the first matching key is read,
                                    // so an entry holding both "30" and "10" yields only the
                                    // prefix. A later entry with the same key overwrites an
                                    // earlier value.
                                    List<Object> infoList = deviceCloudInfoJsonParse.getData().get(0).getDps();
                                    // These flags record whether the keys were actually present,
                                    // which tells a real 0 apart from the defaults. Both must be
                                    // true for the flow to go on to the bind query.
                                    boolean hasVersion = false;
                                    boolean hasShutDownTime = false;
                                    int shutDownTIme = 0;
                                    int version = 0;
                                    DeviceQR deviceQR = null;
                                    // When dps is null, deviceQR stays null, prefix stays empty
                                    // and neither flag is set. The code below then stores a null
                                    // mDeviceQR and opens the generic new-platform add screen.
                                    if (infoList != null) {
                                        Gson gson = new Gson();
                                        JSONObject jsonObject;
                                        for (Object dp :
                                                infoList) {
                                            LogUtil.d(TAG, "queryDevicePlatformInfo-onResponse: objType=" + dp.getClass().getSimpleName());
                                            try {
                                                // An entry that cannot become a JSONObject is
                                                // skipped. For example, a plain number serializes to
                                                // "5", which new JSONObject rejects.
                                                jsonObject = new JSONObject(gson.toJson(dp));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                jsonObject = null;
                                            }
                                            if (jsonObject != null) {
                                                if (jsonObject.has(String.valueOf(30))) {
                                                    try {
                                                        prefix = jsonObject.getString(String.valueOf(30));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (jsonObject.has(String.valueOf(10))) {
                                                    try {
                                                        version = jsonObject.getInt(String.valueOf(10));
                                                        hasVersion = true;
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (jsonObject.has(String.valueOf(20))) {
                                                    try {
                                                        shutDownTIme = jsonObject.getInt(String.valueOf(20));
                                                        hasShutDownTime = true;
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        // The prefix always gets "^" appended before it is
                                        // compared or embedded, so an empty prefix gives "^". The
                                        // line ID is the repeater one only when prefix plus "^"
                                        // equals DEVICE_QR_START_REPEATER. The QR content is then
                                        // assembled from the ID, that prefix, the line ID, the
                                        // model ID, the version and the shutdown time.
                                        int modelId = DeviceQR.getDevModelId(shiShiModel);
                                        int devLineId = (DeviceQR.DEVICE_QR_START_REPEATER.equals(prefix + "^")) ? DeviceQR.PRODUCT_LINE_ID_REPEATER : DeviceQR.PRODUCT_LINE_ID;
                                        String qrContent = GlobalDefines.createDeviceQRInfoIoT(did, prefix + "^", devLineId, 0, modelId, version, shutDownTIme, null, null);
                                        deviceQR = new DeviceQR(qrContent);
                                        // The ID is set to did explicitly after the QR is built
                                        // from the assembled content.
                                        deviceQR.setDeviceId(did);
                                        // With no prefix data point, the QR is marked new-platform
                                        // and its content is parsed again with the new-platform
                                        // parser.
                                        if (prefix.isEmpty()) {
                                            deviceQR.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                            deviceQR.parseNewPlatformQRContent(qrContent);
                                        }
                                        // 表示是拼接生成的扫码内容
                                        deviceQR.setSplicingCreate(true);
                                    }
                                    // 前缀不受支持时提示设备离线
                                    if (!TextUtils.isEmpty(prefix) &&
                                            ((!DeviceQR.DEVICE_QR_START_NEW_PLATFORM.equals(prefix + "^") && !DeviceQR.DEVICE_QR_START_REPEATER.equals(prefix + "^"))
                                                    || (!GlobalConfiguration.sIsSupportNewPlatform && DeviceQR.DEVICE_QR_START_NEW_PLATFORM.equals(prefix + "^"))
                                                    || (!GlobalConfiguration.sIsSupportNewPlatformRepeater && DeviceQR.DEVICE_QR_START_REPEATER.equals(prefix + "^")))) {
                                        // Reached when a prefix exists but matches neither the
                                        // new-platform start nor the repeater start, or when it
                                        // matches one whose support flag is off. The device is
                                        // then reported offline and mDeviceQR is left unchanged.
                                        // Example: a repeater prefix with
                                        // sIsSupportNewPlatformRepeater false lands here.
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.dismissLoadingDialog();
                                                mActivity.showToast(R.string.str_device_off);
                                            }
                                        });
                                    } else {
                                        // An empty prefix skips the check above, so a device
                                        // without a prefix data point is treated as new-platform.
                                        mDeviceQR = deviceQR;
                                        // Needs both the version and the shutdown time. With both
                                        // present, the dialog is closed and the bind-status query
                                        // runs on the main thread, reading the mDeviceQR stored
                                        // just above.
                                        if (hasVersion && hasShutDownTime) {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mActivity.dismissLoadingDialog();
                                                    LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_BIND_STATUS_START_", System.currentTimeMillis() + "");
                                                    queryIotDevWanBindChnOnlineStatus(did);
                                                }
                                            });
                                        } else {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mActivity.dismissLoadingDialog();
                                                    // Without both values, it opens AddDeviceActivity
                                                    // with show type 0 for the new platform, passing no
                                                    // QR and the current country code.
                                                    AddDeviceActivity.actionStart(mActivity, 0, Defines.DEVICE_PLATFORM_TYPE_NEW, null, null, mActivity.mIntCountryCode);
                                                }
                                            });
                                        }
                                        // Runs directly in the callback rather than through the
                                        // handler, next to the posted step. The old-platform
                                        // branch below calls it with 1 instead.
                                        mActivity.checkIm(did, Defines.DEVICE_PLATFORM_TYPE_NEW);
                                    }
                                } else {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showToast(R.string.str_device_off);
                                        }
                                    });
                                }
                            } else {
                                // Old-platform branch. With support on, the dialog is closed and
                                // dealWhitAddCPEDevice runs on the main thread. Without support,
                                // the device is reported offline.
                                if (GlobalConfiguration.sIsSupportOldPlatform) {
                                    // 走这里表示是旧平台的设备
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            LogUtils.writeNativeLog("AI_TEST_MANUAL_OLD_PLATFORM_START_", System.currentTimeMillis() + "");
                                            dealWhitAddCPEDevice(did);
                                        }
                                    });

                                    mActivity.checkIm(did, 1);
                                } else {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showToast(R.string.str_device_off);
                                        }
                                    });
                                }
                            }
                        } else {
                            doSomeOnFail(-4);
                        }
                    } else {
                        doSomeOnFail(deviceCloudInfoJsonParse.getCode());
                    }
                }
            }

            // Shared failure exit for this lookup. It logs the code with a timestamp to the native
            // log, then closes the dialog on the main thread and shows the platform-info error
            // toast. Every failure code ends in that same toast.
            private void doSomeOnFail(int errCode) {
                LogUtil.d(TAG, "queryDevicePlatformInfo-doSomeOnFail() called with: errCode = [" + errCode + "]");
                LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_PLATFORM_FAIL_", System.currentTimeMillis() + " " + errCode);
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.query_device_platform_info_fail);
                    }
                });
            }
        });
    }

    /**
     * 查询设备互联网绑定通道在线状态
     *
     * @param did
     */
    private void queryIotDevWanBindChnOnlineStatus(int did) {
        // Two-step check for a new-platform device. First, getAuthorizeToken is asked for a bind
        // token for the ID. A result of 0 with a token leads either to the screen for an already
        // listed device or to the online-status query. Error codes 37004 and 37005 open their own
        // screens, and anything else shows an error toast. The online-status reply then chooses
        // between the show-type-10 screen, the network-configuration screens and the 4G timeout
        // lookup.
        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus() called with: did = [" + did + "], deviceQR = [" + mDeviceQR + "]");
        // Both stay 0 without a QR. In that case the device is never treated as 4G, and the
        // configuration switch further down picks show type 0.
        int configList = 0;
        int firstConfig = 0;
        if (mDeviceQR != null) {
            firstConfig = mDeviceQR.getFirstConfig();
            configList = mDeviceQR.getConfigList();
        }
        // This is the 4G test used throughout: a first config of exactly 8, or bit value 8 set in
        // the config list. Example: configList 12 (8+4) gives 12 & 8 = 8, so it counts, while
        // configList 6 gives 0 and does not. Only then is the 4G report reset and filled, and
        // later branches repeat the same test before writing result fields.
        if (firstConfig == 8 || (configList & 8) == 8) {
            // 如果是 4G 设备，需要上报改变量
            EventReportManager.getInstance().resetDevice4GReportInfo();
            EventReportManager.getInstance().getDevice4GReportInfo().did = did;
            EventReportManager.getInstance().getDevice4GReportInfo().dver = 2;
            EventReportManager.getInstance().getDevice4GReportInfo().denter = 2;
        }
        // Values captured for the callbacks: the QR, the two new counter values and the config
        // values. A later change to mDeviceQR or a new query cannot alter what this run's
        // callbacks use.
        final DeviceQR finalDeviceQR = mDeviceQR;
        final int queryDeviceBindStateId = ++mQueryDeviceBindStateId;
        final int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
        final int type = firstConfig;
        final int configListEnd = configList;
        // Cancelling increments both counters, so every pending step of this run sees a mismatch
        // and stops. The HTTP calls themselves are not cancelled here.
        mActivity.showLoadingDialog(false, getResources().getString(R.string.querying_device_bind_status), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mQueryDeviceBindStateId++;
                mQueryDeviceOnlineId++;
            }
        });

        OkHttpUtil.getAuthorizeToken(did, mActivity.mIntCountryCode, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "getAuthorizeToken onFailure exception: " + e.toString());
                // On a transport failure, if this run is still current, the 4G report is marked
                // failed with 404 and the network-error toast is shown.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                            LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_BIND_STATUS_FAIL_", System.currentTimeMillis() + " " + e.toString());
                            if (type == 8 || (configListEnd & 8) == 8) {
                                EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                            }
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strBody = null;
                // Defaults of -1 for result and error_code mean a non-2xx reply or an unparsable
                // body skips every branch below except the last. That branch records -1 and shows
                // the network-error toast.
                int error_code = -1;
                int result = -1;
                String bind_token = null;
                LogUtil.feedback().d(TAG, "getAuthorizeToken onResponse");
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    // 响应中含有绑定令牌，不写入日志
                    LogUtil.feedback().d(TAG, "getAuthorizeToken:onResponse: body " + (strBody != null ? "received" : "null"));
                    if (strBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            result = jsonObject.optInt("result", -1);
                            error_code = jsonObject.optInt("error_code", -1);
                            // With a null fallback, bind_token stays null when the key is absent,
                            // so success also depends on the token.
                            bind_token = jsonObject.optString("bind_token", null);
                        } catch (Exception e) {
                            LogUtil.feedback().e(TAG, "getAuthorizeToken parse e=" + e.toString());
                        }

                    }
                } else {
                    response.close();
                }
                // Success needs all three together: result 0, error_code 0 and a non-null token.
                if (result == 0 && error_code == 0 && bind_token != null) {
                    LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_BIND_STATUS_END_", System.currentTimeMillis() + "");
                    // An ID already in the local list goes to AddDeviceActivity with show type 18
                    // if it is saved as a share, and 37 otherwise. No online-status query is made,
                    // and the current screen finishes.
                    DeviceInfoWithAlarmMessage deviceFromList = DeviceManager.getInstance().queryDeviceFromListByDeviceId(did);
                    if (deviceFromList != null) {
                        // 已经添加
                        int showType = deviceFromList.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 18 : 37;
                        LogUtil.feedback().i(TAG, "onNetworkAvailable: 未绑定已添加 queryDeviceBindStateId = " + queryDeviceBindStateId);
                        String finalBind_token = bind_token;
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    AddDeviceActivity.actionStart(mActivity, showType, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, type, finalDeviceQR, finalBind_token);
                                    mActivity.finish();
                                }
                            }
                        });
                    } else {
                        // 未添加
                        String finalBind_token = bind_token;
                        // Otherwise the online-status query starts from the main thread, still
                        // guarded by the bind counter. Its own replies are guarded by the online
                        // counter.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    LogUtil.feedback().i(TAG, "onNetworkAvailable: 未添加，查询设备互联网绑定通道在线状态，queryDeviceBindStateId = " + queryDeviceBindStateId);
                                    LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_BIND_ONLINE_STATUS_START_", System.currentTimeMillis() + "");
                                    OkHttpUtils.queryIotDevWanBindChnOnlineStatus(did, new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onFailure() exception: " + e.toString());
                                            doSomeOnFail(-1);
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse()");
                                            // Local codes as in the platform lookup: -1 for a
                                            // transport failure, -2 for a non-2xx status and -3
                                            // for an unparsable body. A successful but cancelled
                                            // response is only closed.
                                            if (!response.isSuccessful()) {
                                                response.close();
                                                doSomeOnFail(-2);
                                            } else if (call.isCanceled()) {
                                                response.close();
                                            } else {
                                                String strBody = null;
                                                if (response.body() != null) {
                                                    strBody = response.body().string();
                                                }
                                                LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: strBody=" + strBody);
                                                IotOnlineDeviceBindJsonParse iotOnlineDeviceBindJsonParse = null;
                                                try {
                                                    Gson gson = new Gson();
                                                    iotOnlineDeviceBindJsonParse = gson.fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                                                } catch (Exception e) {
                                                    LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: parse catch exception: " + e.toString());
                                                }
                                                if (iotOnlineDeviceBindJsonParse == null) {
                                                    doSomeOnFail(-3);
                                                } else {
                                                    final IotOnlineDeviceBindJsonParse finalJsonParse = iotOnlineDeviceBindJsonParse;
                                                    mBaseFragmentHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Only the reply matching the current online counter
                                                            // acts. After a cancel, the reply is ignored and the
                                                            // cancel has already closed the dialog.
                                                            if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                                mActivity.dismissLoadingDialog();
                                                                LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_BIND_ONLINE_STATUS_END_", System.currentTimeMillis() + "");
                                                                int showType = 0;
                                                                // Code 7406 sets the 4G report to success with
                                                                // donres 0 and opens show type 10, with 1 as the
                                                                // fourth argument. Code 7403 leads to network
                                                                // configuration, and any other code goes to
                                                                // doSomeOnFail unchanged.
                                                                if (finalJsonParse.getCode() == 7406) {
                                                                    LogUtil.feedback().i(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: 设备互联网绑定通道在线");
                                                                    if (type == 8 || (configListEnd & 8) == 8) {
                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                                                        EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;
                                                                    }
                                                                    AddDeviceActivity.actionStart(mActivity, 10, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 1, type, finalDeviceQR, finalBind_token);
                                                                    mActivity.finish();
                                                                } else if (finalJsonParse.getCode() == 7403) {
                                                                    LogUtil.feedback().i(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: 设备互联网绑定通道离线");
                                                                    if (type == 8 || (configListEnd & 8) == 8) {
                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                                                        EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                                    }
                                                                    // Only a first config of exactly 8 takes this path.
                                                                    // A device whose config list merely has bit 8 set
                                                                    // gets the 4G report fields but goes through the
                                                                    // switch below.
                                                                    if (type == 8) {
                                                                        // 4G 设备离线时获取配网超时时长
                                                                        LogUtil.feedback().i(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: 4G设备要获取配网超时时长");
                                                                        LogUtils.writeNativeLog("AI_TEST_MANUAL_GET_4G_DEVICE_TIMEOUT_STATUS_", System.currentTimeMillis() + "");
                                                                        // The timeout request is asynchronous. The finish
                                                                        // call at the end of this branch runs right after
                                                                        // the request is sent, and its callbacks later open
                                                                        // show type 11 themselves without a counter check.
                                                                        OkHttpUtil.get4gGridTimeout(did, new okhttp3.Callback() {
                                                                            @Override
                                                                            public void onFailure(Call call, IOException e) {
                                                                                LogUtil.feedback().e(TAG, "run: get4gGridTimeout onFailure -> exception: " + e.toString());
                                                                                LogUtils.writeNativeLog("AI_TEST_MANUAL_GET_4G_DEVICE_TIMEOUT_FAIL_", System.currentTimeMillis() + " " + e.toString());
                                                                                get4gGridTimeoutFail();
                                                                            }

                                                                            @Override
                                                                            public void onResponse(Call call, Response response) throws IOException {
                                                                                String strResponse = null;
                                                                                if (response.body() != null)
                                                                                    strResponse = response.body().string();
                                                                                if (strResponse == null) {
                                                                                    LogUtils.writeNativeLog("AI_TEST_MANUAL_GET_4G_DEVICE_TIMEOUT_FAIL_", System.currentTimeMillis() + " response == null");
                                                                                    get4gGridTimeoutFail();
                                                                                } else {
                                                                                    LogUtil.feedback().d(TAG, "get4gGridTimeout onResponse: strResponse: " + strResponse);
                                                                                    // 180 is used only when the reply has no data
                                                                                    // object. When data exists, optInt gives 0 for a
                                                                                    // missing grid_network_timeout rather than 180.
                                                                                    // Example: data {"is_lte":1} yields timeout 0 and
                                                                                    // is_lte 1.
                                                                                    int grid_network_timeout = 180;
                                                                                    int is_lte = 0;
                                                                                    try {
                                                                                        JSONObject jsonObject = new JSONObject(strResponse);
                                                                                        // optInt returns 0 when "code" is missing, so a body
                                                                                        // of "{}" counts as success and passes timeout 180
                                                                                        // and is_lte 0.
                                                                                        int code = jsonObject.optInt("code");
                                                                                        String msg = jsonObject.optString("msg");
                                                                                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                                                                        // Code 0 passes the timeout and is_lte on to show
                                                                                        // type 11. Any other code, a missing body or a JSON
                                                                                        // error falls back to get4gGridTimeoutFail, which
                                                                                        // opens show type 11 without them.
                                                                                        if (code == 0) {
                                                                                            LogUtils.writeNativeLog("AI_TEST_MANUAL_GET_4G_DEVICE_TIMEOUT_END_", System.currentTimeMillis() + "");
                                                                                            if (jsonObjectData != null) {
                                                                                                grid_network_timeout = jsonObjectData.optInt("grid_network_timeout");
                                                                                                is_lte = jsonObjectData.optInt("is_lte");
                                                                                            }
                                                                                            // Checked before posting. When the handler is null,
                                                                                            // only an error log is written and no screen opens.
                                                                                            if (mBaseFragmentHandler != null) {
                                                                                                int finalGrid_network_timeout = grid_network_timeout;
                                                                                                int finalIs_lte = is_lte;
                                                                                                mBaseFragmentHandler.post(new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        AddDeviceActivity.actionStart(mActivity, 11, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 0, type, finalGrid_network_timeout, finalIs_lte, finalDeviceQR, finalBind_token);
                                                                                                    }
                                                                                                });
                                                                                            } else {
                                                                                                LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse mBaseActivityHandler == null");
                                                                                            }
                                                                                        } else {
                                                                                            LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse: code = " + code + " msg = " + msg);
                                                                                            LogUtils.writeNativeLog("AI_TEST_MANUAL_GET_4G_DEVICE_TIMEOUT_FAIL_", System.currentTimeMillis() + " " + code + " " + msg);
                                                                                            get4gGridTimeoutFail();
                                                                                        }
                                                                                    } catch (JSONException e) {
                                                                                        e.printStackTrace();
                                                                                        LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse JSONException: " + e.toString());
                                                                                        LogUtils.writeNativeLog("AI_TEST_MANUAL_GET_4G_DEVICE_TIMEOUT_FAIL_", System.currentTimeMillis() + " " + e.toString());
                                                                                        get4gGridTimeoutFail();
                                                                                    }
                                                                                }
                                                                            }

                                                                            // Fallback that still continues to show type 11 on
                                                                            // the main thread, using the overload without
                                                                            // timeout data.
                                                                            private void get4gGridTimeoutFail() {
                                                                                LogUtil.feedback().d(TAG, "get4gGridTimeout onResponse: get4gGridTimeoutFail");
                                                                                if (mBaseFragmentHandler != null) {
                                                                                    // 失败了也还是去正常流程
                                                                                    mBaseFragmentHandler.post(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            AddDeviceActivity.actionStart(mActivity, 11, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 0, type, finalDeviceQR, finalBind_token);
                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    LogUtil.feedback().e(TAG, "get4gGridTimeout get4gGridTimeoutFail mBaseActivityHandler == null");
                                                                                }
                                                                            }
                                                                        });
                                                                    } else if (type != 38 && (finalDeviceQR == null || !finalDeviceQR.isRepeaterStation())) {
                                                                        // 其它需要配网的设备
                                                                        switch (type) {
                                                                            // Maps the first config to a show type: 1 and 32
                                                                            // give 1, 2 gives 2, 4 gives 4, 64 gives 20 and 1024
                                                                            // gives 38. Anything else, including 0 when there is
                                                                            // no QR, stays 0.
                                                                            case 1:
                                                                            case 32:
                                                                                showType = 1;
                                                                                break;
                                                                            case 2:
                                                                                showType = 2;
                                                                                break;
                                                                            case 4:
                                                                                showType = 4;
                                                                                break;
                                                                            case 64:
                                                                                showType = 20;
                                                                                break;
                                                                            case 1024:
                                                                                showType = 38;
                                                                                break;
                                                                            default:
                                                                                break;
                                                                        }
                                                                        LogUtil.feedback().d(TAG, "get4gGridTimeout: 非4G设备/其它需要配网设备 showType = " + showType);
                                                                        // This overload takes no device ID. It passes the
                                                                        // show type, the QR, the token and the country code.
                                                                        AddDeviceActivity.actionStart(mActivity, showType, Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalBind_token, mActivity.mIntCountryCode);
                                                                    } else {
                                                                        LogUtil.feedback().d(TAG, "get4gGridTimeout: 网口设备/中继器设备/其它无需配网类设备");
                                                                        AddDeviceActivity.actionStart(mActivity, 11, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 0, type, finalDeviceQR, finalBind_token);
                                                                    }
                                                                    // Finishes after both the 7406 and 7403 outcomes.
                                                                    // The error branch below keeps the screen open.
                                                                    mActivity.finish();
                                                                } else {
                                                                    int code = finalJsonParse.getCode();
                                                                    doSomeOnFail(code);
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        // Failure exit for the online query. If the run is still
                                        // current, it writes dserr 405 for the local codes -1, -2
                                        // and -3 and the server code otherwise, then shows the
                                        // network-error toast. Example: code 7500 is stored as
                                        // dserr 7500, and -2 as 405.
                                        private void doSomeOnFail(int errorCode) {
                                            LogUtil.feedback().d(TAG, "queryIotDeviceOnlineStatus-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                                            LogUtils.writeNativeLog("AI_TEST_MANUAL_SEARCH_DEVICE_BIND_STATUS_FAIL_", System.currentTimeMillis() + " " + errorCode);
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                        if (type == 8 || (configListEnd & 8) == 8) {
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = errorCode == -1 || errorCode == -2 || errorCode == -3 ? 405 : errorCode;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                        }
                                                        mActivity.dismissLoadingDialog();
                                                        mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else if (error_code == 37001) {
                    // For 37001, if the run is still current, the 4G report is marked failed with
                    // 404 and the server-error toast is shown.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                if (type == 8 || (configListEnd & 8) == 8) {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                }
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                } else if (error_code == 37004) {
                    // 设备已经被你自己绑定了
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For 37004, an ID already in the local list opens show type 9.
                            // Otherwise a new-platform DeviceInfo is added through
                            // addDeviceFromManually, any LAN entry with that ID is removed, and
                            // show type 36 opens. Both cases finish the screen.
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                mActivity.dismissLoadingDialog();
                                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(did);
                                if (deviceInfoWithAlarmMessage != null) {
                                    LogUtil.feedback().d(TAG, "设备已经被你自己绑定了 查看设备/重新配网");
                                    AddDeviceActivity.actionStart(mActivity, 9, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, type, finalDeviceQR, null);
                                } else {
                                    LogUtil.feedback().d(TAG, "设备已经被你自己绑定了 已绑定但设备列表不存在（可能已绑定设备到账号，但登录进来时未成功加载设备列表等特殊异常情况），跳转添加完成页面");
                                    // 你自己绑定的设备，但是未添加到设备列表的，我们跳转到添加完成页面
                                    DeviceInfo deviceInfo = new DeviceInfo();
                                    deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                    deviceInfo.setnDevID(did);
                                    deviceInfo.setPermission(4294967295L);
                                    deviceInfo.setStrName(String.valueOf(did));
                                    deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                    deviceInfo.setisSynchronized(0);
                                    deviceInfo.setSubProductId(finalDeviceQR.getSubProductId());
                                    deviceInfo.setStrUsername("");
                                    deviceInfo.setStrPassword("");
                                    DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
                                    DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
                                    AddDeviceActivity.actionStart(mActivity, 36, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, type, finalDeviceQR, null);
                                }
                                mActivity.finish();
                            }
                        }
                    });
                } else if (error_code == 37005) {
                    // 设备已经被他人绑定了
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For 37005, a locally listed device saved as a share opens show type
                            // 18, and anything else opens show type 17.
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                mActivity.dismissLoadingDialog();
                                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(did);
                                if (deviceInfoWithAlarmMessage != null && deviceInfoWithAlarmMessage.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                    LogUtil.feedback().d(TAG, "设备已经被他人绑定了 查看分享设备");
                                    AddDeviceActivity.actionStart(mActivity, 18, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, type, finalDeviceQR, null);
                                } else {
                                    LogUtil.feedback().d(TAG, "设备已经被他人绑定了 提示联系机主或客服");
                                    AddDeviceActivity.actionStart(mActivity, 17, did, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, type, finalDeviceQR, null);
                                }
                                mActivity.finish();
                            }
                        }
                    });
                } else {
                    // Any other error code, including -1 from an unparsed reply, is written to the
                    // 4G report and the network-error toast is shown.
                    int finalError_code = error_code;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                if (type == 8 || (configListEnd & 8) == 8) {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = finalError_code;
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                }
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 按旧平台流程添加设备（区分 CPE 设备）
     *
     * @param did
     */
    private void dealWhitAddCPEDevice(int did) {
        // Old-platform add path. With old-platform support off, it only shows the offline toast. A
        // CPE ID not in the database starts the activity's state-query thread, whose reply arrives
        // as MSG_WHAT_GET_DEVICE_STATUS. A CPE ID already in the database is added directly. A
        // non-CPE ID already in the list returns to the home page; otherwise the device is logged
        // in first or added directly.
        if (GlobalConfiguration.sIsSupportOldPlatform) {
            LogUtil.d(TAG, "dealWhitAddCPEDevice() called with: did = [" + did + "]");
            LogUtil.feedback().d(TAG, "dealWhitAddCPEDevice() called with: did = [" + did + "]");
            if (GlobalDefines.isCPEDevice(did)) {
                LogUtil.feedback().d(TAG, "dealWhitAddCPEDevice CPE设备");
                // CPE IDs are looked up in the database, while non-CPE IDs below are checked
                // against the device list.
                if (DeviceManager.getInstance().getDeviceFromDBByDevID(did) == null) {
                    LogUtil.feedback().d(TAG, "设备不存在 查询状态");
                    // Cancelling the dialog stops the state-query thread.
                    mActivity.showLoadingDialog(false, getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mActivity.stopQueryOldDeviceStateThread();
                        }
                    });
                    mActivity.startQueryOldDeviceStateThread(mBaseFragmentHandler, String.valueOf(did));
                } else {
                    // Uses the fixed host, port 8800 and ID-based domain shared by the other
                    // direct adds, with a default user name and an empty password.
                    DeviceInfo deviceInfo = new DeviceInfo(-1, did, "",
                            "192.168.1.1", 8800, "admin", "", "",
                            did + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                    LogUtil.feedback().d(TAG, "设备已存在 addDeviceDirect");
                    mActivity.addDeviceDirect(deviceInfo);
                }
            } else {
                if (DeviceManager.getInstance().isDeviceExistInList(did)) {
                    LogUtil.feedback().d(TAG, "非CPE设备，设备已存在");
                    // Shows the already-exists toast, opens HomePageActivity with a refresh flag
                    // and the ID as an int extra, then finishes.
                    mBaseFragmentHandler.post(() -> {
                        showToast(R.string.str_device_already_exist);
                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                        intent.putExtra("KEY_REFRESH_LIST", true);
                        intent.putExtra("KEY_DEVICE_ID", did);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    });
                } else {
                    DeviceInfo deviceInfo = new DeviceInfo(-1, did, "",
                            "192.168.1.1", 8800, "admin", "", "",
                            did + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                    // Login runs only when the authorize guide is supported and addDeviceType is
                    // not 4, and its result arrives as MSG_WHAT_DEVICE_LOGIN. Otherwise the device
                    // is added without logging in.
                    if (GlobalConfiguration.sIsSupportDeviceAuthorizeGuide && mActivity.addDeviceType != 4) {
                        LogUtil.feedback().d(TAG, "非CPE设备，开始登录");

                        mActivity.showLoadingDialog(false, "", () -> mActivity.stopLoginThread());
                        LogUtils.writeNativeLog("AI_TEST_MANUAL_OLD_DEVICE_PLATFORM_LOGIN_START_", System.currentTimeMillis() + "");
                        mActivity.startLoginThread(mBaseFragmentHandler, deviceInfo);
                    } else {
                        LogUtil.feedback().d(TAG, "非CPE设备，addDeviceDirect");
                        mActivity.addDeviceDirect(deviceInfo);
                    }
                }
            }
        } else {
            mActivity.showToast(R.string.str_device_off);
        }
    }

    /**
     * Receives results that the activity's worker threads post through mBaseFragmentHandler: 4G
     * flow, 4G card type, device status and device login. Each case closes the loading dialog
     * first. In the first three cases, a success that yields data starts the next step and breaks
     * early, and every other path falls through to an error toast.
     */
    @Override
    protected void handleMessage(Message msg) {
        LogUtil.feedback().d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        Bundle bundle;
        switch (msg.what) {
            // A flow success with a data bean starts the card-type query. A missing bundle or
            // bean, or a failure code, shows the retry toast.
            case Constants.MSG_WHAT_GET_4G_FLOW:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    bundle = msg.getData();
                    if (bundle != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) bundle.getSerializable("KEY_4G_FLOW");
                        LogUtil.d(TAG, "handleMessage: 4GFlow dataBean=" + dataBean);
                        if (dataBean != null) {
                            mActivity.showLoadingDialog(false, "", () -> mActivity.stopQuery4GType());
                            mActivity.query4GType(mBaseFragmentHandler, dataBean);
                            break;
                        }
                    }
                }
                showToast(R.string.str_query_fail_pls_retry);
                break;
            // A card-type success with a data bean opens the 4G recharge flow. Anything else shows
            // the network-error toast.
            case Constants.MSG_WHAT_GET_4G_TYPE:
                // 查询4G卡类型
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    bundle = msg.getData();
                    if (bundle != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) bundle.getSerializable("KEY_4G_TYPE");
                        if (dataBean != null) {
                            mActivity.goTo4GRecharge(dataBean);
                            break;
                        }
                    }
                }
                showToast(R.string.str_network_error);
                break;
            case Constants.MSG_WHAT_GET_DEVICE_STATUS:
                // 查询设备是否存在本地
                // 查询设备是否在线
                mActivity.dismissLoadingDialog();
                bundle = msg.getData();
                if (bundle != null) {
                    String strDevID = bundle.getString("KEY_DEVICE_ID");
                    if (strDevID != null) {
                        // Success with arg2 equal to 1 adds or opens the device, and success with
                        // any other arg2 queries 4G flow. A failure also queries 4G flow unless
                        // arg2 is -257, which shows the network-error toast, as does a missing
                        // bundle or ID. Example: arg1 failure with arg2 -1 starts the flow query.
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                            if (msg.arg2 == 1) {
                                if (DeviceManager.getInstance().isDeviceExistInList(Integer.parseInt(strDevID))) {
                                    mBaseFragmentHandler.post(() -> {
                                        showToast(R.string.str_device_already_exist);
                                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                                        intent.putExtra("KEY_REFRESH_LIST", true);
                                        intent.putExtra("KEY_DEVICE_ID", strDevID);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    });
                                } else {
                                    DeviceInfo deviceInfo = new DeviceInfo(-1, Integer.parseInt(strDevID), "",
                                            "192.168.1.1", 8800, "admin", "", "",
                                            strDevID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                                    // Here the login choice depends only on the authorize-guide
                                    // flag and ignores addDeviceType, unlike dealWhitAddCPEDevice.
                                    if (GlobalConfiguration.sIsSupportDeviceAuthorizeGuide) {
                                        mActivity.showLoadingDialog(false, "", () -> mActivity.stopLoginThread());
                                        mActivity.startLoginThread(mBaseFragmentHandler, deviceInfo);
                                    } else {
                                        mActivity.addDeviceDirect(deviceInfo);
                                    }
                                }
                                break;
                            } else {
                                mActivity.showLoadingDialog(false, "", () -> mActivity.stopQuery4GFlow());
                                mActivity.query4GFlow(mBaseFragmentHandler, strDevID);
                                break;
                            }
                        } else if (msg.arg2 != -257) {
                            mActivity.showLoadingDialog(false, "", () -> mActivity.stopQuery4GFlow());
                            mActivity.query4GFlow(mBaseFragmentHandler, strDevID);
                            break;
                        }
                    }
                }
                showToast(R.string.str_network_error);
                break;
            case Constants.MSG_WHAT_DEVICE_LOGIN:
                // 登录设备的结果
                mActivity.dismissLoadingDialog();
                bundle = msg.getData();
                if (bundle != null) {
                    DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                    if (deviceInfo != null) {
                        // A login success adds the device. arg2 values -260, -261, -277 and -257
                        // open AuthorizeActivity for this ID, and other failures show the
                        // add-failed toast, as does a missing bundle or DeviceInfo.
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                            mActivity.addDeviceDirect(deviceInfo);
                        } else if (msg.arg2 == -260
                                || msg.arg2 == -261
                                || msg.arg2 == -277
                                || msg.arg2 == -257
                        ) {
                            AuthorizeActivity.actionStartForResult(mActivity, 1, deviceInfo.getnDevID());
                        } else {
                            showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                        }
                    } else {
                        showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the activity's country code to -1 only while the flag set in initViews is still
        // true.
        if (mActivity.needClearCountryCodeAfterFragmentDestroy) {
            mActivity.mIntCountryCode = -1;
        }
    }
}
