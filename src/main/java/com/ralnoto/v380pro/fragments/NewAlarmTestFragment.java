/*
 * Debug screen for sending a hand-written JSON alarm-timer configuration to a device. initViews
 * pre-fills the text with the cached alarm info when the login version is 3 or higher and device
 * info was fetched. The set button shows a loading dialog, then a worker thread gets a login
 * handle, wraps the parsed JSON under the alarm-timer data point and sends it. The result is
 * posted back through mBaseFragmentHandler, which dismisses the dialog and shows a success or
 * coded failure toast.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentNewAlarmTestBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//新平台新报警协议调试
public class NewAlarmTestFragment extends BaseFragment<FragmentNewAlarmTestBinding> {

    private static final String TAG = "NewAlarmTestFragment";
    private DeviceConfigSettingActivity mActivity;

    public static NewAlarmTestFragment newInstance() {
        return new NewAlarmTestFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires a DeviceConfigSettingActivity host, whose mDeviceInfo and mLoginHandle
        // fields the rest of the class reads.
        mActivity = ((DeviceConfigSettingActivity) context);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_get, R.id.btn_set};
    }

    @Override
    protected void onClicked(@NonNull View v) {
        // When CanClickUtil.isCanClick(500) refuses, the click is dropped before any branch, the
        // back button included.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.btn_get) {

        } else if (id == R.id.btn_set) {
            mActivity.showLoadingDialog(false, "", null);
            // The text is read on the UI thread before the worker starts, so the worker never
            // touches views.
            final String configText = binding.etConfig.getText().toString().trim();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoginHandle mLoginHandle;
                    // New-platform devices reuse the activity's existing handle. Other devices, or
                    // a null mDeviceInfo, get a fresh login through GlobalDefines.loginForSetting
                    // on this worker thread.
                    if(mActivity.mDeviceInfo != null
                            && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        mLoginHandle = mActivity.mLoginHandle;
                    } else {
                        mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
                    }
                    // 256 counts as success for both the login and the set result. A null handle
                    // is reported as code -1, and any other login result is reported with its own
                    // code.
                    if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                        List<JSONObject> jsonObjects = new ArrayList<>();
                        JSONObject jsonObject;
                        // Invalid JSON ends the attempt with code -3, and a null result from
                        // setConfigInfoNewPlatform is reported as -2. Device-side errors keep the
                        // device's own code.
                        try {
                            jsonObject = new JSONObject(configText);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFail(-3, "输入json格式错误");
                            return;
                        }
                        jsonObjects.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject));
                        DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(
                                mActivity.mDeviceInfo, mLoginHandle, jsonObjects);
                        if (deviceConfigInfo != null) {
                            if (deviceConfigInfo.getnResult() == 256) {
                                onSuccess();
                            } else {
                                onFail(deviceConfigInfo.getnResult(), "设置失败");//设置失败
                            }
                        } else {
                            onFail(-2, "设置失败");//过程异常
                        }
                    } else {
                        onFail(mLoginHandle != null ? mLoginHandle.getnResult() : -1, "登录失败");//登录失败
                    }
                }

                private void onSuccess() {
                    // Dialog and toast calls are posted to the fragment handler instead of running
                    // on this background thread.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast("设置成功", Toast.LENGTH_SHORT);
                        }
                    });
                }

                private void onFail(int errorCode, String failContent) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast("设置失败：code="
                                    + errorCode + ", msg=" + failContent, Toast.LENGTH_SHORT);
                        }
                    });
                }

            }).start();
        }
    }

    @Override
    public void initViews(@NonNull View rootView) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText("新平台新报警协议调试");
        binding.etConfig.setText("");
        // mActivity.mLoginHandle is read without a null check, so the activity must hold a handle
        // before this view is built. If any condition fails, the field stays empty.
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60
                && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
            // The cached alarm data is serialized with Gson, so the field starts from the device's
            // current settings and can be edited before sending.
            binding.etConfig.setText(new Gson().toJson(GlobalDefines.sDeviceConfigure.getAlarmInfo().getAlarmTimeGetJsonParse()));
        }
    }

    @Override
    public boolean onBackPressed() {
        mActivity.popFragment();
        return true;
    }
}
