/*
 * Adds a device by a typed numeric ID. The ID is checked first. Old-platform and CPE IDs then go
 * through dealWhitAddCPEDevice. New-platform IDs go through a cloud platform lookup
 * (queryDevicePlatformInfo) and then a bind-status check (queryIotDevWanBindChnOnlineStatus),
 * which can chain up to three OkHttp requests. Network callbacks run off the main thread and post
 * their UI work to mBaseFragmentHandler. The host AddDeviceActivity owns the loading dialog, the
 * country code and the query threads, and those threads report back through handleMessage. Two
 * counters tag each bind and online query, so results that arrive after a cancel or a newer query
 * are dropped.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDevice4gManualBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.EditTextUtilNew;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.defines.Constants;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for typing a device ID by hand. It works only inside an AddDeviceActivity and hands every
 * outcome to that activity: a direct add, a page to open, or a toast.
 */
public class AddDevice4gManualFragment extends BaseFragment<FragmentAddDevice4gManualBinding> {

    private static final String TAG = "AddDevice4gManualFragment";
    /**
     * Host activity, taken from onAttach. Nearly every method here uses it for dialogs, toasts,
     * navigation and shared state such as mIntCountryCode.
     */
    private AddDeviceActivity mActivity;
    //创建碎片帮助类
    public static AddDevice4gManualFragment newInstance() {
        // Takes no arguments and puts nothing in a bundle; all later state comes from the host
        // activity and from user input.
        return new AddDevice4gManualFragment();
    }

