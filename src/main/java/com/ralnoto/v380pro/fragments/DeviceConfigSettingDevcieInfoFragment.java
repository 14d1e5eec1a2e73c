/*
 * Shows a device's information page with its nickname, ID, model, the ICCID for 4G devices, and a
 * button that opens a QR code the user can save. initViews fills the labels from the host
 * DeviceConfigSettingActivity and starts a 4G card query when the activity has no cached card
 * info. It also prepares the QR content ahead of time, from a local cache, from an HTTP request
 * for new-platform devices, or built locally for older ones. onClicked picks the QR source in that
 * same order, and fetches on demand if the early fetch has not filled mQRInfoFormDevConfig. Saving
 * goes through showSaveQRCodeTips, which stores the chosen content in fields so the
 * permission-gated checkPermissionStorage can run again after a grant. A confirmed nickname edit
 * is persisted, then HomePageActivity is restarted with refresh extras.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceInfoBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.fragments.dialogfragments.DeviceConfigSettingEditInputDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 编辑设备信息
 */
public class DeviceConfigSettingDevcieInfoFragment extends BaseFragment<FragmentConfigDeviceInfoBinding> {

    private DeviceConfigSettingEditInputDialog mDialog;

    private DeviceConfigSettingActivity mActivity;
    /**
     * Nickname shown in the label; left empty when the stored name is missing or equals the device
     * ID.
     */
    private String deviceNickName = "";
    private static final String TAG = "DeviceConfigSettingDevcieInfoFragment";
    private CommonInputDialog mCommonInputDialog;
    /**
     * QR content built from the fetched IoT data or the device configuration. It is written from
     * OkHttp callback threads and read on the main thread; null means no content is ready yet and
     * makes onClicked fetch it.
     */
    private String mQRInfoFormDevConfig = null;
    /**
     * QR content read from SharedPreferences in initViews. It is used only when it is non-null and
     * does not start with the "QRRESULT^111^" prefix.
     */
    private String mQRInfoFormLocalCache = null;
    // 权限相关
    private String mStrDeviceId;
    /**
     * Holds the QR content, with mStrDeviceId, from the last Save click, because
     * checkPermissionStorage takes no arguments and may be re-invoked by the permission library.
     */
    private String mQRContent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be DeviceConfigSettingActivity; any other host fails here with a
        // ClassCastException.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Only these three views are routed to onClicked.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_config_device_nickname,
                R.id.tv_view_device_qr
        };
    }

    @Override
    protected void onClicked(View v) {
        final int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.cl_config_device_nickname) {
            modifyDeviceNickName();
        } else if (id == R.id.tv_view_device_qr) {
            if (mActivity != null && mActivity.mDeviceInfo != null) {
                // A usable local cache wins over every other source, and no network request is
                // made.
                if (mQRInfoFormLocalCache != null && !mQRInfoFormLocalCache.startsWith("QRRESULT^111^")) {
                    LogUtil.feedback().i(TAG, "onClicked-view_device_qr: mQRInfoFormLocalCache=" + mQRInfoFormLocalCache);
                    showSaveQRCodeTips(mActivity.mDeviceInfo, mQRInfoFormLocalCache);
                } else if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                        && GlobalDefines.sDeviceConfigure.getDeviceXParam().getHasQRInfo() == 1
                        && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // Still null when the early fetch from initViews has not finished or has
                    // failed, so the data is fetched again here, this time with a loading dialog.
                    if (mQRInfoFormDevConfig == null) {
                        // Cancelling the loading dialog cancels the HTTP call; every failure path
                        // below checks isCanceled, so a cancelled call shows no QR dialog.
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                OkHttpUtil.cancelGetIoTQRInfo();
                            }
                        });
                        // The callback runs on an OkHttp worker thread, so all UI work below is
                        // posted with runOnUiThread.
                        OkHttpUtil.getIoTQRInfo(mActivity.mDeviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                if (!call.isCanceled()) {
                                    doOnFail();
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String strBody = null;
                                    if (response.body() != null) {
                                        // string() reads and closes the body, so it can be read
                                        // only once; this also releases the connection on the
                                        // success path.
                                        strBody = response.body().string();
                                    }
                                    LogUtil.feedback().i(TAG, "onClicked-getIoTQRInfo-onResponse: strBody=" + strBody);
                                    if (strBody == null) {
                                        if (!call.isCanceled()) {
                                            doOnFail();
                                        }
                                        return;
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(strBody);
                                        int result = jsonObject.getInt("result");
                                        int errorCode = jsonObject.getInt("error_code");
                                        // Both the result and error_code fields must be 0;
                                        // anything else takes the fallback in doOnFail.
                                        if (result == 0 && errorCode == 0) {
                                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                            JSONObject jsonObjectData2 = jsonObject.optJSONObject("data2");
                                            int deviceId = jsonObjectData.getInt("did");
                                            // The returned did must match the device on screen; a
                                            // response for a different ID is treated as a failure.
                                            if (mActivity != null && mActivity.mDeviceInfo != null && deviceId == mActivity.mDeviceInfo.getnDevID()) {
                                                String lanPass = jsonObjectData.optString("lanpass");
                                                String fastPin = jsonObjectData.optString("fastpin");
                                                // Defaults come from the global device
                                                // configuration. If data2 is present it replaces all
                                                // five values, and optInt yields 0 for any missing
                                                // key. For example, data2 {"spid":5} gives productId
                                                // 0, modeId 0, subProdId 5, configNetway 0 and
                                                // udxChannel 0.
                                                int productId = DeviceQR.PRODUCT_LINE_ID;
                                                int modeId = DeviceQR.getDevModelId(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                                                int configNetway = GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList();
                                                int udxChannel = GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected();
                                                int subProdId = 0;
                                                if (jsonObjectData2 != null) {
                                                    productId = jsonObjectData2.optInt("product_line");
                                                    modeId = jsonObjectData2.optInt("m_id");
                                                    subProdId = jsonObjectData2.optInt("spid");
                                                    configNetway = jsonObjectData2.optInt("network_power");
                                                    udxChannel = jsonObjectData2.optInt("network_select");
                                                }
                                                mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfoIoT(mActivity.mDeviceInfo.getnDevID(), productId, subProdId, modeId, configNetway, udxChannel, fastPin, lanPass);
                                                // Persists the sub-product ID and network list to
                                                // the database on this worker thread before the UI
                                                // is updated.
                                                updateSubProductIdAndConfigNetWayList(mActivity.mDeviceInfo.getnDevID(), subProdId, configNetway);
                                                if (mActivity != null) {
                                                    mActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The activity may have finished while the request
                                                            // was running, so the dialogs are touched only if it
                                                            // is still alive.
                                                            if (mActivity != null && !mActivity.isFinishing()) {
                                                                mActivity.dismissLoadingDialog();
                                                                showSaveQRCodeTips(mActivity.mDeviceInfo, mQRInfoFormDevConfig);
                                                            }
                                                        }
                                                    });
                                                }
                                            } else {
                                                if (!call.isCanceled()) {
                                                    doOnFail();
                                                }
                                            }
                                        } else {
                                            if (!call.isCanceled()) {
                                                doOnFail();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (!call.isCanceled()) {
                                            doOnFail();
                                        }
                                    }
                                } else {
                                    // Unsuccessful responses are closed explicitly, because their
                                    // body is never read.
                                    response.close();
                                    if (!call.isCanceled()) {
                                        doOnFail();
                                    }
                                }
                            }

                            // Falls back to QR content built only from the local configuration:
                            // the fixed product line ID, a sub-product ID of 0, and no fastpin or
                            // lanpass. The user still gets a QR dialog after any error.
                            private void doOnFail() {
                                LogUtil.feedback().e(TAG, "IoTQR doOnFail");
                                int modeId = DeviceQR.getDevModelId(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                                mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfoIoT(mActivity.mDeviceInfo.getnDevID(), DeviceQR.PRODUCT_LINE_ID, 0, modeId, GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList(), GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected(), null, null);
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity != null && !mActivity.isFinishing()) {
                                                mActivity.dismissLoadingDialog();
                                                showSaveQRCodeTips(mActivity.mDeviceInfo, mQRInfoFormDevConfig);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Reuses the content that was already fetched, without another request.
                        showSaveQRCodeTips(mActivity.mDeviceInfo, mQRInfoFormDevConfig);
                    }
                } else {
                    // Covers devices without IoT QR info or on an older platform.
                    // mQRInfoFormDevConfig may be null here, and showSaveQRCodeTips then builds
                    // the 4G-style content from the device ID.
                    showSaveQRCodeTips(mActivity.mDeviceInfo, mQRInfoFormDevConfig);
                }
            }
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_device_infomation));
        if (mActivity.mDeviceInfo != null) {
            String deviceNameHashDevId = mActivity.mDeviceInfo.getStrName();
            // An empty or null name becomes the device ID, then the check below blanks it again.
            // For example, name "" with ID 12345 becomes "12345", which equals the ID, so the
            // label shows "".
            if (deviceNameHashDevId == null || deviceNameHashDevId.length() == 0) {
                deviceNameHashDevId = String.valueOf(mActivity.mDeviceInfo.getnDevID());
            }
            deviceNickName = deviceNameHashDevId;
            // 设备名称等于设备ID时不显示
            if (deviceNickName.equals(String.valueOf(mActivity.mDeviceInfo.getnDevID()))) {
                deviceNickName = "";
            }
            LogUtil.feedback().i(TAG, "initViews: deviceNickName=" + deviceNickName);
            String strDeviceNameTemp = deviceNickName;
            binding.tvDeviceNickname.setText(strDeviceNameTemp);
            binding.tvConfigDeviceId.setText(String.valueOf(mActivity.mDeviceInfo.getnDevID()));
            // 显示设备型号
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId() != null) {
                binding.tvConfigDeviceModel.setText(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                LogUtil.feedback().i(TAG, "initViews: modelId=" + GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                binding.clDeviceModel.setVisibility(View.VISIBLE);
            }
            // ICCID(4G设备需要显示)
            if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel())
                    || GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())
                    || GlobalDefines.is4GDeviceNewPlatform(mActivity.mDeviceInfo.getDevAbility())) {
                LogUtil.d("ability_1", "235 mActivity.mDeviceInfo.getDevAbility())= " + mActivity.mDeviceInfo.getDevAbility());
                LogUtil.feedback().i(TAG, "initViews: modelId=" + (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null ? GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId() : null));
                // Card info already cached on the activity is shown directly, and no query is
                // made.
                if (mActivity.mDevice4GCardInfo != null) {
                    showIccid(mActivity.mDevice4GCardInfo);
                } else {
                    // The loading dialog is posted to the fragment handler. Its cancel listener
                    // does nothing, so the query keeps running and its result still updates the
                    // ICCID row.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                    Query4gFlowUtils.query4GFlow(mActivity.mDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Both outcomes are posted to the fragment handler before touching
                            // views. A failure hides the ICCID row through showIccid(null).
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.feedback().e(TAG, "4g doOnFail");
                                    mActivity.dismissLoadingDialog();
                                    showIccid(null);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Device4GCardInfo device4GCardInfo) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    LogUtil.feedback().i(TAG, "4g doOnResponse: device4GCardInfo=" + (device4GCardInfo != null ? device4GCardInfo.toString() : "null"));
                                    showIccid(device4GCardInfo);
                                }
                            });
                        }
                    });
                }
            }

            // In LAN pass mode the QR button is hidden and no QR content is prepared.
            if (mActivity.mIsLanPassMode) {
                binding.tvViewDeviceQr.setVisibility(View.GONE);
            } else {
                // The cache is keyed by the login handle's device ID, not by mDeviceInfo.
                mQRInfoFormLocalCache = SPUtil.getQrContentFromLocal(mActivity, String.valueOf(mActivity.mLoginHandle.getnDeviceID()));

                if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && GlobalDefines.sDeviceConfigure.getDeviceXParam().getHasQRInfo() == 1) {
                    if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Fetches in the background only when the cache is unusable. The field is
                        // reset to null first, so a click before the response arrives triggers the
                        // on-demand fetch in onClicked.
                        if (mQRInfoFormLocalCache == null || mQRInfoFormLocalCache.startsWith("QRRESULT^111^")) {
                            mQRInfoFormDevConfig = null;
                            // A quiet early fetch with no dialog: on any failure the field stays
                            // null, and onClicked later retries with a loading dialog and a
                            // fallback.
                            OkHttpUtil.getIoTQRInfo(mActivity.mDeviceInfo.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.feedback().e(TAG, "IoTQR1 doOnFail");
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String strBody = null;
                                        if (response.body() != null) {
                                            strBody = response.body().string();
                                        }
                                        LogUtil.feedback().i(TAG, "initViews-getIoTQRInfo-onResponse: strBody=" + strBody);
                                        if (strBody == null) {
                                            return;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(strBody);
                                            int result = jsonObject.getInt("result");
                                            int errorCode = jsonObject.getInt("error_code");
                                            if (result == 0 && errorCode == 0) {
                                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                                JSONObject jsonObjectData2 = jsonObject.optJSONObject("data2");
                                                int deviceId = jsonObjectData.getInt("did");
                                                // Same parsing and device-ID check as in onClicked;
                                                // a mismatch or an error code simply leaves the
                                                // field null.
                                                if (mActivity != null && mActivity.mDeviceInfo != null && deviceId == mActivity.mDeviceInfo.getnDevID()) {
                                                    String lanPass = jsonObjectData.optString("lanpass");
                                                    String fastPin = jsonObjectData.optString("fastpin");
                                                    int productId = DeviceQR.PRODUCT_LINE_ID;
                                                    int modeId = DeviceQR.getDevModelId(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
                                                    int configNetway = GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList();
                                                    int udxChannel = GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected();
                                                    int subProdId = 0;
                                                    if (jsonObjectData2 != null) {
                                                        productId = jsonObjectData2.optInt("product_line");
                                                        modeId = jsonObjectData2.optInt("m_id");
                                                        subProdId = jsonObjectData2.optInt("spid");
                                                        configNetway = jsonObjectData2.optInt("network_power");
                                                        udxChannel = jsonObjectData2.optInt("network_select");
                                                    }
                                                    mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfoIoT(mActivity.mDeviceInfo.getnDevID(), productId, subProdId, modeId, configNetway, udxChannel, fastPin, lanPass);
                                                    updateSubProductIdAndConfigNetWayList(mActivity.mDeviceInfo.getnDevID(), subProdId, configNetway);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        response.close();
                                    }
                                }
                            });
                        }
                    } else {
                        // Older-platform devices get their QR content built locally and
                        // synchronously from the configuration, with no network call.
                        mQRInfoFormDevConfig = GlobalDefines.createDeviceQRInfo(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId(), GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList(), GlobalDefines.sDeviceConfigure.getDeviceXParam().getSelected());

                    }
                }
                // The button is shown even when the configuration reports no QR info; a click then
                // falls through to the 4G-style content built from the device ID.
                binding.tvViewDeviceQr.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the sub-product ID only when it is non-zero and differs from the database row; a
     * missing row means no write.
     */
    private void updateSubProductId(int deviceId, int subProductId) {
        if (subProductId != 0) {
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mActivity.mDeviceInfo.getnDevID());
            if (deviceInfo != null && deviceInfo.getSubProductId() != subProductId) {
                DeviceManager.getInstance().updateSubProductId(deviceId, subProductId);
            }
        }
    }

    /**
     * A sub-product ID of 0 skips every write, even when the network list differs. Otherwise it
     * issues one combined update if both values differ, or a single update for whichever one
     * differs. For example, a row with spid 3 and list 7, given 3 and 9, calls only
     * updateConfigNetWayList with 9.
     */
    private void updateSubProductIdAndConfigNetWayList(int deviceId, int subProductId, int configNetWayList) {
        if (subProductId != 0) {
            // The lookup uses the activity's device ID; both callers pass that same ID as
            // deviceId.
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mActivity.mDeviceInfo.getnDevID());
            if (deviceInfo != null) {
                if (deviceInfo.getSubProductId() != subProductId && deviceInfo.getConfigNetWayList() != configNetWayList) {
                    DatabaseManager.updateSubProductIdAndConfigNetWayList(deviceId, subProductId, configNetWayList);
                } else if (deviceInfo.getSubProductId() != subProductId) {
                    DeviceManager.getInstance().updateSubProductId(deviceId, subProductId);
                } else if (deviceInfo.getConfigNetWayList() != configNetWayList) {
                    DatabaseManager.updateConfigNetWayList(deviceId, configNetWayList);
                }
            }
        }
    }

    /**
     * Takes no arguments; everything the fragment shows comes from the host activity.
     */
    public static DeviceConfigSettingDevcieInfoFragment newInstance() {
        DeviceConfigSettingDevcieInfoFragment fragment = new DeviceConfigSettingDevcieInfoFragment();
        return fragment;
    }

    private void showIccid(Device4GCardInfo device4GCardInfo) {
        // Only the first card entry's ICCID is shown; an empty list or a null ICCID hides the row.
        if (device4GCardInfo != null && device4GCardInfo.getData() != null && device4GCardInfo.getData().size() > 0
                && device4GCardInfo.getData().get(0).getIccid() != null) {
            binding.tvDeviceIccid.setText(device4GCardInfo.getData().get(0).getIccid());
            binding.clConfigDeviceIccid.setVisibility(View.VISIBLE);
        } else {
            binding.clConfigDeviceIccid.setVisibility(View.GONE);
        }
    }

    private void modifyDeviceNickName() {
        // The dialog is built once and reused, so its prefilled text is the name as it was on the
        // first open.
        if (mCommonInputDialog == null) {
            final String nickname;
            // A stored name equal to the device ID is prefilled as blank, matching the label logic
            // in initViews.
            if (!("" + mActivity.mDeviceInfo.getnDevID()).equals(mActivity.mDeviceInfo.getStrName())) {
                nickname = mActivity.mDeviceInfo.getStrName();
            } else {
                nickname = "";
            }
            mCommonInputDialog = new CommonInputDialog(mActivity).setType(3)
                    .setDialogTitle(R.string.str_device_nickname).setEtText(nickname)
                    .setEtHint(R.string.str_input_device_nickname_desc)
                    .setEtTextMaxLength(16).setFiltersEditText1(true)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.feedback().i(TAG, "onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "]");
                            // -1 equals DialogInterface.BUTTON_POSITIVE, so only a confirm saves;
                            // any other button just dismisses.
                            if (type == -1) {
                                final String content = etText.length > 0 ? etText[0] : "";
                                if (null != mActivity.mDeviceInfo) {
                                    DeviceInfo deviceInfo = mActivity.mDeviceInfo;
                                    // The shared DeviceInfo is changed in memory, trimmed, before
                                    // any persistence attempt, so a later failure leaves the new
                                    // name in memory.
                                    deviceInfo.setStrName(content.trim());
                                    LogUtil.d(TAG, "content=" + content);
                                    // LAN pass devices store the name in the LAN device store,
                                    // flag the LAN list for reload, then restart the home page and
                                    // finish. The return skips the dismiss at the end.
                                    if (mActivity.mIsLanPassMode) {
                                        GlobalDefines.sIsNeedReloadLanDeviceList = true;
                                        long updateNicknameRet = DeviceManager.getInstance().updateLanDeviceNickname(mActivity.mDeviceInfo.getnDevID(), content.trim());
                                        LogUtil.feedback().i(TAG, "modifyDeviceNickName-onClick: updateNicknameRet=" + updateNicknameRet);
                                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                                        intent.putExtra("KEY_REFRESH_LIST", true);
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfo.getStrName());
                                        intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", deviceInfo.getDeviceModel());
                                        intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", deviceInfo.getnGroupId());
                                        intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                        intent.putExtra("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
                                        intent.putExtra("KEY_REFRESH_LIST_IS_LAN_PASS_MODE", true);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                        return;
                                    }

                                    DeviceManager mgr = null;
                                    // getInstance can throw IllegalStateException; in that case
                                    // the rename stops here without restarting the home page.
                                    try {
                                        mgr = DeviceManager.getInstance();
                                    } catch (IllegalStateException e) {
                                        LogUtil.d(TAG, e);
                                        e.printStackTrace();
                                    }
                                    if (mgr == null) {
                                        return;
                                    }

                                    int iResult = mgr.modifyDeviceFromManually(deviceInfo);
                                    LogUtil.d(TAG, iResult);

                                    // Only a result of 0 counts as success. Any synchronized code
                                    // other than 1 is then set to 2, and the home page is
                                    // restarted with extras for refreshing this one device.
                                    if (iResult == 0) {
                                        int nSynchronizedCode = DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID());
                                        if (nSynchronizedCode != 1) {
                                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                                        }
                                        LogUtil.d(TAG, "content=" + content);
                                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                                        intent.putExtra("KEY_REFRESH_LIST", true);
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", deviceInfo.getStrName());
                                        intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", deviceInfo.getDeviceModel());
                                        intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", deviceInfo.getnGroupId());
                                        intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                        intent.putExtra("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    });
        }
        mCommonInputDialog.show();
    }

    // 存储二维码
    private void showSaveQRCodeTips(DeviceInfo deviceInfo, String qrContent) {
        String strDeviceId = String.valueOf(deviceInfo.getnDevID());
        String finalQrContent;
        // Null or empty content is replaced by content built from the device ID alone, so the
        // dialog always has something to render.
        if (TextUtils.isEmpty(qrContent)) {
            finalQrContent = GlobalDefines.create4GDeviceQRCodeContent(String.valueOf(deviceInfo.getnDevID()));
        } else {
            finalQrContent = qrContent;
        }
        final SaveQRCodeDialog dialog = new SaveQRCodeDialog(mActivity).setContent(1, strDeviceId, finalQrContent, 0L);
        dialog.setOnClickSave(d -> {
            d.dismiss();
            // Stored in fields because checkPermissionStorage may be called again later by the
            // permission library, without arguments.
            mStrDeviceId = strDeviceId;
            mQRContent = finalQrContent;
            checkPermissionStorage();
        }).setOnClickCancel(Dialog::dismiss);
        dialog.show();
        initDialogInstruction(mActivity.mDeviceInfo, dialog);
    }

    /**
     * If permission is missing, nothing is saved now; the annotation re-invokes this method once
     * request code 114 is granted, using the stored fields.
     */
    @AfterPermissionGranted(114)
    private void checkPermissionStorage() {
        if (checkPermissionForSaveQRCode(mActivity)) {
            mActivity.saveQrCode(1, mStrDeviceId, mQRContent, 0L);
        }
    }

    private void initDialogInstruction(DeviceInfo deviceInfo, SaveQRCodeDialog dialog) {
        // When the manual switch is off, the dialog gets no instruction handler and no lookup is
        // made.
        if (!InstructionManager.getInstance().getSwitch()) {
            // "说明书"开关
            return;
        }
        if (deviceInfo == null || dialog == null) {
            return;
        }
        // In beta mode a toast shows the model and sub-product ID used for the lookup.
        if (GlobalConfiguration.sIsBetaMode) {
            showToast("model=" + deviceInfo.getModel() + ",spid=" + deviceInfo.getSubProductId(), 0);
        }
        String devId = String.valueOf(deviceInfo.getnDevID());
        // An empty model or the literal string "null" is sent as null; a sub-product ID of 0 is
        // also sent as null.
        String proModel = TextUtils.isEmpty(deviceInfo.getModel()) || "null".equals(deviceInfo.getModel()) ? null : deviceInfo.getModel();
        String subProMode = deviceInfo.getSubProductId() == 0 ? null : String.valueOf(deviceInfo.getSubProductId());

        InstructionRequestParams params = new InstructionRequestParams(devId, proModel, subProMode);

        // The instruction entry is shown only when the first result has a non-empty URL. The
        // update is posted to the fragment handler, so the dialog is changed there whatever thread
        // calls back.
        final InstructionManager.FetchCallback callback = infos -> {
            LogUtil.d(TAG, "instructionCallback instructionInfos=" + Arrays.toString(infos));
            if (dialog == null) {
                return;
            }

            boolean hasInstruction = infos != null && infos.length != 0;
            if (hasInstruction) {
                InstructionInfo info = infos[0];
                if (info == null || TextUtils.isEmpty(info.getUrl())) {
                    hasInstruction = false;
                }
            }

            boolean finalHasInstruction = hasInstruction;
            mBaseFragmentHandler.post(() -> {
                dialog.setIsShowInstruction(finalHasInstruction);
            });
        };

        // Clicking asks the manager for the URL with the same callback and params, and opens it in
        // a viewer only when it is non-empty.
        dialog.setOnClickInstruction(d -> {
            d.dismiss();
            String url = InstructionManager.getInstance().getInstructionUrl(mAttachActivity, callback, params);
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        // 用当前已有的结果先回调一次
        callback.onResult(InstructionManager.getInstance().checkAndFetchInstruction(mAttachActivity, callback, params));
    }
}
