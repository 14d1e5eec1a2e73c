/*
 * Shows and edits the cloud storage settings of one bound device: the upload-recording switch
 * (long-off 40 when on, 20 when off), the record resolution (10 for the ivSd row, 20 for the ivHd
 * row) and the AI SMS switch (brain 20 when on, 10 when off, row hidden at 30). The screen state
 * comes from the bind info passed in the intent. refreshDeviceSettingStatus copies that bind info
 * into the mCurrent fields and the widgets. User actions change the mCurrent fields and call
 * startModifyDeviceSetting, which sends all three values over OkHttp. The reply returns as message
 * 11002: on success the values are written into the bind info, and on failure the screen is reset
 * from it.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNewCloudStorageDeviceSettingBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extras are read once in doInOnCreateMethod, and the screen keeps its own copy of the device
 * state in the fields below.
 */
public class NewCloudStorageDeviceSettingActivity extends BaseActivity<ActivityNewCloudStorageDeviceSettingBinding> {

    private static final String TAG = "NewCloudStorageDeviceSettingActivity";

    /**
     * These extra keys must match between actionStart, which writes them, and doInOnCreateMethod,
     * which reads them.
     */
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private static final String KEY_EVENT_TYPE = "KEY_EVENT_TYPE";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_BIND_INFO = "KEY_BIND_INFO";