    /**
     * Generation number for the bind-status request. Each query takes the incremented value, and
     * cancelling the dialog increments it again. A posted callback acts only while its captured
     * value still equals this field.
     */
    private int mQueryDeviceBindStateId;
    /**
     * Generation number for the online-status request that follows a successful bind-token call.
     * It is checked separately, so the bind and online stages can each be invalidated.
     */
    private int mQueryDeviceOnlineId;
    /**
     * QR data built from the last platform lookup; it may be null even after a lookup succeeds.
     * doWhenClickNext reuses it only when its device ID matches the typed ID and its product type
     * is non-zero.
     */
    private DeviceQR mDeviceQR;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type, so this fragment must only be hosted by AddDeviceActivity.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        // Set every time the views are built. onDestroy reads it to decide whether to reset the
        // shared country code, so code elsewhere can clear it to keep the code alive past this
        // screen.
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.add_device_4g_device);
        binding.layoutInputDevId.etInput.setHint(R.string.str_device_id);
        // The input accepts digits only and at most 9 characters. Together with the watcher below,
        // this limits Next to IDs of 8 or 9 digits.
        new EditTextUtilNew(binding.layoutInputDevId.etInput, binding.layoutInputDevId.ivClear, null)
                .setHint(R.string.str_device_id)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(9)
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Re-checked after every edit. For example, "1234567" leaves Next disabled
                        // and "12345678" enables it. Clearing the field gives length 0, which
                        // disables it again.
                        binding.tvNext.setEnabled(s != null && s.length() >= 8);
                    }
                });


        // The scan-QR entry is shown only when this preference has been stored as true; a missing
        // key falls back to false and hides it.
        if (SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_4G_DEV_SCAN_QR_CODE", false)) {
            binding.cl4gDevScanQr.setVisibility(View.VISIBLE);
        } else {
            binding.cl4gDevScanQr.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Keeps the base behaviour unchanged; the top-bar back button instead calls the activity's
        // onBackPressed directly.
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the activity's country code to -1 when this screen goes away, but only while the
        // flag set in initViews is still true.
        if (mActivity.needClearCountryCodeAfterFragmentDestroy) {
            mActivity.mIntCountryCode = -1;
        }
    }

    @Override
    protected int[] bindClickId() {
        // Views whose clicks the base fragment routes into onClicked; an ID missing from this
        // array never reaches that method.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_4g_dev_scan_qr,
                R.id.tv_next,
        };
    }

    @Override
    protected void onClicked(View v) {
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + v + "]");
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (id == R.id.cl_4g_dev_scan_qr) {
            // Pushed onto the back stack, so pressing back from the scanner returns to this
            // manual-entry screen.
            mActivity.addFragmentToBackStack(AddDevice4gDevScanFragment.newInstance());
        } else if (id == R.id.tv_next) {
            // All validation and routing of the typed ID happens inside doWhenClickNext; the
            // button itself carries no state.
            doWhenClickNext();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.feedback().i(TAG, "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            case Constants.MSG_WHAT_DEVICE_LOGIN: {
                mActivity.dismissLoadingDialog();
                Bundle data = msg.getData();
                if (data != null) {
                    // A successful login puts the logged-in DeviceInfo in the bundle. If the
                    // bundle or the parcel is missing, the failure toast below is shown instead.
                    DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
                    if (deviceInfo != null) {
                        mActivity.addDeviceDirect(deviceInfo);
                        return;
                    }
                }
                showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
            }
            case Constants.MSG_WHAT_GET_4G_TYPE: {
                mActivity.dismissLoadingDialog();
                // Only a success code with a non-null card bean opens the recharge page; every
                // other combination falls through to the network error toast.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    Bundle data = msg.getData();
                    if (data != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) data.getSerializable("KEY_4G_TYPE");
                        if (dataBean != null) {
                            mActivity.goTo4GRecharge(dataBean);
                            return;
                        }
                    }
                }
                showToast(R.string.str_network_error);
                break;
            }
            case Constants.MSG_WHAT_GET_4G_FLOW: {
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    Bundle data = msg.getData();
                    if (data != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) data.getSerializable("KEY_4G_FLOW");
                        if (dataBean != null) {
                            LogUtil.feedback().i(TAG, "handleMessage: 4GFlow dataBean=" + dataBean);
                            // The flow result starts a second query for the card type. A fresh
                            // dialog is opened because the one for the flow query was dismissed
                            // above, and cancelling it stops the type query.
                            mActivity.showLoadingDialog(false, "", () -> {
                                mActivity.stopQuery4GType();
                            });
                            mActivity.query4GType(mBaseFragmentHandler, dataBean);
                            return;
                        }
                    }
                }
                showToast(R.string.str_query_fail_pls_retry);
                break;
            }
            // Result of the old-device state thread started by dealWhitAddCPEDevice. The device ID
            // comes back as a String in the bundle.
            case Constants.MSG_WHAT_GET_DEVICE_STATUS: {
                mActivity.dismissLoadingDialog();
                Bundle data = msg.getData();
                if (data != null) {
                    String strDeviceID = data.getString("KEY_DEVICE_ID");
                    if (strDeviceID != null) {
                        if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                            // On success, arg2 equal to 1 leads to a direct add, or to the home
                            // page if the ID is already listed. Any other arg2 value starts the 4G
                            // flow query instead.
                            if (msg.arg2 == 1) {
                                if (DeviceManager.getInstance().isDeviceExistInList(Integer.parseInt(strDeviceID))) {
                                    // 设备已存在于列表中
                                    mBaseFragmentHandler.post(() -> {
                                        showToast(R.string.str_device_already_exist);
                                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                                        intent.putExtra("KEY_REFRESH_LIST", true);
                                        intent.putExtra("KEY_DEVICE_ID", strDeviceID);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    });
                                    return;
                                } else {
                                    // New device record using the fixed default credentials
                                    // "admin" with an empty password, a default LAN address, port
                                    // 8800 and a host name built from the ID.
                                    DeviceInfo deviceInfo = new DeviceInfo(-1, Integer.parseInt(strDeviceID), "", "192.168.1.1", 8800, "admin", "", "", strDeviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                                    mActivity.addDeviceDirect(deviceInfo);
                                    return;
                                }
                            } else {
                                mActivity.showLoadingDialog(false, "", () -> {
                                    mActivity.stopQuery4GFlow();
                                });
                                mActivity.query4GFlow(mBaseFragmentHandler, strDeviceID);
                                return;
                            }
                        }
                        else if (msg.arg2 != -257) {
                            mActivity.showLoadingDialog(false, "", () -> {
                               mActivity.stopQuery4GFlow();
                            });
                            mActivity.query4GFlow(mBaseFragmentHandler, strDeviceID);
                            return;
                        }
                    }
                }
                showToast(R.string.str_network_error);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.feedback().d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE && resultCode == Activity.RESULT_OK && data != null) {
            int deviceId = data.getIntExtra("KEY_DEVICE_ID", 0);
            String username = data.getStringExtra("KEY_LOGIN_USERNAME");
            String password = data.getStringExtra("KEY_LOGIN_PASSWORD");
            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, "", "192.168.1.1", 8800, username, password, "", deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            mActivity.addDeviceDirect(deviceInfo);
        }
    }

    private void doWhenClickNext() {
        // Trimmed so that stray spaces do not make Integer.parseInt fail.
        String strDeviceID = binding.layoutInputDevId.etInput.getText().toString().trim();
        LogUtil.feedback().d(TAG, "doWhenClickNext: strDeviceID = " + strDeviceID);

        // The click is reported before any validation, so invalid IDs are reported too.
        EventReportManager.getInstance().clickAddDeviceByID(mActivity, strDeviceID);


        // A failed parse leaves 0, and the check below treats 0 as invalid. An empty string, for
        // example, ends in the "invalid ID" toast.
        int nDeviceId = 0;
        try {
            nDeviceId = Integer.parseInt(strDeviceID);
        } catch (Exception e) {
        }

        // Both DeviceManager's format check and a non-zero parsed value are required before any
        // network work starts.
        if (DeviceManager.getInstance().isValidDeviceID(strDeviceID) && nDeviceId != 0) {

            // CPE IDs skip the platform lookup and always take the old-platform path.
            if (GlobalDefines.isCPEDevice(nDeviceId)) {
                dealWhitAddCPEDevice(nDeviceId);
            } else {
                // With either new-platform flag on, the cached QR is reused when it matches this
                // ID and has a product type. Product type PRODUCT_TYPE_NEW_PLATFORM goes straight
                // to the bind check; any other non-zero type takes the old path.
                if (GlobalConfiguration.sIsSupportNewPlatform || GlobalConfiguration.sIsSupportNewPlatformRepeater) {

                    if (mDeviceQR != null
                            && nDeviceId == mDeviceQR.getDeviceId()
                            && mDeviceQR.getProductType() != 0) {
                        if (mDeviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                            queryIotDevWanBindChnOnlineStatus(nDeviceId);
                        } else {
                            dealWhitAddCPEDevice(nDeviceId);
                        }
                    } else {
                        // Cleared before the lookup, so a lookup that fails or gets cancelled
                        // leaves no QR from an earlier ID.
                        mDeviceQR = null;
                        queryDevicePlatformInfo(nDeviceId);
                    }

                } else {
                    // Without new-platform support every ID takes the old path, which shows the
                    // "device off" toast itself if the old platform is unsupported too.
                    dealWhitAddCPEDevice(nDeviceId);
                }
            }


        } else {
            mActivity.showToast(getResources().getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Asks the cloud which platform the ID belongs to. A match for the new platform turns the
     * reply into a DeviceQR and leads to the bind check or to network setup. Other replies go to
     * the old-platform path or to a toast.
     */
    private void queryDevicePlatformInfo(int did) {
        LogUtil.feedback().d(TAG, "queryDevicePlatformInfo: did = " + did);
        // Cancelling the dialog cancels the HTTP call; onFailure then sees a cancelled call and
        // shows nothing.
        mActivity.showLoadingDialog(false, "",
                new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtils.cancelQueryDevicePlatformInfo();
                    }
                });

        OkHttpUtils.queryDevicePlatformInfo(did, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "queryDevicePlatformInfo-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (!call.isCanceled()) {
                    doSomeOnFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // An HTTP status outside 2xx is reported as -2 before the cancel check. Every
                // response is closed on the early-return paths.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                String strBody = null;
                if (response.body() != null) {
                    // string() reads the whole body and closes it, so it may be called only once
                    // per response.
                    strBody = response.body().string();
                }
                LogUtil.feedback().d(TAG, "queryDevicePlatformInfo-onResponse: strBody=" + strBody);
                // Debug-only toast of the raw reply, shown when beta mode, the model-server
                // assignment and debug toasts are all enabled.
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsAssignIotDevModelServer && GlobalConfiguration.sIsShowDebugToast) {
                    String finalStrBody = strBody;
                    mBaseFragmentHandler.post(() -> mActivity.showToast(TextUtils.isEmpty(finalStrBody) ? "info empty" : finalStrBody, Toast.LENGTH_LONG));
                }

                DeviceCloudInfoJsonParse deviceCloudInfoJsonParse = null;
                try {
                    // A null or empty body also leaves the parse result null, which is reported as
                    // -3.
                    deviceCloudInfoJsonParse = new Gson().fromJson(strBody, DeviceCloudInfoJsonParse.class);
                } catch (Exception exception) {
                    LogUtil.feedback().e(TAG, "queryDevicePlatformInfo-onResponse: jsonParse error exception: " + exception.toString());
                }

                if (deviceCloudInfoJsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }


                // Only code 1200 goes on to parse the data. Any other code reaches doSomeOnFail
                // with that code at the end of the method.
                if (deviceCloudInfoJsonParse.getCode() == 1200) {
                    // 成功，继续解析branch
                    if (deviceCloudInfoJsonParse.getData() != null) {
                        if (deviceCloudInfoJsonParse.getData().size() > 0) {
                            // Only the first data entry is examined. It must carry this exact ID
                            // and platform 1; otherwise control drops to the old-platform branch
                            // below.
                            if (deviceCloudInfoJsonParse.getData().get(0).getDid() == did
                                    && deviceCloudInfoJsonParse.getData().get(0).getPlatform() == 1) {
                                // 符合新平台，继续解析
                                if (GlobalConfiguration.sIsSupportNewPlatform || GlobalConfiguration.sIsSupportNewPlatformRepeater) {
                                    DeviceQR qr = null;

                                    // A missing model becomes an empty string so
                                    // DeviceQR.getDevModelId always gets a non-null argument.
                                    String strModel = deviceCloudInfoJsonParse.getData().get(0).getModel();
                                    if (strModel == null) {
                                        strModel = "";
                                    }

                                    String strBranch = "";
                                    int platformType = 0;
                                    int platformSubType = 0;
                                    boolean isHasConfigList = false;
                                    boolean isHasSelected = false;
                                    // The dps entries arrive untyped. Each is re-serialized to
                                    // JSON and checked for key "30" (branch), then "10" (platform
                                    // type), then "20" (platform subtype). An entry supplies only
                                    // the first key it contains, and later entries overwrite
                                    // earlier values.
                                    List<Object> dps = deviceCloudInfoJsonParse.getData().get(0).getDps();
                                    if (dps != null) {
                                        Gson gson = new Gson();
                                        for (Object dp : dps) {
                                            LogUtil.d(TAG, "queryDevicePlatformInfo-onResponse: objType=" + dp.getClass().getSimpleName());

                                            JSONObject jsonObject = null;
                                            try {
                                                // Gson turns the untyped entry back into JSON text
                                                // so org.json can read it by key. An entry that
                                                // fails this step is skipped.
                                                jsonObject = new JSONObject(gson.toJson(dp));
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                            if (jsonObject == null) {
                                                continue;
                                            }
                                            if (jsonObject.has(String.valueOf(30L))) {
                                                try {
                                                    strBranch = jsonObject.getString(String.valueOf(30L));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                continue;
                                            }
                                            if (jsonObject.has(String.valueOf(10L))) {
                                                try {
                                                    platformType = jsonObject.getInt(String.valueOf(10L));
                                                    // The flag is set only when the value parses as an
                                                    // int. A non-numeric value leaves platformType at 0
                                                    // and the flag false.
                                                    isHasConfigList = true;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                continue;
                                            }
                                            if (jsonObject.has(String.valueOf(20L))) {
                                                try {
                                                    platformSubType = jsonObject.getInt(String.valueOf(20L));
                                                    isHasSelected = true;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        int modelInt = DeviceQR.getDevModelId(strModel);

                                        // The product line switches to the repeater ID only when
                                        // the branch plus "^" equals the repeater QR prefix.
                                        int plId = DeviceQR.PRODUCT_LINE_ID;
                                        if (DeviceQR.DEVICE_QR_START_REPEATER.equals(strBranch + "^")) {
                                            plId = DeviceQR.PRODUCT_LINE_ID_REPEATER;
                                        }

                                        // A QR content string is assembled from the looked-up
                                        // parts and parsed into a DeviceQR. The device ID is then
                                        // set explicitly on it.
                                        String strQRContent = GlobalDefines.createDeviceQRInfoIoT(did,
                                                strBranch + "^",
                                                plId,
                                                0,
                                                modelInt,
                                                platformType,
                                                platformSubType,
                                                null,
                                                null);
                                        qr = new DeviceQR(strQRContent);


                                        qr.setDeviceId(did);
                                        // With no branch at all, the QR is forced to the new
                                        // platform type and its content is parsed as new-platform
                                        // QR data.
                                        if (strBranch.isEmpty()) {
                                            qr.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                            qr.parseNewPlatformQRContent(strQRContent);
                                        }
                                        qr.setSplicingCreate(true);

                                    }

                                    // Accepted when the branch is empty, or when branch plus "^"
                                    // matches the new-platform or repeater prefix and the matching
                                    // support flag is on. For example, a repeater branch with
                                    // sIsSupportNewPlatformRepeater off is rejected and shows
                                    // "device off".
                                    if (TextUtils.isEmpty(strBranch)
                                            || (DeviceQR.DEVICE_QR_START_NEW_PLATFORM.equals(strBranch + "^")
                                                || DeviceQR.DEVICE_QR_START_REPEATER.equals(strBranch + "^"))
                                                            && (GlobalConfiguration.sIsSupportNewPlatform || !DeviceQR.DEVICE_QR_START_NEW_PLATFORM.equals(strBranch + "^"))
                                                            && (GlobalConfiguration.sIsSupportNewPlatformRepeater || !DeviceQR.DEVICE_QR_START_REPEATER.equals(strBranch + "^"))) {

                                        // Assigned from the callback thread. It stays null when
                                        // the reply had no dps list, and the bind check then
                                        // treats the config type as 0.
                                        mDeviceQR = qr;
                                        LogUtil.feedback().d(TAG, "queryDevicePlatformInfo-onResponse: isHasConfigList=" + isHasConfigList + ", isHasSelected = " + isHasSelected);
                                        // The bind check runs only when both a platform-type entry
                                        // and a subtype entry were parsed. Otherwise
                                        // AddDeviceActivity is restarted with show type 0 and no
                                        // QR.
                                        if (isHasConfigList && isHasSelected) {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mActivity.dismissLoadingDialog();
                                                    queryIotDevWanBindChnOnlineStatus(did);
                                                }
                                            });
                                        } else {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mActivity.dismissLoadingDialog();
                                                    AddDeviceActivity.actionStart(mActivity,
                                                            0,
                                                            Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                            null,
                                                            null,
                                                            mActivity.mIntCountryCode);
                                                }
                                            });
                                        }
                                        // Called on the OkHttp callback thread right after the
                                        // runnable is posted, not inside it.
                                        mActivity.checkIm(did, Defines.DEVICE_PLATFORM_TYPE_NEW);
                                    } else {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 去到给予“设备已下架”的提示框
                                                mActivity.dismissLoadingDialog();
                                                mActivity.showToast(R.string.str_device_off);
                                            }
                                        });
                                    }
                                } else {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showToast(R.string.str_device_off);
                                        }
                                    });
                                    // 新平台下架
                                }
                                // Ends the method here so a matched new-platform reply never also
                                // reaches the old-platform branch below.
                                return;
                            }
                        }
                        // Reached when the data is empty or its first entry does not match. With
                        // old-platform support the ID takes dealWhitAddCPEDevice on the main
                        // thread, and checkIm is called with platform type 1.
                        if (GlobalConfiguration.sIsSupportOldPlatform) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 老平台
                                    mActivity.dismissLoadingDialog();
                                    dealWhitAddCPEDevice(did);
                                }
                            });
                            mActivity.checkIm(did, 1);
                            return;
                        } else {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    mActivity.showToast(R.string.str_device_off);
                                }
                            });
                            // 老平台下架
                            return;
                        }
                    } else {
                        // A success code with a null data list counts as failure -4.
                        doSomeOnFail(-4);
                        return;
                    }
                }
                doSomeOnFail(deviceCloudInfoJsonParse.getCode());
            }


            // Every failure code ends in the same toast; the code only appears in the log.
            private void doSomeOnFail(int errCode) {
                LogUtil.feedback().d(TAG, "queryDevicePlatformInfo-doSomeOnFail() called with: errCode = [" + errCode + "]");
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
     * Checks whether the device may be bound and where the user goes next. First a bind token is
     * fetched. An unlisted device then has its online status queried, and a 4G device that is
     * bound but offline also has its grid timeout fetched. Every UI step is posted and guarded by
     * the generation counters.
     */
    private void queryIotDevWanBindChnOnlineStatus(int finalDeviceId) {
        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus() called with: did = [" + finalDeviceId + "], deviceQR = [" + mDeviceQR + "]");
        // The first config value of the QR, or 0 without a QR. It selects both the event-report
        // fields and the setup page chosen after the online check.
        final int finalType = (mDeviceQR != null) ? mDeviceQR.getFirstConfig() : 0;
        if (finalType == 8) {// 8 4G
            // 事件上报
            EventReportManager.getInstance().resetDevice4GReportInfo();

            // The 4G report is filled with this ID and fixed version and entry values; later
            // stages fill in the result fields.
            EventReportManager.getInstance().getDevice4GReportInfo().did = finalDeviceId;
            EventReportManager.getInstance().getDevice4GReportInfo().dver = 2;
            EventReportManager.getInstance().getDevice4GReportInfo().denter = 4;//4G 添加
        }
        // Snapshot taken so that later changes to mDeviceQR do not affect callbacks of this query.
        final DeviceQR finalDeviceQR = mDeviceQR;
        // Example: with the counter at 3, this query captures 4. A cancel raises the field to 5,
        // so every later callback compares 4 with 5 and does nothing.
        final int queryDeviceBindStateId = ++mQueryDeviceBindStateId;
        final int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
        mActivity.showLoadingDialog(false, getResources().getString(R.string.querying_device_bind_status),
                new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        mQueryDeviceBindStateId++;
                        mQueryDeviceOnlineId++;
                    }
                });
        // The token request carries the activity's current country code; its reply decides every
        // branch below.
        OkHttpUtil.getAuthorizeToken(finalDeviceId, mActivity.mIntCountryCode, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "getAuthorizeToken onFailure exception: " + e.toString());
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                            if (finalType == 8) {// 8 4G
                                EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1; //设备查询结果 0-成功 1-失败
                                EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404; //设备查询返回的错误码
                                EventReportManager.getInstance().getDevice4GReportInfo().donres = 1; //设备是否在线 0-在线 1-不在线
                            }
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "getAuthorizeToken onResponse");
                // The -1 defaults mean that a non-2xx status, a missing body or a parse error all
                // fall to the final else branch and show a network error.
                int result = -1;
                int error_code = -1;
                String bindToken = null;
                if (response.isSuccessful()) {
                    String strResponse = null;
                    if (response.body() != null) {
                        strResponse = response.body().string();
                    }
                    LogUtil.feedback().d(TAG, "getAuthorizeToken onResponse: " + strResponse);
                    try {
                        if (strResponse != null) {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            {
                                result = jsonObject.optInt("result", -1);
                                error_code = jsonObject.optInt("error_code", -1);
                                // Gives null when the key is absent, so the success branch needs a
                                // real token.
                                bindToken = jsonObject.optString("bind_token", null);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.feedback().e(TAG, "getAuthorizeToken parse e=" + e);
                    }
                } else {
                    // Responses that were read are closed by string(); only the unread non-success
                    // response is closed here.
                    response.close();
                }
                if (result == 0 && error_code == 0 && bindToken != null) {
                    // The token is valid and the ID is already in the local list. The show type is
                    // 18 for a shared device and 37 otherwise, and the token is passed on.
                    DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId);
                    if (deviceInfo != null) {
                        int showTypeTmp;
                        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                            showTypeTmp = 18;
                        } else {
                            showTypeTmp = 37;
                        }
                        LogUtil.feedback().i(TAG, "未绑定已添加 queryDeviceBindStateId = " + queryDeviceBindStateId);
                        final String finalAuthorizeToken = bindToken;
                        final int showType = showTypeTmp;
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                    LogUtil.feedback().i(TAG, "未绑定已添加 跳转激活设备 showType = " + showType);
                                    AddDeviceActivity.actionStart(mActivity, showType, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, finalAuthorizeToken);
                                    mActivity.finish();
                                }
                            }
                        });
                        return;
                    }
                    // The ID is not in the local list. The online-status request is started from
                    // the main thread, after the bind generation is checked again.
                    final String finalAuthorizeToken = bindToken;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                LogUtil.feedback().i(TAG, "未添加 查询设备互联网绑定通道在线状态 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                OkHttpUtils.queryIotDevWanBindChnOnlineStatus(finalDeviceId, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus onFailure exception: " + e.toString());
                                        // Failures here do not check cancellation; doSomeOnFail's
                                        // generation check decides whether the user sees anything.
                                        doSomeOnFail(-1);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse");
                                        if (!response.isSuccessful()) {
                                            response.close();
                                            doSomeOnFail(-2);
                                            return;
                                        }
                                        // A cancelled call is dropped without a toast after its
                                        // response is closed.
                                        if (call.isCanceled()) {
                                            response.close();
                                            return;
                                        }
                                        String strBody = null;
                                        if (response.body() != null) {
                                            strBody = response.body().string();
                                        }
                                        LogUtil.feedback().d(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: strBody=" + strBody);

                                        IotOnlineDeviceBindJsonParse iotOnlineDeviceBindJsonParse = null;
                                        try {
                                            iotOnlineDeviceBindJsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                                        } catch (Exception exception) {
                                            LogUtil.feedback().e(TAG, "queryIotDevWanBindChnOnlineStatus-onResponse: parse catch exception: " + exception.toString());
                                        }
                                        if (iotOnlineDeviceBindJsonParse == null) {
                                            doSomeOnFail(-3);
                                            return;
                                        }
                                        final IotOnlineDeviceBindJsonParse finalJsonParse = iotOnlineDeviceBindJsonParse;
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Uses the online counter, so a cancel during this
                                                // stage also drops the result.
                                                if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                    mActivity.dismissLoadingDialog();
                                                    // Code 7406 opens AddDeviceActivity with show type
                                                    // 10 and the bind token. For 4G devices the report
                                                    // marks the query as successful and the device as
                                                    // online.
                                                    if (finalJsonParse.getCode() == 7406) {
                                                        if (finalType == 8) {// 8 4G
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;             //设备查询结果 0-成功 1-失败
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;            //设备查询返回的错误码
                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;// 设备是否在线 0-在线 1-不在线
                                                        }
                                                        AddDeviceActivity.actionStart(mActivity, 10, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 1, finalType, finalDeviceQR, finalAuthorizeToken);
                                                        mActivity.finish();
                                                    } else if (finalJsonParse.getCode() == 7403) { //设备已互联网绑定且通道已离线
                                                        LogUtil.feedback().i(TAG, "设备互联网绑定通道离线 finalType = " + finalType);
                                                        if (finalType == 8) { // 8 4G
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;          //设备查询结果 0-成功 1-失败
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;         //设备查询返回的错误码
                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;// 设备是否在线 0-在线 1-不在线

                                                            // For 4G devices a third request fetches the grid
                                                            // timeout. Both success and failure still open show
                                                            // type 11; only the extra timeout values differ.
                                                            OkHttpUtil.get4gGridTimeout(finalDeviceId, new Callback() {
                                                                @Override
                                                                public void onFailure(Call call, IOException e) {
                                                                    LogUtil.e(TAG, "run: get4gGridTimeout onFailure -> exception: " + e.toString());
                                                                    get4gGridTimeoutFail();
                                                                }

                                                                @Override
                                                                public void onResponse(Call call, Response response) throws IOException {
                                                                    LogUtil.feedback().d(TAG, "get4gGridTimeout-onResponse");
                                                                    String strResponse = null;
                                                                    if (response.body() != null) {
                                                                        strResponse = response.body().string();
                                                                    }
                                                                    if (strResponse == null) {
                                                                        get4gGridTimeoutFail();
                                                                        LogUtil.feedback().e(TAG, "get4gGridTimeout-onResponse: strResponse is null return");
                                                                        return;
                                                                    } else {
                                                                        LogUtil.feedback().d(TAG, "get4gGridTimeout-onResponse: strResponse: " + strResponse);
                                                                    }
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(strResponse);
                                                                        // optInt defaults to 0, so a reply without "code"
                                                                        // counts as success.
                                                                        int code = jsonObject.optInt("code");
                                                                        String msg = jsonObject.optString("msg");
                                                                        int grid_network_timeout;
                                                                        int is_lte;
                                                                        JSONObject data = jsonObject.optJSONObject("data");
                                                                        if (code == 0) {
                                                                            if (data != null) {
                                                                                // Missing data falls back to a 180 timeout and 0 for
                                                                                // is_lte.
                                                                                grid_network_timeout = data.optInt("grid_network_timeout");
                                                                                is_lte = data.optInt("is_lte");
                                                                            }else {
                                                                                //给默认值
                                                                                grid_network_timeout = 180;
                                                                                is_lte = 0;
                                                                            }
                                                                            if (mBaseFragmentHandler != null) {
                                                                                mBaseFragmentHandler.post(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // Success path: show type 11 with the timeout and
                                                                                        // LTE values. get4gGridTimeoutFail opens the same
                                                                                        // show type without them.
                                                                                        AddDeviceActivity.actionStart(mActivity, 11, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 0, finalType, grid_network_timeout, is_lte, finalDeviceQR, finalAuthorizeToken);
                                                                                    }
                                                                                });
                                                                            } else {
                                                                                LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse: code = " + code + " msg = " + msg);
                                                                            }
                                                                        } else {
                                                                            LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse: code = " + code + " msg = " + msg);
                                                                            get4gGridTimeoutFail();
                                                                        }

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                        LogUtil.feedback().e(TAG, "get4gGridTimeout onResponse JSONException: " + e.toString());
                                                                        get4gGridTimeoutFail();
                                                                    }
                                                                }

                                                                private void get4gGridTimeoutFail() {
                                                                    LogUtil.feedback().d(TAG, "get4gGridTimeout onResponse: get4gGridTimeoutFail");
                                                                    if (mBaseFragmentHandler != null) {
                                                                        mBaseFragmentHandler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                AddDeviceActivity.actionStart(mActivity, 11, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 0, finalType, finalDeviceQR, finalAuthorizeToken);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        LogUtil.feedback().e(TAG, "get4gGridTimeout get4gGridTimeoutFail mBaseActivityHandler == null");
                                                                    }
                                                                }
                                                            });
                                                        } else if (finalType == 38 || (finalDeviceQR != null && finalDeviceQR.isRepeaterStation())) {// 网口设备 或 中继器设备
                                                            LogUtil.feedback().d(TAG, "网口设备/中继器设备/其它无需配网类设备");
                                                            AddDeviceActivity.actionStart(mActivity, 11, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 0, finalType, finalDeviceQR, finalAuthorizeToken);
                                                        } else {
                                                            // Maps the config type to a setup page: 1→1, 2→2,
                                                            // 4→4, 32→1, 64→20, 1024→38. Any other type, 0
                                                            // included, keeps show type 0; for example, 32 opens
                                                            // page 1.
                                                            int showType = 0;
                                                            if (finalType == 1) {
                                                                showType = 1;
                                                            } else if (finalType == 2) {
                                                                showType = 2;
                                                            } else if (finalType == 4) {
                                                                showType = 4;
                                                            } else if (finalType == 32) {
                                                                showType = 1;
                                                            } else if (finalType == 64) {
                                                                showType = 20;
                                                            } else if (finalType == 1024) {
                                                                showType = 38;
                                                            }
                                                            LogUtil.feedback().d(TAG, "非4G设备/其它需要配网设备 showType = " + showType);
                                                            AddDeviceActivity.actionStart(mActivity,
                                                                    showType,
                                                                    Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    finalDeviceQR,
                                                                    finalAuthorizeToken,
                                                                    mActivity.mIntCountryCode);
                                                        }
                                                        mActivity.finish();
                                                    } else {
                                                        // Any other online-status code is reported with its
                                                        // own value through doSomeOnFail.
                                                        int tmpCode = finalJsonParse.getCode();
                                                        doSomeOnFail(tmpCode);
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    private void doSomeOnFail(int errorCode) {
                                        LogUtil.feedback().d(TAG, "queryIotDeviceOnlineStatus-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                    // 事件上报
                                                    if (finalType == 8) {// 8 4G
                                                        EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1; //设备查询结果 0-成功 1-失败
                                                        // Transport failures -1, -2 and -3 are all reported
                                                        // as 405, while server codes are reported as they
                                                        // are; for example, -2 becomes 405.
                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = errorCode == -1 || errorCode == -2 || errorCode == -3 ? 405 : errorCode;//设备查询返回的错误码
                                                        EventReportManager.getInstance().getDevice4GReportInfo().donres = 1; //设备是否在线 0-在线 1-不在线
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
                } else if (error_code == 37001) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                // 事件上报
                                if (finalType == 8) {// 8 4G
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1; //设备查询结果 0-成功 1-失败
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;//设备查询返回的错误码
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1; //设备是否在线 0-在线 1-不在线
                                }
                                mActivity.dismissLoadingDialog();
                                mActivity.showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                } else if (error_code == 37004) { // API提示状态：已绑定
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                mActivity.dismissLoadingDialog();
                                // The device is already bound. If it is in the local list, show
                                // type 9 opens. Otherwise a local record is created and
                                // registered, and show type 36 opens.
                                DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId);
                                if (deviceInfo != null) {
                                    //设备列表存在该设备（可能已绑定设备到账号），跳转查看/重新配网
                                    LogUtil.feedback().d(TAG, "设备已经被你自己绑定了 查看设备/重新配网");
                                    AddDeviceActivity.actionStart(mActivity, 9, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null);
                                } else {
                                    //设备列表也不存在该设备，跳转添加完成页面
                                    LogUtil.feedback().d(TAG, "已绑定但设备列表不存在（可能已绑定设备到账号，但登录进来时未成功加载设备列表等特殊异常情况），跳转添加完成页面");
                                    DeviceInfo addedDeviceInfo = new DeviceInfo();
                                    addedDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                    addedDeviceInfo.setnDevID(finalDeviceId);
                                    // Every permission bit of the 32-bit mask is set for the
                                    // locally created record.
                                    addedDeviceInfo.setPermission(0xffffffffL);
                                    addedDeviceInfo.setStrName(String.valueOf(finalDeviceId));
                                    addedDeviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                    addedDeviceInfo.setisSynchronized(0);
                                    addedDeviceInfo.setSubProductId(finalDeviceQR.getSubProductId());
                                    addedDeviceInfo.setStrUsername("");
                                    addedDeviceInfo.setStrPassword("");
                                    DeviceManager.getInstance().addDeviceFromManually(addedDeviceInfo);
                                    // The entry from deleteLanDevice for the same ID is removed
                                    // right after the manual record is added.
                                    DeviceManager.getInstance().deleteLanDevice(addedDeviceInfo.getnDevID());
                                    AddDeviceActivity.actionStart(mActivity, 36, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null);
                                }
                                mActivity.finish();
                            }
                        }
                    });
                } else if (error_code == 37005) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                mActivity.dismissLoadingDialog();
                                DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId);
                                // Bound to someone else: a local shared record opens show type 18,
                                // and anything else opens show type 17.
                                if (deviceInfo != null && deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                    //设备已经被别人绑过了，跳转查看分享设备
                                    LogUtil.feedback().d(TAG, "设备已经被别人绑过了 查看分享设备");
                                    AddDeviceActivity.actionStart(mActivity, 18, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null);
                                } else {
                                    //设备已经被别人绑过了，跳转提示联系机主或客服
                                    LogUtil.feedback().d(TAG, "设备已经被别人绑过了 提示联系机主或客服");
                                    AddDeviceActivity.actionStart(mActivity, 17, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null);
                                }
                                mActivity.finish();
                            }
                        }
                    });
                } else {
                    // Any other error code, a missing token or a failed parse ends here with a
                    // network error and a failed 4G report.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                // 事件上报
                                if (finalType == 8) {// 8 4G
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;//设备查询结果 0-成功 1-失败
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;//设备查询返回的错误码
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;// 设备是否在线 0-在线 1-不在线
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
     * Old-platform add. CPE IDs not yet in the database start a status query thread whose result
     * returns as MSG_WHAT_GET_DEVICE_STATUS. Known CPE IDs and new non-CPE IDs are added directly
     * with default credentials. A non-CPE ID that is already listed sends the user to the home
     * page.
     */
    private void dealWhitAddCPEDevice(int did) {
        // Without old-platform support nothing is added and only the "device off" toast is shown.
        if (!GlobalConfiguration.sIsSupportOldPlatform) {
            mActivity.showToast(R.string.str_device_off);
            return;
        }
        // Writes start and end timestamps to the native log around the non-CPE direct add.
        LogUtils.writeNativeLog("AI_TEST_4G_OLD_START_", System.currentTimeMillis() + "");
        LogUtil.feedback().d(TAG, "dealWhitAddCPEDevice() called with: did = [" + did + "]");
        if (GlobalDefines.isCPEDevice(did)) {
            LogUtil.feedback().d(TAG, "dealWhitAddCPEDevice CPE设备");
            // Only a CPE ID absent from the local database needs the status query; cancelling the
            // dialog stops that thread.
            if (DeviceManager.getInstance().getDeviceFromDBByDevID(did) == null) {
                mActivity.showLoadingDialog(false, getResources().getString(R.string.querying_device_status),
                        () -> {
                            mActivity.stopQueryOldDeviceStateThread();
                        });
                LogUtil.feedback().d(TAG, "CPE设备 设备不存在，开始查询设备状态");
                mActivity.startQueryOldDeviceStateThread(mBaseFragmentHandler, String.valueOf(did));
            } else {
                DeviceInfo deviceInfo = new DeviceInfo(-1, did, "", "192.168.1.1", 8800, "admin", "", "", did + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                LogUtil.feedback().d(TAG, "CPE设备 设备已存在");
                mActivity.addDeviceDirect(deviceInfo);
            }
        } else {
            LogUtil.feedback().d(TAG, "非CPE设备");
            // A listed non-CPE ID goes to the home page instead of being added again.
            if (DeviceManager.getInstance().isDeviceExistInList(did)) {
                LogUtil.feedback().d(TAG, "非CPE设备，设备已存在");
                // 如果设备已存在于列表中，则关闭当前页面，去往首页
                mBaseFragmentHandler.post(() -> {
                    showToast(R.string.str_device_already_exist);
                    Intent intent = new Intent(mActivity, HomePageActivity.class);
                    intent.putExtra("KEY_REFRESH_LIST", true);
                    // Here the ID extra is an int, while the status handler puts a String under
                    // the same key.
                    intent.putExtra("KEY_DEVICE_ID", did);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                });
            } else {
                String user = "admin";
                String pass = "";
                String strDeviceIP = "192.168.1.1";
                int nDevPort = 8800;
                String strHostName = did + ".nvdvr.net";
                // Same default record as the other direct-add paths: "admin" with an empty
                // password, a default LAN address, port 8800 and a host name derived from the ID.
                DeviceInfo deviceInfo = new DeviceInfo(-1, did, "", strDeviceIP, nDevPort, user, pass, "", strHostName, Defines.SERVER_SAVE_TYPE_ADD);
                LogUtils.writeNativeLog("AI_TEST_4G_OLD_END_", System.currentTimeMillis() + "");
                mActivity.addDeviceDirect(deviceInfo);
            }
        }
    }
}