    public LoginHandle mLoginHandle;
    public DeviceInfo mDeviceInfo;
    private int mEventType;
    private int mDeviceID;
    /**
     * Last confirmed server state, which refreshDeviceSettingStatus restores from. It changes only
     * in handleMessage after a successful update. When it is null, the settings layout is hidden
     * and no listeners are attached.
     */
    private NewCloudStoragePlanInfoJsonParse.Data.BindInfo mBindInfo;
    /**
     * Stays false unless the device ability reports long-power AOV recording. When true, the
     * record setting row is shown while upload recording is on.
     */
    private boolean mIsLongPowerAovDevice = false;
    /**
     * Pending values sent by startModifyDeviceSetting. They can differ from mBindInfo while a
     * request is in flight.
     */
    private int mCurrentLongOff;
    private int mCurrentRecordResolution;
    private int mCurrentBrain;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            mDeviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
            mLoginHandle = intent.getParcelableExtra(KEY_LOGIN_HANDLE);
            // A missing event type falls back to 1, the event-recording branch in initView.
            mEventType = intent.getIntExtra(KEY_EVENT_TYPE, 1);
            mDeviceID = intent.getIntExtra(KEY_DEVICE_ID, 0);
            mBindInfo = (NewCloudStoragePlanInfoJsonParse.Data.BindInfo) intent.getSerializableExtra(KEY_BIND_INFO);
            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                mIsLongPowerAovDevice = mDeviceInfo.getDevAbility().isLongPowerAOVRecDevice();
            }
        }
        // Every extra is read before initView runs, because initView branches on mBindInfo,
        // mEventType, mDeviceID and mIsLongPowerAovDevice.
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_go_to_setting, R.id.ll_sd_setting_layout, R.id.ll_hd_setting_layout, R.id.cl_record_setting};
    }

    @Override
    protected void onClicked(View v) {
        // Drops taps that come within 500 ms of the previous accepted one, so a double tap cannot
        // send two requests.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_go_to_setting) {
            // Uses a fresh database lookup by mDeviceID rather than the mDeviceInfo extra. If the
            // device is not found, nothing happens.
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            if (deviceInfo != null) {
                startGoToDeviceSettingPage(deviceInfo, 1, this);
            }
        } else if (id == R.id.ll_sd_setting_layout) {
            // The request is sent only when the resolution really changes. The checkmarks switch
            // at once, before the server answers; a failure later resets them through
            // refreshDeviceSettingStatus.
            if (mCurrentRecordResolution != 10) {
                mCurrentRecordResolution = 10;
                binding.ivSd.setVisibility(View.VISIBLE);
                binding.ivHd.setVisibility(View.INVISIBLE);
                startModifyDeviceSetting();
            }
        } else if (id == R.id.ll_hd_setting_layout) {
            if (mCurrentRecordResolution != 20) {
                mCurrentRecordResolution = 20;
                binding.ivSd.setVisibility(View.INVISIBLE);
                binding.ivHd.setVisibility(View.VISIBLE);
                startModifyDeviceSetting();
            }
        } else if (id == R.id.cl_record_setting) {
            LogUtil.d(TAG, "gotoDeviceSettingActivity() called with: mDeviceInfo = [" + mDeviceInfo + "]" + ", mLoginHandle = [" + mLoginHandle + "]");
            DeviceConfigSettingActivity.actionStart(this, mDeviceInfo, -1, 1, 6, mLoginHandle);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            // Setting-page result. It hides the event recording tips and dismisses the loading
            // dialog. Setting type 1 stops here. Other types open DeviceConfigSettingActivity, but
            // only when the global device configuration is loaded.
            case 10179:
                binding.llEventRecordingTipsLayout.setVisibility(View.GONE);
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int settingType = bundle.getInt("KEY_LOGIN_SETTING_TYPE");
                        DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                        LoginHandle loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
                        if (settingType == 1) {
                            return;
                        }
                        if (GlobalDefines.sDeviceConfigure != null) {
                            DeviceConfigSettingActivity.actionStart(this, deviceInfo, 0, settingType, loginHandle);
                        }
                    }
                } else {
                    showToast(R.string.str_no_network, new int[]{Toast.LENGTH_SHORT});
                }
                break;
            // Result of setNewCloudStorageDeviceStatus. arg1 is 10000 on success, and arg2 carries
            // the error code.
            case 11002:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // Committing the pending values into mBindInfo makes them the baseline for
                    // later reverts. It also flags that the cloud storage data elsewhere should be
                    // reloaded.
                    GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                    mBindInfo.setLongOff(mCurrentLongOff);
                    mBindInfo.setRecordResolution(mCurrentRecordResolution);
                    mBindInfo.setBrain(mCurrentBrain);
                } else {
                    // A 401 goes to token handling instead of the toast-and-revert path.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                        refreshDeviceSettingStatus();
                    }
                }
                break;
        }
    }

    public static void actionStart(Context context, LoginHandle loginHandle, DeviceInfo deviceInfo, int deviceID, int eventType, NewCloudStoragePlanInfoJsonParse.Data.BindInfo bindInfo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewCloudStorageDeviceSettingActivity.class);
        // The cast picks the Parcelable overload of putExtra, matching getParcelableExtra in
        // doInOnCreateMethod.
        intent.putExtra(KEY_LOGIN_HANDLE, (Parcelable) loginHandle);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        intent.putExtra(KEY_EVENT_TYPE, eventType);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        intent.putExtra(KEY_BIND_INFO, bindInfo);
        context.startActivity(intent);
    }

    private void initView() {
        binding.rlTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_storage_setting));
        if (mBindInfo != null) {
            binding.svSettingLayout.setVisibility(View.VISIBLE);
            // Device type 20 shows the tips with a clickable working-mode phrase and the
            // resolution setting. Type 30 hides both. Any other type shows only the resolution
            // setting.
            int deviceType = mBindInfo.getDeviceType();
            switch (deviceType) {
                case 20:
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(getResources().getString(R.string.str_new_cloud_storage_low_power_device_tips));
                    CustomViewUtil.setPortionClickText(this, builder, getResources().getString(R.string.str_new_cloud_storage_low_power_device_tips_working_mode), new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (!CanClickUtil.isCanClick(500)) {
                                return;
                            }
                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
                            if (deviceInfo != null) {
                                startGoToDeviceSettingPage(deviceInfo, 0, NewCloudStorageDeviceSettingActivity.this);
                            }
                        }
                    });
                    // Without LinkMovementMethod the ClickableSpan would not receive taps. The
                    // highlight color resource replaces the default tap highlight on the span.
                    binding.tvLowPowerDeviceTips.setMovementMethod(LinkMovementMethod.getInstance());
                    binding.tvLowPowerDeviceTips.setText(builder);
                    binding.tvLowPowerDeviceTips.setHighlightColor(getResources().getColor(R.color.color_invariant_00000000));
                    binding.llLowPowerDeviceTips.setVisibility(View.VISIBLE);
                    binding.llRecordingResolutionSettingLayout.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    binding.llLowPowerDeviceTips.setVisibility(View.GONE);
                    binding.llRecordingResolutionSettingLayout.setVisibility(View.GONE);
                    break;
                default:
                    binding.llLowPowerDeviceTips.setVisibility(View.GONE);
                    binding.llRecordingResolutionSettingLayout.setVisibility(View.VISIBLE);
                    break;
            }
            switch (mEventType) {
                case 1:
                    // This local variable shadows the mDeviceInfo field and holds the database
                    // copy for mDeviceID. When the lookup returns null, the first branch is taken.
                    DeviceInfo mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
                    // 仅国内旧平台的全景灯泡设备隐藏事件录像提示
                    if (GlobalConfiguration.sIsOversea || mDeviceInfo == null || mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW || !mDeviceInfo.isPanoBulb()) {
                        binding.tvEventTypeTitle.setText(getResources().getString(R.string.str_event_recording_setting));
                        binding.tvRecordingTips.setText(getResources().getString(R.string.str_event_recording_tips_low_power));
                        binding.tvGoToSetting.setVisibility(View.VISIBLE);
                    } else {
                        binding.llEventRecordingTipsLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    binding.tvEventTypeTitle.setText(getResources().getString(R.string.str_all_day_recording_setting));
                    binding.tvRecordingTips.setText(getResources().getString(R.string.str_all_day_recording_tips));
                    binding.tvGoToSetting.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The widgets are filled before the checkbox listeners are attached, so the initial
            // setChecked calls cannot trigger a request.
            refreshDeviceSettingStatus();
            LogUtil.d(TAG, "initView deviceType = " + deviceType + "\n" +
                    "mEventType = " + mEventType + "\n" +
                    "mCurrentLongOff = " + mCurrentLongOff + "\n" +
                    "mCurrentRecordResolution = " + mCurrentRecordResolution);
            binding.cbUploadRecordingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.d(TAG, "upload recording onCheckedChanged isChecked = " + isChecked + "\n" +
                            "mCurrentLongOff = " + mCurrentLongOff);
                    // refreshDeviceSettingStatus disables the checkbox while it sets the state in
                    // code. This check keeps those changes from being sent back to the server, so
                    // only user toggles send a request.
                    if (binding.cbUploadRecordingSwitch.isEnabled()) {
                        // Checked sends long-off 40 and unchecked sends 20, the same mapping
                        // refreshDeviceSettingStatus reads back with mCurrentLongOff == 40.
                        mCurrentLongOff = isChecked ? 40 : 20;
                        startModifyDeviceSetting();
                    }
                    // The record setting row follows the switch at once on every change, including
                    // ones set in code, and only on long-power AOV devices.
                    if (mIsLongPowerAovDevice) {
                        binding.clRecordSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    } else {
                        binding.clRecordSetting.setVisibility(View.GONE);
                    }
                }
            });
            binding.cbAiSmsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.d(TAG, "AI sms onCheckedChanged isChecked = " + isChecked + "\n" +
                            "mCurrentBrain = " + mCurrentBrain);
                    if (binding.cbAiSmsSwitch.isEnabled()) {
                        // Checked sends brain 20 and unchecked sends 10. A brain of 30 never
                        // reaches here, because refreshDeviceSettingStatus hides this row.
                        mCurrentBrain = isChecked ? 20 : 10;
                        startModifyDeviceSetting();
                    }
                }
            });
        } else {
            binding.llLowPowerDeviceTips.setVisibility(View.GONE);
            binding.svSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the mCurrent fields and all widgets from mBindInfo, so mBindInfo must be non-null. It
     * is called on first show, after a failed or canceled request and when the network check
     * fails.
     */
    private void refreshDeviceSettingStatus() {
        mCurrentLongOff = mBindInfo.getLongOff();
        mCurrentRecordResolution = mBindInfo.getRecordResolution();
        mCurrentBrain = mBindInfo.getBrain();
        LogUtil.d(TAG, "refreshDeviceSettingStatus "  + "\n" +
                "mCurrentLongOff = " + mCurrentLongOff + "\n" +
                "mCurrentRecordResolution = " + mCurrentRecordResolution + "\n" +
                "mCurrentBrain = " + mCurrentBrain);
        // Each setChecked call is wrapped in disable and enable so that the listeners skip the
        // request for state set in code.
        binding.cbUploadRecordingSwitch.setEnabled(false);
        binding.cbUploadRecordingSwitch.setChecked(mCurrentLongOff == 40);
        binding.cbUploadRecordingSwitch.setEnabled(true);
        if (mIsLongPowerAovDevice) {
            binding.clRecordSetting.setVisibility(mCurrentLongOff == 40 ? View.VISIBLE : View.GONE);
        } else {
            binding.clRecordSetting.setVisibility(View.GONE);
        }
        // With resolution 20, ivSd becomes GONE and ivHd VISIBLE. With a value that is neither 10
        // nor 20, both are hidden. The click handler uses INVISIBLE instead, which keeps the
        // icon's space.
        binding.ivSd.setVisibility(mCurrentRecordResolution == 10 ? View.VISIBLE : View.GONE);
        binding.ivHd.setVisibility(mCurrentRecordResolution == 20 ? View.VISIBLE : View.GONE);
        // At brain 30 the AI row is hidden, and the checkbox is left unchanged.
        if (mCurrentBrain == 30) {
            binding.llAiSmsSettingLayout.setVisibility(View.GONE);
        } else {
            binding.llAiSmsSettingLayout.setVisibility(View.VISIBLE);
            binding.cbAiSmsSwitch.setEnabled(false);
            binding.cbAiSmsSwitch.setChecked(mCurrentBrain == 20);
            binding.cbAiSmsSwitch.setEnabled(true);
        }
    }

    /**
     * All three mCurrent values go into each request, even when only one changed, so the server
     * receives the whole state.
     */
    private void startModifyDeviceSetting() {
        LogUtil.d(TAG, "startModifyDeviceSetting " + "\n" +
                "mCurrentLongOff = " + mCurrentLongOff + "\n" +
                "mCurrentRecordResolution = " + mCurrentRecordResolution);
        // Without network no request is made. The UI is reset from mBindInfo so that it does not
        // show an unsaved change.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // The request is canceled first and the screen is reset right away. This is
                    // why the callbacks below skip canceled calls instead of reporting a second
                    // failure.
                    OkHttpUtil.cancelSetNewCloudStorageDeviceStatus();
                    refreshDeviceSettingStatus();
                }
            });
            // The callbacks do not touch views. They report back with sendMsg, and handleMessage
            // case 11002 handles the result.
            OkHttpUtil.setNewCloudStorageDeviceStatus(mDeviceID, mCurrentLongOff, mCurrentRecordResolution, mCurrentBrain, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "setNewCloudStorageDeviceStatus onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d(TAG, "setNewCloudStorageDeviceStatus onResponse");
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is stored in responseData
                            // before it is checked and parsed.
                            responseData = response.body().string();
                        }
                        if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                            LogUtil.d(TAG, "setNewCloudStorageDeviceStatus onResponse responseData: " + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // Success needs both result and error_code to be 0. A missing key
                                // throws JSONException, which is reported as -1. A nonzero
                                // error_code, such as 401, is passed through to arg2.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(11002, 10000, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                LogUtil.e(TAG, "setNewCloudStorageDeviceStatus onResponse catch exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        LogUtil.d(TAG, "setNewCloudStorageDeviceStatus onResponse failure");
                        // The body of a non-success response is closed without being read, so the
                        // connection is released.
                        if (response.body() != null) {
                            response.body().close();
                        }
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Failures are sent with arg1 10001. Local failures use -1, so only a server
                // error_code can trigger the 401 token handling.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(11002, 10001, errorCode);
                }
            });
        } else {
            refreshDeviceSettingStatus();
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

}
